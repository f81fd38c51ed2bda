/*
 * Binds a ChatImageTime holder: the ChatImage binding first wires the shared views, then this adds
 * the required showTime text view; unbind clears it before delegating up.
 */
package com.selravan.kids.view.adapter.groupChat;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selravan.kids.R;

public class ChatImageTime_ViewBinding extends ChatImage_ViewBinding {
  private ChatImageTime target;

  public ChatImageTime_ViewBinding(ChatImageTime target, View source) {
    super(target, source);

    this.target = target;

    target.showTime = Utils.findRequiredViewAsType(source, R.id.chat_list_time_layout_show_time, "field 'showTime'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatImageTime target = this.target;
    // A second call throws; the parent keeps and checks its own target separately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showTime = null;

    super.unbind();
  }
}
