/*
 * Binds PickerDialog's picker and tip views and sends debounced taps on the cancel and confirm
 * buttons to clickCancelBut and clickDetermineBut. Unbind clears both fields, detaches both
 * listeners, and throws if it is called a second time.
 */
package com.selravan.kids.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selravan.kids.R;
import com.selravan.kids.view.picker.StringPicker;

public class PickerDialog_ViewBinding implements Unbinder {
  private PickerDialog target;

  /**
   * The dialog has no fields for the buttons, so the binding keeps them here for unbind to detach.
   */
  private View cancelButtonView;

  private View determineButtonView;

  public PickerDialog_ViewBinding(PickerDialog target) {
    // Lookups start at the window decor view, which holds the layout views only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public PickerDialog_ViewBinding(final PickerDialog target, View source) {
    this.target = target;

    target.mStringPicker = Utils.findRequiredViewAsType(source, R.id.dialog_picker_layout_date_picker, "field 'mStringPicker'", StringPicker.class);
    target.tipText = Utils.findRequiredViewAsType(source, R.id.dialog_picker_layout_tip_text, "field 'tipText'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.dialog_picker_layout_cancel_button, "method 'clickCancelBut'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancelBut();
      }
    });
    // The local view is reused for the second button once the first has been stored.
    view = Utils.findRequiredView(source, R.id.dialog_picker_layout_determine_button, "method 'clickDetermineBut'");
    determineButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDetermineBut();
      }
    });
  }

  @Override
  public void unbind() {
    PickerDialog target = this.target;
    // The target is cleared before the views are touched, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStringPicker = null;
    target.tipText = null;

    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    determineButtonView.setOnClickListener(null);
    determineButtonView = null;
  }
}
