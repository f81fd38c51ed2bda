/*
 * Connects a ChatVoice row to its views. The constructor looks up each child by id, stores it in
 * the row's public fields, and routes taps on the bubble and the resend icon to clickVoice and
 * clickReload. unbind reverses this by nulling the fields and detaching both listeners, and it may
 * be called only once.
 */
package com.selravan.kids.view.adapter.groupChat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brinobex.product.ui.NiceImageView;

import com.selravan.kids.R;

public class ChatVoice_ViewBinding implements Unbinder {
  private ChatVoice target;

  private View voiceLayoutView;

  private View reloadView;

  public ChatVoice_ViewBinding(final ChatVoice target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from the layout, so a layout without one of
    // these views fails when the row is created.
    target.showVoice = Utils.findRequiredViewAsType(source, R.id.chat_list_voice_layout_show_voice, "field 'showVoice'", LinearLayout.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.chat_list_voice_layout_show_user_image, "field 'userImage'", NiceImageView.class);
    view = Utils.findRequiredView(source, R.id.chat_list_voice_layout_voice_layout, "field 'voiceLayout' and method 'clickVoice'");
    target.voiceLayout = Utils.castView(view, R.id.chat_list_voice_layout_voice_layout, "field 'voiceLayout'", ViewGroup.class);
    // The raw view is kept so unbind can detach its listener after target.voiceLayout has been
    // cleared.
    voiceLayoutView = view;
    // The debouncing listener ignores further taps until the main thread has run once more, so a
    // rapid double tap fires clickVoice once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVoice();
      }
    });
    target.voiceTime = Utils.findRequiredViewAsType(source, R.id.chat_list_voice_layout_voice_time, "field 'voiceTime'", TextView.class);
    target.isRead = Utils.findRequiredView(source, R.id.chat_list_voice_layout_is_read, "field 'isRead'");
    view = Utils.findRequiredView(source, R.id.chat_list_voice_layout_reload, "field 'reload' and method 'clickReload'");
    target.reload = Utils.castView(view, R.id.chat_list_voice_layout_reload, "field 'reload'", ImageView.class);
    reloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickReload();
      }
    });
    target.loading = Utils.findRequiredViewAsType(source, R.id.chat_list_voice_layout_loading, "field 'loading'", ProgressBar.class);
    target.voiceIcon = Utils.findRequiredViewAsType(source, R.id.chat_list_voice_layout_voice_image, "field 'voiceIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatVoice target = this.target;
    // A second unbind throws, since target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showVoice = null;
    target.userImage = null;
    target.voiceLayout = null;
    target.voiceTime = null;
    target.isRead = null;
    target.reload = null;
    target.loading = null;
    target.voiceIcon = null;

    // Listeners are removed so the views no longer hold the row through the anonymous click
    // classes.
    voiceLayoutView.setOnClickListener(null);
    voiceLayoutView = null;
    reloadView.setOnClickListener(null);
    reloadView = null;
  }
}
