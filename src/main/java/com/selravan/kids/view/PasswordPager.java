/*
 * Builds the password step of a paged flow: an optional code tip and code field, two password
 * fields and a submit button. Submit checks that the first password is non-empty after trimming
 * and equals the trimmed second one, showing a toast otherwise, then passes the trimmed code and
 * password to the listener.
 */
package com.selravan.kids.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selravan.kids.R;

import common.utils.PromptUtil;

/**
 * The last step of registering or resetting a password: the password twice (and, for a reset, the
 * e-mailed code, shown above).
 */
public class PasswordPager extends BasePager {
    public interface OnPasswordListener {
        void submit(String code, String password);
    }

    /**
     * Fixed at construction; it decides whether the code views are shown.
     */
    private final boolean withCode;
    private final OnPasswordListener listener;
    private TextView codeTip;
    private AppEditView codeText;
    private AppEditView password;
    private AppEditView passwordAgain;

    public PasswordPager(Context context, boolean withCode, OnPasswordListener listener) {
        super(context);
        this.withCode = withCode;
        this.listener = listener;
    }

    @Override
    public View initView() {
        View view = LayoutInflater.from(ct).inflate(R.layout.password_pager, null);
        codeTip = view.findViewById(R.id.password_code_tip);
        codeText = view.findViewById(R.id.password_code_et);
        password = view.findViewById(R.id.password_et);
        passwordAgain = view.findViewById(R.id.password_again_et);
        codeTip.setVisibility(withCode ? View.VISIBLE : View.GONE);
        codeText.setVisibility(withCode ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.password_btn).setOnClickListener(v -> {
            String first = password.getText().trim();
            if (first.isEmpty()) {
                PromptUtil.toast(ct, R.string.password_null);
            } else if (!first.equals(passwordAgain.getText().trim())) {
                PromptUtil.toast(ct, R.string.password_differ);
            } else {
                // When withCode is false the hidden code field's text is still read and passed.
                listener.submit(codeText.getText().trim(), first);
            }
        });
        return view;
    }

    /** Shows the code that the server issued. */
    public void setVerificationCode(String code) {
        // Builds the view if needed so codeTip exists; without this a call before the page is
        // shown would find codeTip null.
        getRootView();
        codeTip.setText(code);
    }

    @Override
    public void clear() {
        // Only the password fields are cleared and the code stays; the view must already have been
        // built.
        password.setText("");
        passwordAgain.setText("");
    }
}
