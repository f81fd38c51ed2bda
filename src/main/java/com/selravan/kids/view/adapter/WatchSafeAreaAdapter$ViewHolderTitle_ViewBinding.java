/*
 * Adds the safe-area title row's title TextView to the bindings made by the parent binding class.
 * On unbind it nulls that field and then lets the parent clear the rest.
 */
package com.selravan.kids.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selravan.kids.R;

public class WatchSafeAreaAdapter$ViewHolderTitle_ViewBinding extends WatchSafeAreaAdapter$ViewHolder_ViewBinding {
  private WatchSafeAreaAdapter.ViewHolderTitle target;

  public WatchSafeAreaAdapter$ViewHolderTitle_ViewBinding(WatchSafeAreaAdapter.ViewHolderTitle target,
      View source) {
    super(target, source);

    this.target = target;

    target.showTitle = Utils.findRequiredViewAsType(source, R.id.watch_safe_area_layout_show_title, "field 'showTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    WatchSafeAreaAdapter.ViewHolderTitle target = this.target;
    // A repeated unbind throws here, before the parent's unbind runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showTitle = null;

    super.unbind();
  }
}
