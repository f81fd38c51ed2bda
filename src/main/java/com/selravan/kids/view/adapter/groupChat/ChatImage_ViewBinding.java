/*
 * Connects a ChatImage holder to its layout: the constructor finds each view under source by id,
 * checks its type, stores it in the holder's public field, and attaches click listeners that call
 * clickVoice and clickReload. All views are required, so ButterKnife's Utils throws when an id is
 * absent or has the wrong type, naming the field in its message. unbind undoes this once, nulling
 * the fields and removing the listeners.
 */
package com.selravan.kids.view.adapter.groupChat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brinobex.product.ui.NiceImageView;

import com.selravan.kids.R;

public class ChatImage_ViewBinding implements Unbinder {
  private ChatImage target;

  /**
   * Kept so unbind can detach listeners from the same views after the holder's fields are nulled.
   */
  private View voiceLayoutClickView;
  private View reloadClickView;

  public ChatImage_ViewBinding(final ChatImage target, View source) {
    this.target = target;

    target.showVoice = Utils.findRequiredViewAsType(source, R.id.chat_list_image_layout_show_voice, "field 'showVoice'", LinearLayout.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.chat_list_image_layout_show_user_image, "field 'userImage'", NiceImageView.class);
    View view;
    // One lookup feeds both the field and the click handler; the description names both so a
    // failure points at each use.
    view = Utils.findRequiredView(source, R.id.chat_list_image_layout_voice_layout, "field 'voiceLayout' and method 'clickVoice'");
    target.voiceLayout = Utils.castView(view, R.id.chat_list_image_layout_voice_layout, "field 'voiceLayout'", ViewGroup.class);
    voiceLayoutClickView = view;
    // ButterKnife's debouncing listener ignores taps that follow too closely on an earlier one
    // before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVoice();
      }
    });
    target.isRead = Utils.findRequiredView(source, R.id.chat_list_image_layout_is_read, "field 'isRead'");
    view = Utils.findRequiredView(source, R.id.chat_list_image_layout_reload, "field 'reload' and method 'clickReload'");
    target.reload = Utils.castView(view, R.id.chat_list_image_layout_reload, "field 'reload'", ImageView.class);
    reloadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickReload();
      }
    });
    target.loading = Utils.findRequiredViewAsType(source, R.id.chat_list_image_layout_loading, "field 'loading'", ProgressBar.class);
    target.showImage = Utils.findRequiredViewAsType(source, R.id.chat_list_image_layout_show_image, "field 'showImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatImage target = this.target;
    // A second unbind throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showVoice = null;
    target.userImage = null;
    target.voiceLayout = null;
    target.isRead = null;
    target.reload = null;
    target.loading = null;
    target.showImage = null;

    // Removing the listeners drops the anonymous classes' references to the holder.
    voiceLayoutClickView.setOnClickListener(null);
    voiceLayoutClickView = null;
    reloadClickView.setOnClickListener(null);
    reloadClickView = null;
  }
}
