/*
 * Shows a dialog that back or an outside touch cannot close. Its text holds two tappable phrases
 * that open the install agreement and the user privacy screens, and its two buttons report refuse
 * or accept to an OnClickButBack. Its layout and setup come from the getLayoutId, getAmount, init
 * and load overrides of NewBaseDialog.
 */
package com.selravan.kids.view.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.selravan.kids.R;
import com.selravan.kids.util.AppUtil;

public class PrivateDialog extends NewBaseDialog {

    @BindView(R.id.private_dia_text)
    public TextView mTextView;

    private OnClickButBack mOnClickButBack;

    /**
     * Used for the string and color lookups and as the argument passed to the link actions.
     */
    private Activity mActivity;

    @OnClick(R.id.private_act_refuse_but)
    public void clickRefuseBut() {

        // Neither button dismisses the dialog here; any closing is left to the callback, and with
        // no callback set a tap does nothing.
        if (mOnClickButBack != null) {
            mOnClickButBack.clickRefuse();
        }
    }

    @OnClick(R.id.private_act_pass_but)
    public void clickPassBut() {
        if (mOnClickButBack != null) {
            mOnClickButBack.clickPass();
        }
    }

    public PrivateDialog(Activity context) {
        super(context);
        mActivity = context;
    }

    @Override
    public float getAmount() {
        return 0f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.private_dia;
    }

    @Override
    public void init() {
        // Because the dialog is not cancelable, a decision can come only through the two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        final int textColor = ContextCompat.getColor(mActivity, R.color.orange_color);
        String first = mActivity.getString(R.string.private_dia_text);
        String second = mActivity.getString(R.string.private_dia_text1);
        String thrid = mActivity.getString(R.string.private_dia_text2);
        SpannableStringBuilder spannable = new SpannableStringBuilder(first);
        // A phrase is linked only if it occurs in the full text, and only its first occurrence is
        // linked; for example, a 4-character phrase found at index 10 gets a span from 10 to 14.
        if (first.contains(second)) {
            int firstIndex = first.indexOf(second);
            int endIndex1 = firstIndex + second.length();
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    AppUtil.intentToInstallAgreement(mActivity);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Draws the link in the orange resource color with no underline instead of the
                    // default link style.
                    ds.setColor(textColor);
                    ds.setUnderlineText(false);
                }
            }, firstIndex, endIndex1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // The second phrase is searched for separately, so either link can be missing without
        // affecting the other.
        if (first.contains(thrid)) {
            int secondIndex = first.indexOf(thrid);
            int endIndex2 = secondIndex + thrid.length();
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    AppUtil.intentToUserPrivate(mActivity);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(textColor);//设置颜色
                    ds.setUnderlineText(false);//去掉下划线
                }
            }, secondIndex, endIndex2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // Without LinkMovementMethod, the ClickableSpans would not receive taps.
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mTextView.setText(spannable);
        mTextView.setHighlightColor(Color.TRANSPARENT);//设置背景色为透明
    }

    @Override
    public void load() {
    }

    public void setOnClickButBack(OnClickButBack mOnClickButBack) {
        this.mOnClickButBack = mOnClickButBack;
    }

    public interface OnClickButBack {
        void clickRefuse();
        void clickPass();
    }
}
