/*
 * Binds the extra title TextView of a class-silence title row, on top of the name, week, switch
 * and click bindings that the parent binding class sets up. On unbind it clears its own field
 * first and then hands off to the parent's unbind.
 */
package com.selravan.kids.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selravan.kids.R;

public class WatchClassSilenceAdapter$ViewHolderTitle_ViewBinding extends WatchClassSilenceAdapter$ViewHolder_ViewBinding {
  private WatchClassSilenceAdapter.ViewHolderTitle target;

  public WatchClassSilenceAdapter$ViewHolderTitle_ViewBinding(
      WatchClassSilenceAdapter.ViewHolderTitle target, View source) {
    super(target, source);

    this.target = target;

    target.showTitle = Utils.findRequiredViewAsType(source, R.id.watch_class_silence_layout_show_title, "field 'showTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    WatchClassSilenceAdapter.ViewHolderTitle target = this.target;
    // A second unbind call fails here, before the parent's unbind could run on already-cleared
    // state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showTitle = null;

    super.unbind();
  }
}
