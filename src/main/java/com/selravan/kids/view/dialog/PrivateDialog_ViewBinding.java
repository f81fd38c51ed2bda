/*
 * Binds PrivateDialog's text view and routes debounced taps on the refuse and accept buttons to
 * clickRefuseBut and clickPassBut. Unbind clears the field, detaches both listeners, and throws on
 * a second call.
 */
package com.selravan.kids.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selravan.kids.R;

public class PrivateDialog_ViewBinding implements Unbinder {
  private PrivateDialog target;

  /**
   * The dialog keeps no fields for its buttons, so these references let unbind remove their
   * listeners.
   */
  private View refuseButView;

  private View passButView;

  public PrivateDialog_ViewBinding(PrivateDialog target) {
    // Lookups start at the window decor view, which holds the layout views only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public PrivateDialog_ViewBinding(final PrivateDialog target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.private_dia_text, "field 'mTextView'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.private_act_refuse_but, "method 'clickRefuseBut'");
    refuseButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRefuseBut();
      }
    });
    // The local view is reused for the second button once the first has been stored.
    view = Utils.findRequiredView(source, R.id.private_act_pass_but, "method 'clickPassBut'");
    passButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPassBut();
      }
    });
  }

  @Override
  public void unbind() {
    PrivateDialog target = this.target;
    // A cleared target means unbind already ran, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;

    refuseButView.setOnClickListener(null);
    refuseButView = null;
    passButView.setOnClickListener(null);
    passButView = null;
  }
}
