/*
 * Wires a DetermineDialog's title, content, two buttons and button layout from a root view, and
 * routes taps on the two buttons to its click methods. The constructor looks up each required view
 * by id and keeps the two button views so that unbind can detach their listeners. Calling unbind a
 * second time finds the target already null and throws.
 */
package com.selravan.kids.view.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selravan.kids.R;
import com.selravan.kids.view.AppButton;

public class DetermineDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind call is detected.
   */
  private DetermineDialog target;

  /**
   * Kept only so that unbind can remove the listener set in the constructor.
   */
  private View cancelButtonView;

  private View determineButtonView;

  public DetermineDialog_ViewBinding(DetermineDialog target) {
    // With no root given, lookups search the dialog window's decor view, which holds the layout
    // views only after the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public DetermineDialog_ViewBinding(final DetermineDialog target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.dialog_determine_layout_title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.dialog_determine_layout_content, "field 'content'", TextView.class);
    // One lookup serves both the field and the click method; castView then requires that the found
    // view is an AppButton.
    View view = Utils.findRequiredView(source, R.id.dialog_determine_layout_cancel_button, "field 'cancelButton' and method 'cancelClickBut'");
    target.cancelButton = Utils.castView(view, R.id.dialog_determine_layout_cancel_button, "field 'cancelButton'", AppButton.class);
    cancelButtonView = view;
    // The debouncing listener filters taps before calling cancelClickBut on the dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClickBut();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_determine_layout_determine_button, "field 'determineButton' and method 'determineClickBut'");
    target.determineButton = Utils.castView(view, R.id.dialog_determine_layout_determine_button, "field 'determineButton'", AppButton.class);
    determineButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.determineClickBut();
      }
    });
    target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.dialog_determine_layout_button_layout, "field 'buttonLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    // Copying the target to a local and clearing the field first makes any repeated call fail at
    // once.
    DetermineDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
    target.cancelButton = null;
    target.determineButton = null;
    target.buttonLayout = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the dialog.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    determineButtonView.setOnClickListener(null);
    determineButtonView = null;
  }
}
