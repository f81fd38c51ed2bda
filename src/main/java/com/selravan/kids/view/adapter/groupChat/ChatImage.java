/*
 * Displays one image message in a group chat list as a recycled view holder: the constructor
 * caches resources and the two click listeners, and the adapter calls bindData for each message
 * shown. bindData mirrors the row for isLeft or other messages, loads the avatar, then shows the
 * spinner, the retry icon or the image according to send status 0, 1 or 2. Because one holder is
 * reused for many messages, each branch sets every margin, rule, direction, padding and visibility
 * it touches on both sides instead of relying on layout defaults. Taps on the bubble and the retry
 * icon go to the adapter's listeners with the holder's position.
 */
package com.selravan.kids.view.adapter.groupChat;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brinobex.product.ui.NiceImageView;
import cn.brinobex.product.ui.adapter.RecyclerAdapter;
import cn.brinobex.product.util.ProductUiUtil;
import cn.brinobex.product.util.ProductUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.selravan.kids.R;
import com.selravan.kids.entities.GroupChatMessage;
import com.selravan.kids.util.GlideUtil;
import com.selravan.kids.view.OnAdapterItemClickListener;

public class ChatImage extends RecyclerAdapter.ViewHolder {
    @BindView(R.id.chat_list_image_layout_show_voice)
    public LinearLayout showVoice;
    @BindView(R.id.chat_list_image_layout_show_user_image)
    public NiceImageView userImage;
    @BindView(R.id.chat_list_image_layout_voice_layout)
    public ViewGroup voiceLayout;
    @BindView(R.id.chat_list_image_layout_is_read)
    public View isRead;
    @BindView(R.id.chat_list_image_layout_reload)
    public ImageView reload;
    @BindView(R.id.chat_list_image_layout_loading)
    public ProgressBar loading;
    @BindView(R.id.chat_list_image_layout_show_image)
    public ImageView showImage;

    /**
     * Context of the item view, used for resource lookups and as Glide's context.
     */
    public Context mContext = null;
    /**
     * Message from the latest bindData call.
     */
    public GroupChatMessage mChatMsg = null;

    /**
     * Bubble padding on the tail side, 4dp converted to pixels in the constructor.
     */
    private int bgPadding = 0;
    /**
     * Gap between avatar and row edge, put on the left margin for isLeft rows and the right margin
     * otherwise; 0 if the resource lookup throws.
     */
    private int userImageMarginHorizontal = 0;
    private int imageWidth = 0;

    /**
     * Either listener may be null, and the matching click method then does nothing.
     */
    private OnAdapterItemClickListener onClickChatListener;
    private OnAdapterItemClickListener onClickReloadListener;

    /**
     * Bubble tap: passes showImage as the view and the position read at click time, so it is still
     * right after rows have moved.
     */
    @OnClick(R.id.chat_list_image_layout_voice_layout)
    public void clickVoice() {
        if (onClickChatListener != null) {
            onClickChatListener.onItemClick(showImage, getAdapterPosition());
        }
    }
    /**
     * Retry tap, forwarded the same way; bindData makes the retry icon visible only for status 1.
     */
    @OnClick(R.id.chat_list_image_layout_reload)
    public void clickReload() {
        if (onClickReloadListener != null) {
            onClickReloadListener.onItemClick(showImage, getAdapterPosition());
        }
    }

    public ChatImage(View itemView, OnAdapterItemClickListener onClickChatListener,
                     OnAdapterItemClickListener onClickReloadListener) {
        super(itemView);
        this.onClickChatListener = onClickChatListener;
        this.onClickReloadListener = onClickReloadListener;

        mContext = itemView.getContext();

        // If either lookup throws, the margin falls back to 0.
        try {
            Resources res = mContext.getResources();
            userImageMarginHorizontal = res.getDimensionPixelOffset(R.dimen.chat_list_voice_layout_user_image_margin_horizontal);
            imageWidth = res.getDimensionPixelOffset(R.dimen.chat_list_voice_layout_image_max_width);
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

        // isLeft rows put the avatar on the left and may show the unread dot; other rows are
        // mirrored and never show it.
        if (mChatMsg.isLeft) {
            ProductUiUtil.setViewMarginLeft(userImage, userImageMarginHorizontal);
            ProductUiUtil.setViewMarginRight(userImage, 0);

            // The opposite rule is removed first because a recycled holder may still carry it from
            // an earlier row, which would tie both avatar edges to showVoice; a parent other than
            // RelativeLayout skips this step.
            if (userImage.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) userImage.getLayoutParams();
                params.removeRule(RelativeLayout.ALIGN_RIGHT);
                params.addRule(RelativeLayout.ALIGN_LEFT, R.id.chat_list_image_layout_show_voice);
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
            // Only the tail side gets padding and the rest is set to 0, which also clears padding
            // left by the other branch.
            voiceLayout.setPadding(bgPadding, 0, 0, 0);
        } else {
            ProductUiUtil.setViewMarginLeft(userImage, 0);
            ProductUiUtil.setViewMarginRight(userImage, userImageMarginHorizontal);

            if (userImage.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) userImage.getLayoutParams();
                params.removeRule(RelativeLayout.ALIGN_LEFT);
                params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.chat_list_image_layout_show_voice);
                userImage.setLayoutParams(params);
            }

            // RTL reverses showVoice's child order to put the avatar on the right; voiceLayout is
            // set back to LTR so it does not inherit the flip.
            showVoice.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            voiceLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

            ProductUiUtil.gone(isRead);

            voiceLayout.setBackgroundResource(R.drawable.chatfrom_bg_right_new);
            voiceLayout.setPadding(0, 0, bgPadding, 0);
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
                ProductUiUtil.gone(showImage);
                // Clearing the bitmap stops an earlier message's image from reappearing when this
                // view is shown again.
                showImage.setImageBitmap(null);
                break;
            case 1:
                // 发送失败
                ProductUiUtil.visible(reload);
                ProductUiUtil.gone(loading);
                ProductUiUtil.gone(showImage);
                showImage.setImageBitmap(null);
                break;
            case 2:
                // 发送成功
                ProductUiUtil.gone(reload);
                ProductUiUtil.gone(loading);
                ProductUiUtil.visible(showImage);

                // The message content is Glide's image source; SIZE_ORIGINAL has Glide decode at
                // the source's own pixel size, not the view's.
                Glide.with(mContext).load(chatMessage.getContent()).
                        override(Target.SIZE_ORIGINAL).into(showImage);
                break;
        }
    }
}
