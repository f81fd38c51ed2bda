/*
 * Shows one voice message in a group chat list. The constructor caches sizes, colors and padding
 * from resources, and bindData reshapes the same row for each message it is given. Incoming
 * messages (isLeft) put the avatar and bubble on the left and may show an unread dot, while
 * outgoing ones mirror the layout to the right. The message status picks between a spinner, a
 * resend button, or the icon with its duration. The click methods pass the row position to the
 * listeners given at construction.
 */
package com.selravan.kids.view.adapter.groupChat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brinobex.product.ui.NiceImageView;
import cn.brinobex.product.ui.adapter.RecyclerAdapter;
import cn.brinobex.product.util.ProductUiUtil;
import cn.brinobex.product.util.ProductUtil;

import com.selravan.kids.R;
import com.selravan.kids.entities.GroupChatMessage;
import com.selravan.kids.util.GlideUtil;
import com.selravan.kids.view.OnAdapterItemClickListener;

public class ChatVoice extends RecyclerAdapter.ViewHolder {
    /**
     * 是否已读
     */
    @BindView(R.id.chat_list_voice_layout_is_read)
    public View isRead;
    /**
     * 显示语音布局
     */
    @BindView(R.id.chat_list_voice_layout_show_voice)
    public LinearLayout showVoice;
    /**
     * 头像
     */
    @BindView(R.id.chat_list_voice_layout_show_user_image)
    public NiceImageView userImage;
    /**
     * 重发
     */
    @BindView(R.id.chat_list_voice_layout_reload)
    public ImageView reload;
    /**
     * 语音图标
     */
    @BindView(R.id.chat_list_voice_layout_voice_image)
    public ImageView voiceIcon;
    /**
     * 语音时长
     */
    @BindView(R.id.chat_list_voice_layout_voice_time)
    public TextView voiceTime;
    /**
     * 正在加载
     */
    @BindView(R.id.chat_list_voice_layout_loading)
    public ProgressBar loading;
    /**
     * 背景
     */
    @BindView(R.id.chat_list_voice_layout_voice_layout)
    public ViewGroup voiceLayout;
    /**
     * 最大宽度
     */
    private int voiceMaxWidth = 0;
    /**
     * 上下文
     */
    public Context mContext = null;
    /**
     * 聊天对象
     */
    public GroupChatMessage mChatMsg = null;
    /**
     * 左侧文字颜色
     */
    private int leftVoiceColor = -1;
    /**
     * 右侧文字的颜色
     */
    private int rightVoiceColor = -1;
    /**
     * 背景的Padding
     */
    private int bgPadding = 0;
    /**
     * 动画
     */
    private AnimationDrawable animationDrawable = null;
    /**
     * 用户头像左右的间距
     */
    private int userImageMarginHorizontal = 0;
    /**
     * 点击聊天监听
     */
    private OnAdapterItemClickListener onClickChatListener;
    /**
     * 点击重发
     */
    private OnAdapterItemClickListener onClickReloadListener;

    /**
     * 构造函数
     *
     * @param itemView 根视图
     */
    public ChatVoice(View itemView, OnAdapterItemClickListener onClickChatListener,OnAdapterItemClickListener onClickReloadListener) {
        super(itemView);
        this.onClickChatListener = onClickChatListener;
        this.onClickReloadListener = onClickReloadListener;
        mContext = itemView.getContext();
        // If any lookup here throws, the values not yet read keep their field defaults (widths 0,
        // colors -1, which as an ARGB int is opaque white), and the avatar margin is forced back
        // to 0.
        try {
            Resources resources = mContext.getResources();
            // 用户头像左右的间距
            userImageMarginHorizontal = resources.getDimensionPixelOffset(R.dimen.chat_list_voice_layout_user_image_margin_horizontal);
            // 最大宽度
            voiceMaxWidth = resources.getDimensionPixelOffset(R.dimen.chat_list_voice_layout_voice_max_width);
            leftVoiceColor = ContextCompat.getColor(mContext, R.color.chat_list_layout_left_text_color);
            rightVoiceColor = ContextCompat.getColor(mContext, R.color.chat_list_layout_right_text_color);
        } catch (Exception e) {
            userImageMarginHorizontal = 0;
        }
        // bgPadding
        bgPadding = ProductUtil.dpToPxInt(mContext, 12.0F);
    }

    /**
     * 点击
     */
    @OnClick(R.id.chat_list_voice_layout_voice_layout)
    public void clickVoice() {
        // A null listener means taps are ignored; the position is read at click time rather than
        // captured at bind time.
        if (null != onClickChatListener) {
            onClickChatListener.onItemClick(itemView, getAdapterPosition());
        }
    }

    /**
     * 重发
     */
    @OnClick(R.id.chat_list_voice_layout_reload)
    public void clickReload() {
        // Same contract as clickVoice, but for the resend icon, which is visible only for failed
        // messages (status 1).
        if (null != onClickReloadListener) {
            onClickReloadListener.onItemClick(itemView, getAdapterPosition());
        }
    }

    /**
     * 设置数据
     *
     * @param msg 语音聊天实体
     */
    public void bindData(final GroupChatMessage msg) {
        // Kept in a field so subclasses can read the bound message after this method returns.
        mChatMsg = msg;
        // 停止动画
        if (animationDrawable != null && !mChatMsg.isPlay()) {
            // Rows are recycled, so animationDrawable may still be running from the previous
            // message; it is stopped unless the new message is playing too, and any exception from
            // stop is swallowed so binding continues.
            try {
                animationDrawable.stop();
            } catch (java.lang.Exception ignored) {
            }
        }
        if (mChatMsg.isLeft) { // 左侧的
            // 设置头像边距
            ProductUiUtil.setViewMarginLeft(userImage, userImageMarginHorizontal);
            ProductUiUtil.setViewMarginRight(userImage, 0);
            // 设置对齐方式
            if (userImage.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                // Rules persist on a recycled row, so the opposite alignment is removed before the
                // new one is added; otherwise the avatar would carry both ALIGN_LEFT and
                // ALIGN_RIGHT from earlier binds.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) userImage.getLayoutParams();
                layoutParams.removeRule(RelativeLayout.ALIGN_RIGHT);
                layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.chat_list_voice_layout_show_voice);
                userImage.setLayoutParams(layoutParams);
            }
            // 设置布局方向
            showVoice.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            voiceLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            // 设置是否已读
            if (!mChatMsg.getIsProcessed()) {
                // The unread marker shows only for incoming messages not yet processed; outgoing
                // rows always hide it.
                ProductUiUtil.visible(isRead);
            } else {
                ProductUiUtil.gone(isRead);
            }
            // 设置背景
            voiceLayout.setBackgroundResource(R.drawable.chatfrom_bg_left_new);
            voiceTime.setTextColor(leftVoiceColor); // 设置字的颜色
            // For a playing message the animated icon is loaded and started; the instanceof check
            // skips starting if the resource is not an AnimationDrawable.
            if (mChatMsg.isPlay()) {
                voiceIcon.setImageResource(R.drawable.voice_play_left);
                if (voiceIcon.getDrawable() instanceof AnimationDrawable) {
                    animationDrawable = (AnimationDrawable) voiceIcon.getDrawable();
                    animationDrawable.start();//播放动画
                }
            } else {
                // The current icon is stopped before it is replaced by the static one, so a
                // drawable left animating by an earlier bind does not keep running.
                if (voiceIcon.getDrawable() instanceof AnimationDrawable) {
                    animationDrawable = (AnimationDrawable) voiceIcon.getDrawable();
                    animationDrawable.stop();
                }
                voiceIcon.setImageResource(R.drawable.voice_play_left_3);
            }
        } else {
            // 设置头像边距
            ProductUiUtil.setViewMarginLeft(userImage, 0);
            ProductUiUtil.setViewMarginRight(userImage, userImageMarginHorizontal);
            // 设置对齐方式
            if (userImage.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) userImage.getLayoutParams();
                layoutParams.removeRule(RelativeLayout.ALIGN_LEFT);
                layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.chat_list_voice_layout_show_voice);
                userImage.setLayoutParams(layoutParams);
            }
            // 设置布局方向
            showVoice.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            // Only the outer row is mirrored to RTL, so avatar and bubble swap sides, while the
            // bubble itself stays LTR so the icon and duration keep their order.
            voiceLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            ProductUiUtil.gone(isRead);// 隐藏未读
            voiceLayout.setBackgroundResource(R.drawable.chatfrom_bg_right_new);
            voiceTime.setTextColor(rightVoiceColor); // 设置字的颜色
            if (mChatMsg.isPlay()) {
                voiceIcon.setImageResource(R.drawable.voice_play_right);
                if (voiceIcon.getDrawable() instanceof AnimationDrawable) {
                    animationDrawable = (AnimationDrawable) voiceIcon.getDrawable();
                    animationDrawable.start();//播放动画
                }
            } else {
                if (voiceIcon.getDrawable() instanceof AnimationDrawable) {
                    animationDrawable = (AnimationDrawable) voiceIcon.getDrawable();
                    animationDrawable.stop();
                }
                voiceIcon.setImageResource(R.drawable.voice_play_right_3);
            }
        }
        // Applied after setBackgroundResource because setting a background replaces the view's
        // padding with the drawable's own, so the fixed 12dp horizontal padding is restored here
        // for both sides.
        voiceLayout.setPadding(bgPadding, 0, bgPadding, 0); // 设置背景的padding
        // 设置头像
        GlideUtil.show(userImage, mChatMsg.icon);
        // 设置语音布局
        switch (mChatMsg.getStatus()) {
            // Failed messages show only the resend icon, and minimum width is reset to 0 so a
            // width from an earlier loaded message does not persist. Status values other than 0, 1
            // and 2 match no case and leave the views as the previous bind set them.
            case 1: // 发送失败
                ProductUiUtil.gone(voiceIcon);
                ProductUiUtil.gone(voiceTime);
                ProductUiUtil.visible(reload);
                ProductUiUtil.gone(loading);
                voiceLayout.setMinimumWidth(0);
                voiceTime.setText("");
                voiceIcon.setImageBitmap(null);
                break;
            // Shows only the spinner, with the same width and text reset as the failed case.
            case 0: // 正在加载
                ProductUiUtil.gone(voiceIcon);
                ProductUiUtil.gone(voiceTime);
                ProductUiUtil.gone(reload);
                ProductUiUtil.visible(loading);
                voiceLayout.setMinimumWidth(0);
                voiceTime.setText("");
                voiceIcon.setImageBitmap(null);
                break;
            case 2: // 已加载
                ProductUiUtil.visible(voiceIcon);
                ProductUiUtil.visible(voiceTime);
                ProductUiUtil.gone(reload);
                ProductUiUtil.gone(loading);
                // 宽度按语音时长（最长15秒）比例计算
                int temp = voiceMaxWidth / 15 * mChatMsg.getExtraInfo();
                if (temp > voiceMaxWidth) {
                    temp = voiceMaxWidth;
                }
                voiceLayout.setMinimumWidth(temp);
                voiceTime.setText((mChatMsg.getExtraInfo() + "″"));
                break;
        }
    }
}
