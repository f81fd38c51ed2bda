/*
 * Finds the views of a WatchHead item by id inside `source`, assigns them to the target's fields,
 * and sends clicks on eight views to the target's methods through debounced listeners. Only the
 * clickable views are also kept in this class, so `unbind` can detach their listeners. `unbind`
 * clears the target's fields, removes those listeners and drops the target. It may run only once
 * after the constructor; a second call throws.
 */
package com.selravan.kids.view.adapter.watchItem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brinobex.product.ui.NiceImageView;
import cn.brinobex.product.ui.RadiusClipFrameLayout;
import cn.brinobex.product.ui.ScaleImageView;

import com.selravan.kids.R;

public class WatchHead_ViewBinding implements Unbinder {
  /**
   * Set to null by `unbind`, which then uses the null value to reject a repeated call.
   */
  private WatchHead target;

  /**
   * This field and the seven View fields below it hold only the views that get click listeners, so
   * `unbind` can remove them. Four of them (openMap, call, telefonBuch, toolbox) have no matching
   * field on the target at all.
   */
  private View headImageView;

  private View groupChatTestView;

  private View messageLayoutView;

  private View showHealthyLayoutView;

  private View openMapView;

  private View callView;

  private View telefonBuchView;

  private View toolboxView;

  public WatchHead_ViewBinding(final WatchHead target, View source) {
    this.target = target;

    View view;
    // `findRequiredView` throws if `source` has no view with this id, and the quoted description
    // is used in that error. `castView` then checks the view is a NiceImageView before it is
    // stored.
    view = Utils.findRequiredView(source, R.id.watch_item_head_view_lay_head_image, "field 'headImage' and method 'openWatchInfo'");
    target.headImage = Utils.castView(view, R.id.watch_item_head_view_lay_head_image, "field 'headImage'", NiceImageView.class);
    headImageView = view;
    // The debounced listener drops a click that comes in right after one it has just handled, so a
    // double tap runs `openWatchInfo` only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openWatchInfo();
      }
    });
    // The display-only views from here on get no listeners, so only the target keeps references to
    // them. `findRequiredViewAsType` both looks up the view and checks its type.
    target.userName = Utils.findRequiredViewAsType(source, R.id.watch_item_head_view_lay_user_name, "field 'userName'", TextView.class);
    target.batteryImage = Utils.findRequiredViewAsType(source, R.id.watch_item_head_view_lay_battery_image, "field 'batteryImage'", ImageView.class);
    target.battery = Utils.findRequiredViewAsType(source, R.id.watch_item_head_view_lay_battery, "field 'battery'", TextView.class);
    target.workModeIcon = Utils.findRequiredViewAsType(source, R.id.watch_item_head_view_lay_work_mode_icon, "field 'workModeIcon'", ImageView.class);
    target.workMode = Utils.findRequiredViewAsType(source, R.id.watch_item_head_view_lay_work_mode, "field 'workMode'", TextView.class);
    target.stepIcon = Utils.findRequiredViewAsType(source, R.id.watch_item_head_view_lay_step_icon, "field 'stepIcon'", ImageView.class);
    target.step = Utils.findRequiredViewAsType(source, R.id.watch_item_head_view_lay_step, "field 'step'", TextView.class);
    target.locationTime = Utils.findRequiredViewAsType(source, R.id.watch_item_head_view_lay_location_time, "field 'locationTime'", TextView.class);
    target.locationImage = Utils.findRequiredViewAsType(source, R.id.watch_item_head_view_lay_location_image, "field 'locationImage'", ImageView.class);
    target.locationText = Utils.findRequiredViewAsType(source, R.id.watch_item_head_view_lay_location_text, "field 'locationText'", TextView.class);
    target.messageImage = Utils.findRequiredViewAsType(source, R.id.watch_item_head_view_lay_message_image, "field 'messageImage'", NiceImageView.class);
    target.messageTitle = Utils.findRequiredViewAsType(source, R.id.watch_item_head_view_lay_message_title, "field 'messageTitle'", TextView.class);
    // `groupChatTest` is stored as a plain View with no cast, yet it is still clickable.
    view = Utils.findRequiredView(source, R.id.watch_item_head_view_lay_group_chat_test, "field 'groupChatTest' and method 'clickGroupChat'");
    target.groupChatTest = view;
    groupChatTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGroupChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.watch_item_head_view_lay_message_layout, "field 'messageLayout' and method 'openChatMsg'");
    target.messageLayout = view;
    messageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openChatMsg();
      }
    });
    // `messsageNum` must match the field name on WatchHead exactly, including its spelling.
    target.messsageNum = Utils.findRequiredViewAsType(source, R.id.watch_item_head_view_lay_message_num, "field 'messsageNum'", AppCompatTextView.class);
    target.messageName = Utils.findRequiredViewAsType(source, R.id.watch_item_head_view_lay_message_name, "field 'messageName'", TextView.class);
    target.messageContent = Utils.findRequiredViewAsType(source, R.id.watch_item_head_view_lay_message_content, "field 'messageContent'", TextView.class);
    target.messageTime = Utils.findRequiredViewAsType(source, R.id.watch_item_head_view_lay_message_time, "field 'messageTime'", TextView.class);
    target.timeLayout = Utils.findRequiredView(source, R.id.watch_item_head_view_lay_time_layout, "field 'timeLayout'");
    target.infoLayout = Utils.findRequiredView(source, R.id.watch_item_head_view_lay_info_layout, "field 'infoLayout'");
    target.mapViewLayout = Utils.findRequiredViewAsType(source, R.id.watch_item_head_view_lay_google_map_view_layout, "field 'mapViewLayout'", RadiusClipFrameLayout.class);
    // The same view becomes both the ScaleImageView field and the click source for
    // `clickHealthyLayout`.
    view = Utils.findRequiredView(source, R.id.watch_item_head_view_lay_healthy_layout, "field 'showHealthyLayout' and method 'clickHealthyLayout'");
    target.showHealthyLayout = Utils.castView(view, R.id.watch_item_head_view_lay_healthy_layout, "field 'showHealthyLayout'", ScaleImageView.class);
    showHealthyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHealthyLayout();
      }
    });
    // From here on the views serve only as click targets. The target gets no field for them; only
    // this class keeps a reference, for `unbind`.
    view = Utils.findRequiredView(source, R.id.watch_item_head_view_lay_open_map, "method 'openMap'");
    openMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.watch_item_head_view_lay_call, "method 'openCall'");
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.watch_item_head_view_lay_telefon_buch, "method 'openTelefonBuch'");
    telefonBuchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openTelefonBuch();
      }
    });
    view = Utils.findRequiredView(source, R.id.watch_item_head_view_lay_toolbox, "method 'openToolbox'");
    toolboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openToolbox();
      }
    });
  }

  @Override
  public void unbind() {
    // Reading and clearing `target` first makes a second `unbind` fail with IllegalStateException
    // instead of clearing the fields again.
    WatchHead target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulls every view field that the constructor assigned, so the WatchHead no longer refers to
    // the item's views.
    target.headImage = null;
    target.userName = null;
    target.batteryImage = null;
    target.battery = null;
    target.workModeIcon = null;
    target.workMode = null;
    target.stepIcon = null;
    target.step = null;
    target.locationTime = null;
    target.locationImage = null;
    target.locationText = null;
    target.messageImage = null;
    target.messageTitle = null;
    target.groupChatTest = null;
    target.messageLayout = null;
    target.messsageNum = null;
    target.messageName = null;
    target.messageContent = null;
    target.messageTime = null;
    target.timeLayout = null;
    target.infoLayout = null;
    target.mapViewLayout = null;
    target.showHealthyLayout = null;

    // Each anonymous listener holds `target`. Removing the listeners stops later clicks from
    // reaching a WatchHead that has been unbound.
    headImageView.setOnClickListener(null);
    headImageView = null;
    groupChatTestView.setOnClickListener(null);
    groupChatTestView = null;
    messageLayoutView.setOnClickListener(null);
    messageLayoutView = null;
    showHealthyLayoutView.setOnClickListener(null);
    showHealthyLayoutView = null;
    openMapView.setOnClickListener(null);
    openMapView = null;
    callView.setOnClickListener(null);
    callView = null;
    telefonBuchView.setOnClickListener(null);
    telefonBuchView = null;
    toolboxView.setOnClickListener(null);
    toolboxView = null;
  }
}
