/*
 * Binds DatePickerDialog's mDatePicker field and its cancel and confirm buttons. The constructor
 * finds the picker under the source view, checking its type, then attaches debouncing listeners
 * that call clickCancelBut and clickDetermineBut. unbind, allowed once, clears mDatePicker,
 * detaches both listeners and drops the stored views.
 */
package com.selravan.kids.view.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selravan.kids.R;
import com.selravan.kids.view.picker.date.DatePicker;

public class DatePickerDialog_ViewBinding implements Unbinder {
  private DatePickerDialog target;

  private View view2131296655;

  private View view2131296653;

  public DatePickerDialog_ViewBinding(DatePickerDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public DatePickerDialog_ViewBinding(final DatePickerDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a DatePicker.
    target.mDatePicker = Utils.findRequiredViewAsType(source, R.id.dialog_date_picker_layout_date_picker, "field 'mDatePicker'", DatePicker.class);
    view = Utils.findRequiredView(source, R.id.dialog_date_picker_layout_cancel_button, "method 'clickCancelBut'");
    view2131296653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancelBut();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_date_picker_layout_determine_button, "method 'clickDetermineBut'");
    view2131296655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDetermineBut();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the field be cleared after target is nulled; a second unbind throws.
    DatePickerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDatePicker = null;

    view2131296653.setOnClickListener(null);
    view2131296653 = null;
    view2131296655.setOnClickListener(null);
    view2131296655 = null;
  }
}
