/*
 * Wires the view with id add_watch_cid_where_layout_click_dimess to the dialog's clickDimess
 * method. The constructor finds that view under the source view and gives it a debouncing click
 * listener. unbind removes the listener and drops both references. unbind may run only once; a
 * second call throws IllegalStateException.
 */
package com.selravan.kids.view.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selravan.kids.R;

public class AddWatchCidWhereDialog_ViewBinding implements Unbinder {
  private AddWatchCidWhereDialog target;

  private View view2131296381;

  public AddWatchCidWhereDialog_ViewBinding(AddWatchCidWhereDialog target) {
    // Uses the dialog window's decor view as the search root, so the dialog must already have a
    // window with its content set.
    this(target, target.getWindow().getDecorView());
  }

  public AddWatchCidWhereDialog_ViewBinding(final AddWatchCidWhereDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source; the quoted text only names the
    // bound member in that error.
    view = Utils.findRequiredView(source, R.id.add_watch_cid_where_layout_click_dimess, "method 'clickDimess'");
    view2131296381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDimess();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296381.setOnClickListener(null);
    view2131296381 = null;
  }
}
