/*
 * Builds the second email-registration page, where the user enters a verification code. The next
 * button is enabled only while the field holds exactly six digits. On click, the entry must equal
 * the code last passed to setVerificationCode before it goes to RegisteredActivity.nextPage with
 * index 2. Tapping the get-code row or its icon asks RegisteredActivity to request a code again.
 */
package com.selravan.kids.ui.registerandreset;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.ui.registered.RegisteredActivity;
import com.selravan.kids.view.AppEditView;
import com.selravan.kids.view.BasePager;

import common.utils.PromptUtil;

public class RegistByEmailStep2Pager extends BasePager implements View.OnClickListener {

    private LinearLayout get_validcode;
    private ImageView get_validcode_iv;
    private AppEditView register_validcode_et;
    private View next_step_btn;
    private String verificationCode;
    private TextView verification_code_tv;
    /**
     * The same Context as the base class's ct, kept for building the toast in onClick.
     */
    private Context context;

    public RegistByEmailStep2Pager(Context ct) {
        super(ct);
        context = ct;
    }

    @Override
    public View initView() {

        View view = View.inflate(ct, R.layout.email_register_step2, null);
        next_step_btn = view.findViewById(R.id.next_step_btn);
        next_step_btn.setOnClickListener(this);
        get_validcode_iv = view.findViewById(R.id.get_validcode_iv);
        get_validcode = view.findViewById(R.id.get_validcode);
        get_validcode_iv.setOnClickListener(this);
        get_validcode.setOnClickListener(this);
        verification_code_tv = view.findViewById(R.id.verification_code_tv);

        register_validcode_et = view.findViewById(R.id.register_validcode_et);
        register_validcode_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString().trim();
                // For example, "123456" enables the button, while "12345" or "12a456" disable it;
                // because of the trim, surrounding spaces do not count.
                if (code.matches("\\d{6}")) {
                    next_step_btn.setEnabled(true);
                } else {
                    next_step_btn.setEnabled(false);
                }
            }
        });

        return view;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.get_validcode:
            case R.id.get_validcode_iv:
                ((RegisteredActivity) ct).getValidCodeAgain();
                break;
            case R.id.next_step_btn:
                String validCode = register_validcode_et.getText().toString().trim();
                // If setVerificationCode has not been called, verificationCode is null and equals
                // returns false, so every entry is rejected with the wrong-code toast.
                if (TextUtils.isEmpty(validCode) || !validCode.equals(verificationCode)) {
                    PromptUtil.toast(context, context.getString(R.string.validcode_wrong));
                    return;
                }
                ((RegisteredActivity) ct).nextPage(2, validCode, "");
                break;
        }

    }

    @Override
    public void clear() {

        register_validcode_et.setText("");
    }

    /**
     * Lets the activity set the button state directly; the next text change recomputes it from the
     * six-digit check.
     */
    public void setBtnEnable(boolean enable) {

        next_step_btn.setEnabled(enable);
    }

    /**
     * Must be called after initView, since it writes to verification_code_tv. It stores the
     * expected code for the comparison in onClick and also displays it.
     */
    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
        verification_code_tv.setText(verificationCode);
    }

    public void setUsername(String username) {

    }

}
