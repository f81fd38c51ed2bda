/*
 * Builds the first password-reset page by reusing the email registration step-one layout. It hides
 * the phone field, the agreement row and the field tips, leaving only the email field and the next
 * button. On click, the trimmed email must match EMIAL_PATT; if it does not, a toast is shown, and
 * if it does, the email goes to ResetPasswordActivity.nextPage with index 1. setUsername can
 * prefill the field and place the cursor at its end.
 */
package com.selravan.kids.ui.registerandreset;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import cn.brinobex.product.util.ProductUiUtil;

import com.selravan.kids.R;
import com.selravan.kids.base.MyConstants;
import com.selravan.kids.ui.resetpassword.ResetPasswordActivity;
import com.selravan.kids.view.AppButton;
import com.selravan.kids.view.AppEditView;
import com.selravan.kids.view.BasePager;

import common.utils.PromptUtil;

import java.util.regex.Pattern;

public class ResetPwdEmailStep1Pager extends BasePager implements View.OnClickListener {

    private AppEditView phone_number_et;
    private AppEditView register_username_et;
    private AppButton next_step_btn;
    private CheckBox agreement_cb;
    private boolean inputOK;
    private String regex_username;
    private RelativeLayout agreement_ll;

    public ResetPwdEmailStep1Pager(Context ct) {
        super(ct);
    }

    @Override
    public View initView() {
        regex_username = ct.getResources().getString(R.string.regex_username);

        // This is the same layout as the registration pager, so the IDs below exist in it, and the
        // parts this page does not use are hidden rather than removed.
        View view = View.inflate(ct, R.layout.email_register_step1, null);
        next_step_btn = view.findViewById(R.id.next_step_btn);
        next_step_btn.setOnClickListener(this);
        // Made visible explicitly. No checkbox listener is attached on this page, so the button's
        // enabled state changes only through setBtnEnable.
        next_step_btn.setVisibility(View.VISIBLE);
        view.findViewById(R.id.agree_item).setOnClickListener(this);
        view.findViewById(R.id.privacy_item).setOnClickListener(this);

        phone_number_et = view.findViewById(R.id.phone_number_et);
        phone_number_et.setVisibility(View.GONE);
        register_username_et = view.findViewById(R.id.register_username_et);
        register_username_et.requestFocus();

        agreement_cb = view.findViewById(R.id.agreement_cb);
        agreement_ll = view.findViewById(R.id.agreement_ll);
        agreement_ll.setVisibility(View.GONE);
        ProductUiUtil.gone(view.findViewById(R.id.register_username_et_tip));
        ProductUiUtil.gone(view.findViewById(R.id.phone_number_et_tip));
        register_username_et.setTopText(register_username_et.getContext().getString(R.string.rest_password));
        return view;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.next_step_btn:
                String mUsername = register_username_et.getText().toString().trim();
                phone_number_et.getText().toString().trim();
                // Only the email is validated. The cast in the success branch requires the hosting
                // Context to be a ResetPasswordActivity.
                if (!Pattern.matches(MyConstants.EMIAL_PATT, mUsername)) {
                    PromptUtil.toast(ct, ct.getString(R.string.email_error));
                }
                else {
                    ((ResetPasswordActivity) ct).nextPage(1, mUsername);
                }
                break;
        }

    }

    @Override
    public void clear() {

        register_username_et.setText("");

    }

    public void setBtnEnable(boolean enable) {

        next_step_btn.setEnabled(enable);
    }

    public void setUsername(String username) {

        register_username_et.setText(username);
        // Moves the cursor to the end of the prefilled text; username must not be null, because
        // its length is read.
        register_username_et.getEditText().setSelection(username.length());
    }

}
