/*
 * Binds the five display views of a WatchMessage row by id and sends debounced clicks on the
 * parent layout to `clickParentLayout`. `unbind` clears those fields and the listener, and throws
 * if it is called a second time.
 */
package com.selravan.kids.view.adapter.watchItem;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selravan.kids.R;

public class WatchMessage_ViewBinding implements Unbinder {
  private WatchMessage target;

  /**
   * Kept only so `unbind` can remove the click listener; the target has no field for this view.
   */
  private View parentLayoutView;

  public WatchMessage_ViewBinding(final WatchMessage target, View source) {
    this.target = target;

    View view;
    target.showTitle = Utils.findRequiredViewAsType(source, R.id.watch_item_frag_message_view_title, "field 'showTitle'", TextView.class);
    target.readView = Utils.findRequiredView(source, R.id.watch_item_frag_read_view, "field 'readView'");
    target.showContent = Utils.findRequiredViewAsType(source, R.id.watch_item_frag_message_view_content, "field 'showContent'", TextView.class);
    target.showTime = Utils.findRequiredViewAsType(source, R.id.watch_item_frag_message_view_time, "field 'showTime'", TextView.class);
    target.isArrow = Utils.findRequiredView(source, R.id.watch_item_frag_message_view_is_arrow, "field 'isArrow'");
    // A missing parent layout id makes `findRequiredView` throw, naming `clickParentLayout` in its
    // message.
    view = Utils.findRequiredView(source, R.id.watch_item_frag_parent_layout, "method 'clickParentLayout'");
    parentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickParentLayout();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing `target` before the fields makes any later `unbind` hit the already-cleared check
    // and throw.
    WatchMessage target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.showTitle = null;
    target.readView = null;
    target.showContent = null;
    target.showTime = null;
    target.isArrow = null;

    parentLayoutView.setOnClickListener(null);
    parentLayoutView = null;
  }
}
