/*
 * Binds EditTextDialog's title and edit view and routes debounced taps on its button to clickBut;
 * unbind clears both fields and the listener, and it throws if it is called twice.
 */
package com.selravan.kids.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selravan.kids.R;
import com.selravan.kids.view.AppEditView;

public class EditTextDialog_ViewBinding implements Unbinder {
  private EditTextDialog target;

  /**
   * The dialog has no field for the button, so this reference is the only handle unbind has for
   * detaching the listener.
   */
  private View clickButView;

  public EditTextDialog_ViewBinding(EditTextDialog target) {
    // Lookups start at the window decor view, which holds the layout views only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public EditTextDialog_ViewBinding(final EditTextDialog target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.edit_text_dialog_title, "field 'title'", TextView.class);
    target.mEditView = Utils.findRequiredViewAsType(source, R.id.edit_text_dialog_edit_text, "field 'mEditView'", AppEditView.class);
    View view = Utils.findRequiredView(source, R.id.edit_text_dialog_but, "method 'clickBut'");
    clickButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBut();
      }
    });
  }

  @Override
  public void unbind() {
    EditTextDialog target = this.target;
    // A second call finds the target cleared and fails instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mEditView = null;

    clickButView.setOnClickListener(null);
    clickButView = null;
  }
}
