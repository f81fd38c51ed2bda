/*
 * Binds the timestamp label for ChatVoiceTime on top of the base row bindings and clears it again
 * on unbind.
 */
package com.selravan.kids.view.adapter.groupChat;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selravan.kids.R;

public class ChatVoiceTime_ViewBinding extends ChatVoice_ViewBinding {
  private ChatVoiceTime target;

  public ChatVoiceTime_ViewBinding(ChatVoiceTime target, View source) {
    super(target, source);

    this.target = target;

    target.showTime = Utils.findRequiredViewAsType(source, R.id.chat_list_voice_layout_show_time, "field 'showTime'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatVoiceTime target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Each binding level keeps its own target, so clearing this one and then calling super.unbind
    // lets the base apply its own already-cleared check.
    this.target = null;

    target.showTime = null;

    super.unbind();
  }
}
