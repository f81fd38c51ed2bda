/*
 * Wires a class-silence row's views to its holder. It looks up the name text, the week text and
 * the switch by resource id and stores them in the holder's public fields. It routes click and
 * long-click on the parent layout to the holder's clickParent and clickLongParent methods. The
 * parent layout is kept in a field so unbind can detach both listeners later. The title-row
 * binding subclass extends this one and calls its constructor and unbind.
 */
package com.selravan.kids.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brinobex.product.ui.SwitchButton;

import com.selravan.kids.R;

public class WatchClassSilenceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WatchClassSilenceAdapter.ViewHolder target;

  private View parentLayout;

  public WatchClassSilenceAdapter$ViewHolder_ViewBinding(final WatchClassSilenceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.showName = Utils.findRequiredViewAsType(source, R.id.watch_class_silence_layout_show_name, "field 'showName'", TextView.class);
    target.showWeek = Utils.findRequiredViewAsType(source, R.id.watch_class_silence_layout_show_week, "field 'showWeek'", TextView.class);
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.watch_class_silence_layout_switch_button, "field 'mSwitchButton'", SwitchButton.class);
    View view;
    // Any of these lookups throws if its id is absent from the inflated layout. So both the plain
    // and the title row layouts must contain every id used here.
    view = Utils.findRequiredView(source, R.id.watch_class_silence_layout_parent_layout, "method 'clickParent' and method 'clickLongParent'");
    parentLayout = view;
    // The debouncing listener drops clicks that follow too closely on another click, so
    // clickParent is not run twice by a fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickParent();
      }
    });
    // The returned boolean is passed straight through, so a false from clickLongParent leaves the
    // long press unconsumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.clickLongParent();
      }
    });
  }

  @Override
  public void unbind() {
    WatchClassSilenceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showName = null;
    target.showWeek = null;
    target.mSwitchButton = null;

    // Detaching both listeners stops the anonymous classes from keeping the holder reachable after
    // unbind.
    parentLayout.setOnClickListener(null);
    parentLayout.setOnLongClickListener(null);
    parentLayout = null;
  }
}
