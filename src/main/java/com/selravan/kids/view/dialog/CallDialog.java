/*
 * Offers a voice call and a video call, plus a remote-listening entry that stays hidden, and
 * reports choices through OnCallListener. setShowVideoCall stores the flags. updateVideoCall
 * applies them in onCreate, once binding has filled the views, and again on each show, so flags
 * set after creation still take effect. A video call is refused with a toast unless isBuy is true.
 */
package com.selravan.kids.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brinobex.product.util.ProductUiUtil;

import com.selravan.kids.R;
import com.selravan.kids.util.Logger;

/**
 * 拨打电话
 */
public class CallDialog extends BaseDialog {

    @BindView(R.id.call_dialog_video_call_layout)
    public View callLayout;
    @BindView(R.id.call_dialog_remote_listening_layout)
    public View remoteLay;
    /**
     * 是否显示视频通话
     */
    private boolean isShow = false;
    /**
     * Gates clickVideoCallLayout: while false, the video-call tap only shows a toast.
     */
    private boolean isBuy = false;
    private boolean hasMonitor = false;

    public CallDialog(Context context, OnCallListener onCallListener) {
        super(context);
        mOnCallListener = onCallListener;
    }

    @OnClick(R.id.call_dialog_call_layout)
    public void clickCallLayout() {
        if (mOnCallListener != null) {
            mOnCallListener.clickCall();
        }
        dismiss();
    }

    @OnClick(R.id.call_dialog_video_call_layout)
    public void clickVideoCallLayout() {
        // When not bought, the method returns before the listener and before dismiss, so the
        // dialog stays open.
        if (!isBuy) {
            ProductUiUtil.toast(getContext(), R.string.need_pay_video_call);
            return;
        }
        if (mOnCallListener != null) {
            mOnCallListener.clickVideoCall();
        }
        dismiss();
    }

    @OnClick(R.id.call_dialog_remote_listening_layout)
    public void clickRemoteListeningLayout() {
    }

    @OnClick(R.id.call_dialog_but)
    public void clickBut() {
        dismiss();
    }

    private OnCallListener mOnCallListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_call);
        ButterKnife.bind(this);
        updateVideoCall();
    }

    /**
     * Only stores the flags and returns this for chaining; the views change at the next onCreate
     * or show.
     */
    public CallDialog setShowVideoCall(boolean isShow, boolean isBuy, boolean hasMonitor) {
        this.isShow = isShow;
        this.isBuy = isBuy;
        this.hasMonitor = hasMonitor;
        return this;
    }

    @Override
    public void show() {
        super.show();
        updateVideoCall();
    }

    private void updateVideoCall() {
        // callLayout is null until onCreate binds the views, for example when show has not been
        // called yet.
        if (callLayout != null) {
            if (isShow) {
                ProductUiUtil.visible(callLayout);
            } else {
                ProductUiUtil.gone(callLayout);
            }
        }
        Logger.i("hasMonitor=" + hasMonitor);
        // The remote-listening entry is hidden on every refresh, whatever the flags say.
        ProductUiUtil.gone(remoteLay);
    }

    public interface OnCallListener {
        void clickCall();

        void clickRemoteListening();

        void clickVideoCall();
    }
}
