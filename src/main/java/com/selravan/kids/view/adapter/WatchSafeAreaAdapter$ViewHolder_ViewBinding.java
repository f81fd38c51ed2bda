/*
 * Connects a safe-area row's views to its holder. It finds the name text, the address text and the
 * area icon by id, and sends click and long-click on the parent layout to clickParent and
 * longClickParent. The parent layout is kept so that unbind can remove both listeners and null the
 * holder fields. The title-row binding class builds on this one through its constructor and
 * unbind.
 */
package com.selravan.kids.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selravan.kids.R;
import com.selravan.kids.view.GlideImageView;

public class WatchSafeAreaAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WatchSafeAreaAdapter.ViewHolder target;

  private View parentLayout;

  public WatchSafeAreaAdapter$ViewHolder_ViewBinding(final WatchSafeAreaAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.showName = Utils.findRequiredViewAsType(source, R.id.watch_safe_area_layout_show_name, "field 'showName'", TextView.class);
    target.showAddress = Utils.findRequiredViewAsType(source, R.id.watch_safe_area_layout_show_address, "field 'showAddress'", TextView.class);
    target.showIcon = Utils.findRequiredViewAsType(source, R.id.watch_safe_area_layout_show_area_name_icon, "field 'showIcon'", GlideImageView.class);
    View view;
    // The lookup throws when the id is missing, so both the plain and the title safe-area layouts
    // need this parent layout id.
    view = Utils.findRequiredView(source, R.id.watch_safe_area_layout_parent_layout, "method 'clickParent' and method 'longClickParent'");
    parentLayout = view;
    // Clicks arriving in quick succession are debounced, so only the first reaches clickParent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickParent();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // longClickParent's result decides whether the long press counts as consumed.
        return target.longClickParent();
      }
    });
  }

  @Override
  public void unbind() {
    WatchSafeAreaAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showName = null;
    target.showAddress = null;
    target.showIcon = null;

    // Removing the listeners lets the holder be released once this binding is unbound.
    parentLayout.setOnClickListener(null);
    parentLayout.setOnLongClickListener(null);
    parentLayout = null;
  }
}
