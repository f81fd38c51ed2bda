/*
 * Binds a ChatTextTime holder: the ChatText binding first wires the shared views, then this adds
 * the required showTime text view; unbind clears it before delegating up.
 */
package com.selravan.kids.view.adapter.groupChat;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selravan.kids.R;

public class ChatTextTime_ViewBinding extends ChatText_ViewBinding {
  private ChatTextTime target;

  public ChatTextTime_ViewBinding(ChatTextTime target, View source) {
    super(target, source);

    this.target = target;

    target.showTime = Utils.findRequiredViewAsType(source, R.id.chat_list_text_layout_show_time, "field 'showTime'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatTextTime target = this.target;
    // A second call throws; the parent keeps and checks its own target separately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showTime = null;

    super.unbind();
  }
}
