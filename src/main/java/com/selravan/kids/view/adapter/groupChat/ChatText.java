/*
 * Displays one text message in a group chat list as a recycled view holder, sharing its layout
 * logic with the image holder but filling an emoji-capable text view. The constructor caches the
 * avatar margin, the isLeft text color and the two click listeners; the adapter then calls
 * bindData for each message. bindData mirrors the row for isLeft or other messages, sets the
 * bubble background, padding and text color, loads the avatar, and shows the spinner, the retry
 * icon or the text for send status 0, 1 or 2. Every branch resets each setting it touches because
 * the holder is reused across messages.
 */
package com.selravan.kids.view.adapter.groupChat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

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

import io.github.rockerhieu.emojicon.EmojiconTextView;

public class ChatText extends RecyclerAdapter.ViewHolder {
    @BindView(R.id.chat_list_text_layout_show_voice)
    public LinearLayout showVoice;
    @BindView(R.id.chat_list_text_layout_show_user_image)
    public NiceImageView userImage;
    @BindView(R.id.chat_list_text_layout_voice_layout)
    public ViewGroup voiceLayout;
    @BindView(R.id.chat_list_text_layout_is_read)
    public View isRead;
    @BindView(R.id.chat_list_text_layout_reload)
    public ImageView reload;
    @BindView(R.id.chat_list_text_layout_loading)
    public ProgressBar loading;
    @BindView(R.id.chat_list_text_layout_show_text)
    public EmojiconTextView showText;


    /**
     * Context of the item view, used for resource and color lookups.
     */
    public Context mContext = null;
    /**
     * Message from the latest bindData call; ChatTextTime reads its time from here.
     */
    public GroupChatMessage mChatMsg = null;

    private int bgPadding = 0;
    private int userImageMarginHorizontal = 0;
    /**
     * Text color for isLeft rows, read from a color resource; stays white if the lookups throw
     * before it is set.
     */
    private int leftColor = Color.WHITE;
    /**
     * Text color for other rows; the constructor does not change it.
     */
    private int rightColor = Color.WHITE;

    private OnAdapterItemClickListener onClickChatListener;
    private OnAdapterItemClickListener onClickReloadListener;

    /**
     * Bubble tap: passes the whole row view and the position read at click time.
     */
    @OnClick(R.id.chat_list_text_layout_voice_layout)
    public void clickVoice() {
        if (onClickChatListener != null) {
            onClickChatListener.onItemClick(itemView, getAdapterPosition());
        }
    }

    /**
     * Retry tap, forwarded the same way; bindData makes the retry icon visible only for status 1.
     */
    @OnClick(R.id.chat_list_text_layout_reload)
    public void clickReload() {
        if (onClickReloadListener != null) {
            onClickReloadListener.onItemClick(itemView, getAdapterPosition());
        }
    }

    public ChatText(View itemView, OnAdapterItemClickListener onClickChatListener,
                    OnAdapterItemClickListener onClickReloadListener) {
        super(itemView);
        this.onClickChatListener = onClickChatListener;
        this.onClickReloadListener = onClickReloadListener;

        mContext = itemView.getContext();

        // Margin is read before color: if the color lookup throws, the catch still resets the
        // just-read margin to 0, and leftColor stays white.
        try {
            Resources res = mContext.getResources();
            userImageMarginHorizontal = res.getDimensionPixelOffset(R.dimen.chat_list_voice_layout_user_image_margin_horizontal);
            leftColor = ContextCompat.getColor(mContext, R.color.text_color_333);
        } catch (Exception e) {
            userImageMarginHorizontal = 0;
        }

        bgPadding = ProductUtil.dpToPxInt(mContext, 4.0F);
    }

    /**
     * Dereferences every bound field, so the ViewBinding must have run first; chatMessage must not
     * be null.
     */
    public void bindData(GroupChatMessage chatMessage) {
        mChatMsg = chatMessage;

        if (mChatMsg.isLeft) {
            ProductUiUtil.setViewMarginLeft(userImage, userImageMarginHorizontal);
            ProductUiUtil.setViewMarginRight(userImage, 0);

            // The opposite rule is removed first because a recycled holder may still carry it,
            // which would tie both avatar edges to showVoice; a parent other than RelativeLayout
            // skips this.
            if (userImage.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) userImage.getLayoutParams();
                params.removeRule(RelativeLayout.ALIGN_RIGHT);
                params.addRule(RelativeLayout.ALIGN_LEFT, R.id.chat_list_text_layout_show_voice);
                userImage.setLayoutParams(params);
            }

            // Both containers stay left-to-right, so children appear in layout order with the
            // avatar first.
            showVoice.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            voiceLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

            if (!mChatMsg.getIsRead()) {
                ProductUiUtil.visible(isRead);
            } else {
                ProductUiUtil.gone(isRead);
            }

            voiceLayout.setBackgroundResource(R.drawable.chatfrom_bg_left_new);
            // Only the tail side gets padding; zeroing the rest clears padding left by the other
            // branch.
            voiceLayout.setPadding(bgPadding, 0, 0, 0);
            showText.setTextColor(leftColor);
        } else {
            ProductUiUtil.setViewMarginLeft(userImage, 0);
            ProductUiUtil.setViewMarginRight(userImage, userImageMarginHorizontal);

            if (userImage.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) userImage.getLayoutParams();
                params.removeRule(RelativeLayout.ALIGN_LEFT);
                params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.chat_list_text_layout_show_voice);
                userImage.setLayoutParams(params);
            }

            // RTL reverses showVoice's child order to put the avatar on the right; voiceLayout is
            // set back to LTR so it does not inherit the flip.
            showVoice.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            voiceLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

            // Rows that are not isLeft never show the unread marker.
            ProductUiUtil.gone(isRead);

            voiceLayout.setBackgroundResource(R.drawable.chatfrom_bg_right_new);
            voiceLayout.setPadding(0, 0, bgPadding, 0);
            showText.setTextColor(rightColor);
        }

        // 显示头像
        GlideUtil.show(userImage, mChatMsg.icon);

        // Statuses other than 0, 1 and 2 change none of these views, so they keep what an earlier
        // bind left.
        switch (mChatMsg.getStatus()) {
            case 0:
                // 发送中
                ProductUiUtil.gone(reload);
                ProductUiUtil.visible(loading);
                ProductUiUtil.gone(showText);
                // Clearing the text stops an earlier message's content from showing when the view
                // is made visible again.
                showText.setText("");
                break;
            case 1:
                // 发送失败
                ProductUiUtil.visible(reload);
                ProductUiUtil.gone(loading);
                ProductUiUtil.gone(showText);
                showText.setText("");
                break;
            case 2:
                // 发送成功
                ProductUiUtil.gone(reload);
                ProductUiUtil.gone(loading);
                ProductUiUtil.visible(showText);
                showText.setText(mChatMsg.getContent());
                break;
        }
    }
}
