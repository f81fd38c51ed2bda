/*
 * A confirmation dialog with an optional title, a message and up to two buttons, cancel and
 * confirm. Setters store strings and flags and refresh the matching view at once. Before onCreate
 * binds the views, those refreshes return early, and updateUi reapplies all state in onCreate and
 * on each show. A button click calls the registered listener with that button, then dismisses
 * unless auto-dismiss is off. Title or message strings that ProductUtil.isNull accepts are hidden;
 * such button labels fall back to string resources.
 */
package com.selravan.kids.view.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brinobex.product.util.ProductUiUtil;
import cn.brinobex.product.util.ProductUtil;

import com.selravan.kids.R;
import com.selravan.kids.view.AppButton;

public class DetermineDialog extends BaseDialog {

    @BindView(R.id.dialog_determine_layout_title)
    public TextView title;
    @BindView(R.id.dialog_determine_layout_content)
    public TextView content;
    @BindView(R.id.dialog_determine_layout_cancel_button)
    public AppButton cancelButton;
    @BindView(R.id.dialog_determine_layout_determine_button)
    public AppButton determineButton;
    @BindView(R.id.dialog_determine_layout_button_layout)
    public ViewGroup buttonLayout;
    
    public DetermineDialog(Context context) {
        super(context);
    }

    /**
     * Passing false keeps the dialog open after either button, so the caller's listener must
     * dismiss it.
     */
    public DetermineDialog(Context context, boolean isAutoDismiss) {
        super(context);
        this.isAutoDismiss = isAutoDismiss;
    }

    @OnClick(R.id.dialog_determine_layout_cancel_button)
    public void cancelClickBut() {
        // Guards against clicks arriving before the views are bound.
        if (cancelButton == null) {
            return;
        }
        // The listener runs before dismiss, so it still sees the dialog open.
        if (onClickCancelListener != null) {
            onClickCancelListener.onClick(cancelButton);
        }
        if (isAutoDismiss) {
            dismiss();
        }
    }

    @OnClick(R.id.dialog_determine_layout_determine_button)
    public void determineClickBut() {
        if (determineButton == null) {
            return;
        }
        if (onClickDetermineListener != null) {
            onClickDetermineListener.onClick(determineButton);
        }
        if (isAutoDismiss) {
            dismiss();
        }
    }

    /**
     * 标题
     */
    private String titleStr = "";
    /**
     * 内容
     */
    private String contentStr = "";
    /**
     * 是否显示取消
     */
    private boolean cancelShowFlag = true;
    /**
     * 是否显示确定
     */
    private boolean determineShowFlag = true;
    /**
     * 取消显示内容
     */
    private String cancelStr = "";
    /**
     * 确定显示内容
     */
    private String determineStr = "";
    /**
     * 内容居中，默认居中<br/>
     * true：居中<br/>
     * false：居左<br/>
     */
    private boolean isCenter = true;

    /**
     * Read at click time, so setAutoDismiss takes effect even while the dialog is showing.
     */
    private boolean isAutoDismiss = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_determine);
        ButterKnife.bind(this);

        updateUi();
    }

    public DetermineDialog setAutoDismiss(boolean isAuto) {
        isAutoDismiss = isAuto;
        return this;
    }

    public DetermineDialog setTitle(String title) {
        titleStr = title;
        updateTitle();
        return this;
    }

    public DetermineDialog setContent(String content) {
        contentStr = content;
        updateContent();
        return this;
    }

    public DetermineDialog setCancel(String cancel) {
        cancelStr = cancel;
        updateCancel();
        return this;
    }

    public DetermineDialog setDetermine(String determine) {
        determineStr = determine;
        updateDetermine();
        return this;
    }

    public DetermineDialog setCancelShow(boolean flag) {
        cancelShowFlag = flag;
        updateCancel();
        return this;
    }

    public DetermineDialog setDetermineShow(boolean flag) {
        determineShowFlag = flag;
        updateDetermine();
        return this;
    }

    public DetermineDialog setContentCenter(boolean flag) {
        isCenter = flag;
        updateContent();
        return this;
    }

    private View.OnClickListener onClickCancelListener = null;

    public DetermineDialog setOnClickCancelListener(View.OnClickListener listener) {
        onClickCancelListener = listener;
        return this;
    }

    private View.OnClickListener onClickDetermineListener = null;

    public DetermineDialog setOnClickDetermineListener(View.OnClickListener listener) {
        onClickDetermineListener = listener;
        return this;
    }

    /**
     * Clears the message and keeps the current title, so only the title row is shown.
     */
    public void showTitle() {
        contentStr = "";
        show();
    }

    public void showTitle(String title) {
        titleStr = title;
        contentStr = "";
        show();
    }

    /**
     * Clears the title and keeps the current message.
     */
    public void content() {
        titleStr = "";
        show();
    }

    public void content(String content) {
        titleStr = "";
        contentStr = content;
        show();
    }

    public void show(String title, String content) {
        titleStr = title;
        contentStr = content;
        show();
    }

    /**
     * The first super.show triggers onCreate, which binds the views. updateUi then applies any
     * state set after that.
     */
    @Override
    public void show() {
        super.show();
        updateUi();
    }

    private void updateUi() {
        updateTitle();
        updateContent();
        updateCancel();
        updateDetermine();

        // The row hides only when both buttons are flagged off; one visible button keeps it.
        if (buttonLayout != null) {
            buttonLayout.setVisibility(cancelShowFlag || determineShowFlag ? View.VISIBLE : View.GONE);
        }
    }

    private void updateTitle() {
        if (title == null) {
            return;
        }
        if (ProductUtil.isNull(titleStr)) {
            title.setText("");
            title.setVisibility(View.GONE);
        } else {
            title.setText(titleStr);
            title.setVisibility(View.VISIBLE);
        }
    }


    private void updateContent() {
        if (content == null) {
            return;
        }
        if (isCenter) {
            content.setGravity(Gravity.CENTER);
        } else {
            content.setGravity(Gravity.LEFT);
        }
        if (ProductUtil.isNull(contentStr)) {
            content.setText("");
            content.setVisibility(View.GONE);
        } else {
            content.setText(contentStr);
            content.setVisibility(View.VISIBLE);
        }
    }

    private void updateCancel() {
        if (cancelButton == null) {
            return;
        }
        Resources res = getContext().getResources();
        if (!cancelShowFlag) {
            cancelButton.setText("");
            cancelButton.setVisibility(View.GONE);
        } else {
            // An empty label falls back to R.string.cancel.
            cancelButton.setText(ProductUtil.isNull(cancelStr) ? res.getText(R.string.cancel) : cancelStr);
            cancelButton.setVisibility(View.VISIBLE);
        }

    }

    private void updateDetermine() {
        if (determineButton == null) {
            return;
        }
        Resources res = getContext().getResources();
        if (!determineShowFlag) {
            determineButton.setText("");
            determineButton.setVisibility(View.GONE);
        } else {
            determineButton.setText(ProductUtil.isNull(determineStr) ? res.getText(R.string.determine) : determineStr);
            determineButton.setVisibility(View.VISIBLE);
        }
        // The confirm button gets a left margin only when both buttons are visible. With cancel
        // hidden, the margin is 0, so the lone button is not offset.
        ProductUiUtil.setViewMarginLeft(determineButton, cancelShowFlag && determineShowFlag
                ? res.getDimensionPixelOffset(R.dimen.app_dialog_button_margin_horizontal) : 0);
    }
}
