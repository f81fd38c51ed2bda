/*
 * Connects CallDialog's four clickable views to its click handlers and fills its callLayout and
 * remoteLay fields. The constructor finds each view under the source view, stores it, and attaches
 * a debouncing listener that calls the matching handler. unbind clears the dialog's fields,
 * removes every listener and drops the stored views. It is allowed only once.
 */
package com.selravan.kids.view.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selravan.kids.R;

public class CallDialog_ViewBinding implements Unbinder {
  private CallDialog target;

  private View view2131296514;

  private View view2131296513;

  private View view2131296512;

  private View view2131296511;

  public CallDialog_ViewBinding(CallDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The anonymous listeners capture the final target, so each handler reaches this dialog until
   * unbind removes the listener.
   */
  public CallDialog_ViewBinding(final CallDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing; the message names the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.call_dialog_video_call_layout, "field 'callLayout' and method 'clickVideoCallLayout'");
    target.callLayout = view;
    view2131296514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVideoCallLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.call_dialog_remote_listening_layout, "field 'remoteLay' and method 'clickRemoteListeningLayout'");
    target.remoteLay = view;
    view2131296513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRemoteListeningLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.call_dialog_call_layout, "method 'clickCallLayout'");
    view2131296512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCallLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.call_dialog_but, "method 'clickBut'");
    view2131296511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBut();
      }
    });
  }

  @Override
  public void unbind() {
    // Keeps a local copy so the dialog's fields can still be cleared after this.target is nulled
    // to mark the binding as spent.
    CallDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.callLayout = null;
    target.remoteLay = null;

    // Removing the listeners stops the views from keeping the dialog reachable through the
    // captured target.
    view2131296514.setOnClickListener(null);
    view2131296514 = null;
    view2131296513.setOnClickListener(null);
    view2131296513 = null;
    view2131296512.setOnClickListener(null);
    view2131296512 = null;
    view2131296511.setOnClickListener(null);
    view2131296511 = null;
  }
}
