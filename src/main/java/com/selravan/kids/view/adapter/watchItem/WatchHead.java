/*
 * Fills the header row of the watch list with one watch's status: its avatar and name, battery,
 * positioning type, step count, a Google map with a marker and a reverse-geocoded address, the
 * latest chat message, and a health entry. The constructor binds the views and places a new
 * SupportMapFragment into the host fragment's child fragment manager. It then asks for the map
 * asynchronously. bindData merges each incoming WatchHeadInfo into one held instance and skips the
 * redraw when its JSON snapshot has not changed. Otherwise it chooses between the auto-location
 * layout and the manual/off layout and runs the update helpers. updateMap waits, through a flag,
 * until the map callback has delivered a GoogleMap. The click handlers open screens for whichever
 * terminal was bound last.
 */
package com.selravan.kids.view.adapter.watchItem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brinobex.product.ui.NiceImageView;
import cn.brinobex.product.ui.RadiusClipFrameLayout;
import cn.brinobex.product.ui.ScaleImageView;
import cn.brinobex.product.util.ProductUiUtil;
import cn.brinobex.product.util.ProductUtil;

import com.alibaba.fastjson.JSON;
import com.selravan.kids.R;
import com.selravan.kids.base.BaseFragment;
import com.selravan.kids.base.MvpBaseActivity;
import com.selravan.kids.bean.WatchHeadInfo;
import com.selravan.kids.config.ImageUriFactory;
import com.selravan.kids.config.TerminalConfig;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.ui.gmap.GMapActivity_;
import com.selravan.kids.ui.groupChat.GroupChatActivity_;
import com.selravan.kids.ui.healthy.HealthyActivity_;
import com.selravan.kids.ui.phonebook.PhoneBookActivity_;
import com.selravan.kids.ui.toolBoxCYP.ToolBoxActivity2_;
import com.selravan.kids.ui.wechatInfo.WechatInfoActivity_;
import com.selravan.kids.util.AppUtil;
import com.selravan.kids.util.GlideUtil;
import com.selravan.kids.util.UiUtil;
import com.selravan.kids.util.watch.map.GMapGeocodeModel;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 此为列表中的headview
 * 用于显示包含地图的相关的信息
 */

public class WatchHead extends RecyclerView.ViewHolder {

    /**
     * 健康入口
     */
    @BindView(R.id.watch_item_head_view_lay_healthy_layout)
    public ScaleImageView showHealthyLayout;

    // 头像
    @BindView(R.id.watch_item_head_view_lay_head_image)
    public NiceImageView headImage;

    // 名称
    @BindView(R.id.watch_item_head_view_lay_user_name)
    public TextView userName;

    // 电池图片
    @BindView(R.id.watch_item_head_view_lay_battery_image)
    public ImageView batteryImage;

    // 电量
    @BindView(R.id.watch_item_head_view_lay_battery)
    public TextView battery;

    // 定位模式
    @BindView(R.id.watch_item_head_view_lay_work_mode)
    public TextView workMode;

    // 定位图片
    @BindView(R.id.watch_item_head_view_lay_work_mode_icon)
    public ImageView workModeIcon;

    // 步数图标
    @BindView(R.id.watch_item_head_view_lay_step_icon)
    public ImageView stepIcon;

    // 步数数字
    @BindView(R.id.watch_item_head_view_lay_step)
    public TextView step;

    // 地图部分
    @BindView(R.id.watch_item_head_view_lay_google_map_view_layout)
    public RadiusClipFrameLayout mapViewLayout;

    // 定位说明
    @BindView(R.id.watch_item_head_view_lay_location_text)
    public TextView locationText;

    // 定位时间
    @BindView(R.id.watch_item_head_view_lay_location_time)
    public TextView locationTime;

    // 定位图标
    @BindView(R.id.watch_item_head_view_lay_location_image)
    public ImageView locationImage;

    // 信息层
    @BindView(R.id.watch_item_head_view_lay_info_layout)
    public View infoLayout;

    // 时间层
    @BindView(R.id.watch_item_head_view_lay_time_layout)
    public View timeLayout;

    // 讨论组
    @BindView(R.id.watch_item_head_view_lay_group_chat_test)
    public View groupChatTest;

    // 聊天
    @BindView(R.id.watch_item_head_view_lay_message_layout)
    public View messageLayout;

    // 聊天显示数量
    @BindView(R.id.watch_item_head_view_lay_message_num)
    public AppCompatTextView messsageNum;

    // 聊天头像
    @BindView(R.id.watch_item_head_view_lay_message_image)
    public NiceImageView messageImage;

    // 聊天显示名称
    @BindView(R.id.watch_item_head_view_lay_message_name)
    public TextView messageName;

    // 聊天内容
    @BindView(R.id.watch_item_head_view_lay_message_content)
    public TextView messageContent;

    // 聊天时间
    @BindView(R.id.watch_item_head_view_lay_message_time)
    public TextView messageTime;

    // 聊天标题
    @BindView(R.id.watch_item_head_view_lay_message_title)
    public TextView messageTitle;

    /**
     * Receives the call tap; when it is null, tapping call does nothing.
     */
    private OnClickCallListener mOnClickCallListener = null;

    /**
     * The first non-null info passed to bindData becomes this object, and later binds copy into it
     * with copy(), so this one instance is kept and returned by getWatchHeadInfo.
     */
    private WatchHeadInfo watchHeadInfo = null;

    private MvpBaseActivity mMvpBaseActivity = null;

    private BaseFragment mFragment = null;

    /**
     * Invoked when the embedded map is ready; it stores the map and replays a map update that was
     * requested before the map existed.
     */
    private OnMapReadyCallback mOnMapReadyCallback = null;

    /**
     * Null until getMapAsync delivers the map; while it is null, updateMap only raises
     * isNeedUpdatMap.
     */
    private GoogleMap mGoogleMap = null;

    /**
     * Set when updateMap is called before the map is ready, so the ready callback knows to draw
     * the position it missed.
     */
    private boolean isNeedUpdatMap = false;

    /**
     * The reverse-geocode subscription in flight; each new lookup disposes it first.
     */
    private Disposable disposable = null;

    /**
     * Set on every bindData call, even when the info is null, and passed unchanged to the screens
     * opened by the click handlers.
     */
    private TerminallistResult.Terminal terminal = null;

    /**
     * JSON of the last applied info; bindData compares the new info against it to skip identical
     * redraws, and it is only written after an info has been applied.
     */
    private String oldData = "";

    /**
     * SDK Google Map
     */
    public SupportMapFragment mMapFragment;

    /**
     * The fragment must be non-null, because its child fragment manager hosts the map and its
     * addDisposable receives the geocode subscriptions.
     */
    public WatchHead(View rootView, MvpBaseActivity activity, BaseFragment fragment, OnClickCallListener onClickCallListener) {
        super(rootView);

        ButterKnife.bind(this, rootView);
        this.mMvpBaseActivity = activity;
        this.mFragment = fragment;
        this.mOnClickCallListener = onClickCallListener;

        // Always true here, since the field starts null on a fresh holder and nothing sets it
        // before this point.
        if (mOnMapReadyCallback == null) {
            mOnMapReadyCallback = googleMap -> {

                mGoogleMap = googleMap;

                initMap();

                // 更新地图; before the first bind with an info there is nothing to draw yet.
                if (watchHeadInfo != null && TerminalConfig.isAudoLocationMode(watchHeadInfo.getConfig().workmode)) {
                    // The flag is cleared before updateMap runs, so the deferred draw happens
                    // once; when the holder is not in auto-location mode, a pending flag is left
                    // as it is.
                    if (isNeedUpdatMap) {
                        isNeedUpdatMap = false;
                        updateMap();
                    }
                }
            };
        }

        // Each holder creates its own map fragment and puts it into the map container, replacing
        // any fragment already there.
        mMapFragment = new SupportMapFragment();

        // commitAllowingStateLoss lets the transaction go ahead even after the host has saved its
        // state; the commit is not immediate, so the map arrives later through the callback.
        mFragment.getChildFragmentManager().beginTransaction().replace(R.id.watch_item_head_view_lay_google_map_view, mMapFragment).commitAllowingStateLoss();

        mMapFragment.getMapAsync(mOnMapReadyCallback);
    }

    // 打开地图
    @OnClick(R.id.watch_item_head_view_lay_google_map_view_layout)
    public void openMap() {
        // Starts the map screen with the last bound terminal, which is null if bindData has not
        // run yet.
        GMapActivity_.intent(mMvpBaseActivity).terminal(terminal).start();
    }

    // 点击通话
    @OnClick(R.id.watch_item_head_view_lay_call)
    public void openCall() {
        // Calling is delegated to the owner that created the holder.
        if (null != mOnClickCallListener) {
            mOnClickCallListener.clickCall();
        }
    }

    // 点击电话本
    @OnClick(R.id.watch_item_head_view_lay_phone_book)
    public void openTelefonBuch() {
        PhoneBookActivity_.intent(mMvpBaseActivity).terminal(terminal).start();
    }

    @OnClick(R.id.watch_item_head_view_lay_toolBox)
    public void openToolbox() {
        // Opens only when an info carrying a terminal id has been bound; the intent is built from
        // the embedded map fragment.
        if ((null != watchHeadInfo) && !ProductUtil.isNull(watchHeadInfo.getTerminalid())) {
            ToolBoxActivity2_.intent(mMapFragment)
                    .terminalid(watchHeadInfo.getTerminalid())
                    .start();
        }
    }

    // 打开聊天界面
    @OnClick(R.id.watch_item_head_view_lay_message_layout)
    public void openChatMsg() {
        // Without a bound terminal there is nothing to open, so the tap is ignored.
        if (terminal == null) {
            return;
        }

        WechatInfoActivity_.intent(mMvpBaseActivity).terminal(terminal).start();
    }


    // 打开手表的设置界面
    @OnClick(R.id.watch_item_head_view_lay_head_image)
    public void openWatchInfo() {
        if (terminal == null) {
            return;
        }

        AppUtil.startWatchInfo(mMvpBaseActivity, terminal);
    }

    /**
     * 用于打开健康的界面
     */
    @OnClick(R.id.watch_item_head_view_lay_healthy_layout)
    public void clickHealthyLayout() {

        // Same check that updateHealthy uses to show the entry, so a tap while the entry is hidden
        // does nothing.
        if (!AppUtil.isHealthy(terminal)) {
            return;
        }

        HealthyActivity_.intent(mMvpBaseActivity).terminal(terminal).start();
    }

    /**
     * 点击打开讨论组
     */
    @OnClick(R.id.watch_item_head_view_lay_group_chat_test)
    public void clickGroupChat() {
        GroupChatActivity_.intent(mMvpBaseActivity).terminal(terminal).start();
    }

    public WatchHeadInfo getWatchHeadInfo() {
        return watchHeadInfo;
    }

    /**
     * The terminal is always stored first; a null info then returns at once and leaves the
     * previous content on screen.
     */
    public void bindData(WatchHeadInfo info, TerminallistResult.Terminal terminal) {

        this.terminal = terminal;

        if (null == info) {
            return;
        }

        // On the first bind the held object is the incoming info itself, so the copy below copies
        // the object into itself.
        if (null == watchHeadInfo) {
            watchHeadInfo = info;
        }

        String data = JSON.toJSONString(info);

        // When the serialized info matches the snapshot, the whole redraw is skipped, including
        // avatar, message and health, which then keep their earlier state.
        if (!ProductUtil.isNull(oldData) && data.trim().equals(oldData.trim())) {
            return;
        }

        watchHeadInfo.copy(info);

        // The snapshot is taken from the merged object after the copy, not from the incoming info.
        oldData = JSON.toJSONString(watchHeadInfo);

        // In auto-location mode the battery, positioning and step row is shown together with the
        // map position and time.
        if (TerminalConfig.isAudoLocationMode(watchHeadInfo.getConfig().workmode)) {
            // 自动定位
            ProductUiUtil.visible(infoLayout);
            ProductUiUtil.visible(timeLayout);

            // 更新自动定位信息
            ProductUiUtil.gone(locationText);
            // The address is hidden and cleared until getAddress returns a new one, so a stale
            // address is never shown with a new position.
            locationText.setText("");

            locationImage.setImageResource(R.drawable.watch_item_frag_smart_position_small_icon);

            updateBattery();
            updateWorkMode();
            updateStep();

            updateMap();

            updateTime();
        } else {
            // In manual mode the status row is hidden, but the time row stays visible to carry the
            // mode text.
            ProductUiUtil.gone(infoLayout);
            ProductUiUtil.visible(timeLayout);

            ProductUiUtil.gone(locationText);

            // The status is read from the incoming info; 2 selects the "off" text and icon, and
            // any other value shows manual positioning.
            if (info.getStatus() == 2) {

                locationTime.setText(mMvpBaseActivity.getString(R.string.watch_type_off));

                locationImage.setImageResource(R.drawable.watch_item_frag_off_icon);
            } else {
                locationTime.setText(mMvpBaseActivity.getString(R.string.location_mode_manual_position));

                locationImage.setImageResource(R.drawable.watch_item_frag_manual_position_small_icon);
            }
        }

        // These three run in both location modes.
        updateWatchInfo();

        updateMessage();

        updateHealthy();
    }

    // 更新手表信息【头像和昵称】
    private void updateWatchInfo() {
        // bindData always sets watchHeadInfo before calling this, so the null branch only clears
        // the views.
        if (null == watchHeadInfo) {
            headImage.setImageBitmap(null);
            messageImage.setImageBitmap(null);
            userName.setText("");
        } else {
            UiUtil.setWatchImage(headImage, ImageUriFactory.getFileUri(watchHeadInfo.getImage()));
            userName.setText(watchHeadInfo.getName());
        }
    }

    // 更新电池信息
    private void updateBattery() {
        if (null == watchHeadInfo) {
            batteryImage.setImageBitmap(null);
            battery.setText("");

            ProductUiUtil.gone(batteryImage);

            ProductUiUtil.gone(battery);

        } else {
            // A positive bar level wins over the percentage: 1 to 4 map to battery_0 to battery_3,
            // and 5 or more map to battery_4.
            int batteryBar = watchHeadInfo.getBatteryBar();

            int batteryNum = watchHeadInfo.getBattery();

            // The tag holds the same text as the label.
            battery.setText(batteryNum + "%");

            battery.setTag(batteryNum + "%");

            if (batteryBar > 0) {
                switch (batteryBar) {
                    case 1:
                        batteryImage.setBackgroundResource(R.drawable.battery_0);
                        break;
                    case 2:
                        batteryImage.setBackgroundResource(R.drawable.battery_1);
                        break;
                    case 3:
                        batteryImage.setBackgroundResource(R.drawable.battery_2);
                        break;
                    case 4:
                        batteryImage.setBackgroundResource(R.drawable.battery_3);
                        break;
                    default:
                        batteryImage.setBackgroundResource(R.drawable.battery_4);
                        break;
                }
            } else {
                // Without a bar level the percentage is bucketed: for example 60 gives battery_3,
                // 40 gives battery_1 and 34 gives battery_0.
                if (batteryNum >= 79) {
                    batteryImage.setBackgroundResource(R.drawable.battery_4);
                } else if (batteryNum >= 56) {
                    batteryImage.setBackgroundResource(R.drawable.battery_3);
                } else if (batteryNum >= 42) {
                    batteryImage.setBackgroundResource(R.drawable.battery_2);
                } else if (batteryNum >= 35) {
                    batteryImage.setBackgroundResource(R.drawable.battery_1);
                } else {
                    batteryImage.setBackgroundResource(R.drawable.battery_0);
                }
            }
        }
    }

    // 更新工作模式信息
    private void updateWorkMode() {
        if (null == watchHeadInfo) {
            workModeIcon.setImageBitmap(null);
            workMode.setTag("");

            ProductUiUtil.gone(workModeIcon);
            ProductUiUtil.gone(workMode);
        } else {
            // Only types 1, 2 and 3 change the view, as GPS, base station and Wi-Fi; any other
            // value leaves the previous icon and text as they were.
            switch (watchHeadInfo.getPositiontype()) {
                case 1:
                    workModeIcon.setImageResource(R.drawable.watch_item_head_view_lay_work_mode_gps_icon);
                    workMode.setText(mMvpBaseActivity.getString(R.string.gps_location));
                    break;
                case 2:
                    workModeIcon.setImageResource(R.drawable.watch_item_head_view_lay_work_mode_lbs_icon);
                    workMode.setText(mMvpBaseActivity.getString(R.string.base_station_location));
                    break;
                case 3:
                    workModeIcon.setImageResource(R.drawable.watch_item_head_view_lay_work_mode_wifi_icon);
                    workMode.setText(mMvpBaseActivity.getString(R.string.wifi_location));
                    break;
            }
        }
    }

    // 更新时间
    private void updateTime() {
        // A negative time clears the label instead of formatting a bogus timestamp.
        if ((null == watchHeadInfo) || watchHeadInfo.getDatetime() < 0) {
            locationTime.setText("");
        } else {
            locationTime.setText(AppUtil.getTimeStr(mMvpBaseActivity.getString(R.string.location_time_format), watchHeadInfo.getDatetime()));
        }
    }

    // 更新步数
    private void updateStep() {
        // The step icon and count are hidden as a pair when there is no step value.
        if ((null == watchHeadInfo) || ProductUtil.isNull(watchHeadInfo.getStepNum())) {
            ProductUiUtil.gone(stepIcon);
            ProductUiUtil.gone(step);
            step.setText("");
        } else {
            ProductUiUtil.visible(stepIcon);
            ProductUiUtil.visible(step);
            // The step value fills the placeholder in the localized show_step_text format.
            step.setText(String.format(mMvpBaseActivity.getString(R.string.show_step_text), watchHeadInfo.getStepNum()));
        }
    }

    // 更新地图
    private void updateMap() {
        // Without a map yet, the draw is deferred to the ready callback.
        if (null == mGoogleMap) {
            isNeedUpdatMap = true;
            return;
        }

        // The old marker is always removed first; when both coordinates are 0, the map stays
        // cleared and no address lookup starts.
        mGoogleMap.clear();

        if (null != watchHeadInfo) {
            if ((watchHeadInfo.getGoogleLat() != 0) || (watchHeadInfo.getGoogleLng() != 0)) {

                // Coordinates are stored as millionths of a degree, so a stored latitude of
                // 22543096 becomes 22.543096.
                LatLng mLatLng = new LatLng(watchHeadInfo.getGoogleLat() / 1000000.0, watchHeadInfo.getGoogleLng() / 1000000.0);

                getAddress(mLatLng);

                // The marker icon depends on the device's imei, pet type and gender, and the
                // 0.5/0.95 anchor puts the icon's bottom centre on the point.
                MarkerOptions options = new MarkerOptions().position(mLatLng).anchor(0.5f, 0.95f).icon(BitmapDescriptorFactory.fromResource(AppUtil.getLocationIconRes(watchHeadInfo.getImei(), watchHeadInfo.getPettype(), watchHeadInfo.getGender())));
                mGoogleMap.addMarker(options);

                // The camera jumps to the position at zoom 15, without animation.
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, 15.0f));
            }
        }
    }

    // 初始化地图
    private void initMap() {

    }


    // 获取地址
    private void getAddress(LatLng latLng) {
        // Disposing the previous lookup stops an older, slower reply from overwriting the newer
        // address.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }

        disposable = GMapGeocodeModel.getAddress(latLng.latitude, latLng.longitude)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Newlines are removed so the address shows as one line.
                        String value = s.replaceAll("\n", "");
                        locationText.setText(value);
                        ProductUiUtil.visible(locationText);
                    }
                });
        // The subscription is handed to the fragment through addDisposable.
        mFragment.addDisposable(disposable);
    }

    private void updateMessage() {
        // The message block appears only when the info allows messaging.
        if ((null != watchHeadInfo) && watchHeadInfo.canMessage()) {
            ProductUiUtil.visible(messageTitle);

            ProductUiUtil.gone(groupChatTest);

            ProductUiUtil.visible(messageLayout);

            ProductUiUtil.visible(messsageNum);

            UiUtil.setWatchImage(messageImage, ImageUriFactory.getFileUri(watchHeadInfo.getImage()));

            messageName.setText(watchHeadInfo.getName());

            if (watchHeadInfo.getCharCount() > 0) {
                ProductUiUtil.visible(messsageNum);

                String value = String.valueOf(watchHeadInfo.getCharCount());

                // Counts above 99 are capped for display, so 150 shows as "99+".
                if (watchHeadInfo.getCharCount() > 99) {
                    value = "99+";
                }

                messsageNum.setText(value);
            } else {
                // Invisible rather than gone, so the badge keeps its space in the layout.
                ProductUiUtil.invisible(messsageNum);
                messsageNum.setText("");
            }

            // With no last chat content, a placeholder text is shown and the time is hidden.
            if (ProductUtil.isNull(watchHeadInfo.getChatContent())) {

                ProductUiUtil.gone(messageTime);
                messageTime.setText("");

                messageContent.setText(mMvpBaseActivity.getString(R.string.last_chat_msg_null));
            } else {

                ProductUiUtil.visible(messageTime);

                messageTime.setText(watchHeadInfo.getChatTime());

                messageContent.setText(watchHeadInfo.getChatContent());
            }
        } else {
            // Without messaging, the whole block is hidden and its contents cleared, so a reused
            // holder shows no old chat.
            ProductUiUtil.gone(messageTitle);

            ProductUiUtil.gone(groupChatTest);

            ProductUiUtil.gone(messageLayout);

            ProductUiUtil.invisible(messsageNum);

            messageName.setText("");
            messageImage.setImageBitmap(null);

            messageContent.setText("");

            messageTime.setText("");
        }

        // The group chat entry is hidden in both branches and again here, so it ends hidden after
        // every call.
        ProductUiUtil.gone(groupChatTest);
    }

    // 更新健康模块
    private void updateHealthy() {
        // The health bar image is loaded and shown only for terminals that AppUtil.isHealthy
        // accepts; otherwise the entry is removed from the layout.
        if (AppUtil.isHealthy(terminal)) {
            GlideUtil.show(showHealthyLayout, R.drawable.healthy_bar_image);
            ProductUiUtil.visible(showHealthyLayout);
        } else {
            ProductUiUtil.gone(showHealthyLayout);
        }
    }
}
