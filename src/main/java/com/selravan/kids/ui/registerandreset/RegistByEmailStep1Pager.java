/*
 * Builds the first email-registration page: an email field, a phone field, an agreement checkbox,
 * a next button, and agreement text whose two linked phrases open the install agreement. The
 * checkbox gates the next button. submit checks the email first, then the phone, and passes both
 * to RegisteredActivity.nextPage with page index 1. initView must run before submit, clear or
 * showButton, because those use the views it looks up. When AppUtil.isKidsGuardian() holds, the
 * phone field gets a prefix the first time it gains focus.
 */
package com.selravan.kids.ui.registerandreset;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.base.MyConstants;
import com.selravan.kids.ui.registered.RegisteredActivity;
import com.selravan.kids.util.AppUtil;
import com.selravan.kids.view.AppEditView;
import com.selravan.kids.view.BasePager;

import common.utils.PromptUtil;

import java.util.regex.Pattern;

public class RegistByEmailStep1Pager extends BasePager implements View.OnClickListener {

    private String mUsername;
    private String mPhoneNumber;
    private AppEditView phone_number_et;
    private AppEditView register_username_et;
    private View next_step_btn;
    private CheckBox agreement_cb;
    private boolean usernameinputOK;
    private boolean phonenumberinputOK;
    private String regex_username;
    private String email_regex_username;
    private TextView agreeText;
    /**
     * Stays true until the phone field first gains focus, so the prefill in initView runs at most
     * once per pager instance.
     */
    private boolean firstIn = true;

    public RegistByEmailStep1Pager(Context ct) {
        super(ct);
    }

    @Override
    public View initView() {

        // The pattern stored under regex_username is the one submit later checks the phone number
        // against.
        regex_username = ct.getResources().getString(R.string.regex_username);
        email_regex_username = ct.getResources().getString(R.string.email_regex_username);
        View view = View.inflate(ct, R.layout.email_register_step1, null);
        view.findViewById(R.id.agree_item).setOnClickListener(this);
        view.findViewById(R.id.privacy_item).setOnClickListener(this);

        phone_number_et = view.findViewById(R.id.phone_number_et);
        register_username_et = view.findViewById(R.id.register_username_et);

        agreement_cb = view.findViewById(R.id.agreement_cb);

        agreeText = view.findViewById(R.id.agree_text);
        next_step_btn = view.findViewById(R.id.next_step_btn);
        next_step_btn.setOnClickListener(this);

        String agree_item2 = ct.getString(R.string.agree_item2);
        String agree_item3 = ct.getString(R.string.agree_item3);

        // The two linked phrases are located by indexOf in this concatenation. For example, if
        // agree_item1 is 10 characters, agree_item2 starts at 3 + 10 = 13 because of the three
        // leading spaces. indexOf returns the first match, so if a phrase's text also occurs
        // earlier in the string, the span covers that earlier copy instead.
        String agreeTextString = "   " + ct.getString(R.string.agree_item1) + agree_item2 + agree_item3;
        SpannableStringBuilder style = new SpannableStringBuilder(agreeTextString);
        // Tapping the agree_item2 phrase opens the install agreement; updateDrawState paints it in
        // the link color without the default link underline.
        style.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                AppUtil.intentToInstallAgreement(ct);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }

        }, agreeTextString.indexOf(agree_item2),
                agreeTextString.indexOf(agree_item2) + agree_item2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The agree_item3 phrase gets the same link color and also opens the install agreement.
        style.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                AppUtil.intentToInstallAgreement(ct);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }

        }, agreeTextString.indexOf(agree_item3),
                agreeTextString.indexOf(agree_item3) + agree_item3.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Recolors the phrase gray; this override replaces UnderlineSpan's own drawing, so the
        // span contributes only the color to the paint.
        UnderlineSpan underlineSpan1 = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ct.getResources().getColor(R.color.gray));
            }
        };

        UnderlineSpan underlineSpan2 = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ct.getResources().getColor(R.color.gray));
            }
        };

        // Each phrase carries both a clickable span and a gray span over the same range, and each
        // of them adjusts the paint for that range.
        style.setSpan(underlineSpan1, agreeTextString.indexOf(agree_item2),
                agreeTextString.indexOf(agree_item2) + agree_item2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(underlineSpan2, agreeTextString.indexOf(agree_item3),
                agreeTextString.indexOf(agree_item3) + agree_item3.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpan
        // onClick handlers.
        agreeText.setMovementMethod(LinkMovementMethod.getInstance());
        agreeText.setText(style);

        // Keeps the next button enabled exactly while the agreement box is checked.
        agreement_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                next_step_btn.setEnabled(isChecked);
            }
        });

        if (AppUtil.isKidsGuardian()) {
            // Prefill the country code the first time the phone field gains focus
            phone_number_et.getEditText().setOnFocusChangeListener((v, hasFocus) -> {
                // hasFocus skips focus loss, and firstIn ensures that a user who deletes the
                // prefix is not given it again on refocus.
                if (hasFocus && firstIn) {
                    phone_number_et.setText("+7");
                    phone_number_et.getEditText().setFocusable(true);
                    phone_number_et.getEditText().setFocusableInTouchMode(true);
                    phone_number_et.getEditText().requestFocus();
                    // The soft keyboard is shown explicitly so it comes up right after the
                    // prefill.
                    InputMethodManager imm = (InputMethodManager) phone_number_et.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(phone_number_et.getEditText(), InputMethodManager.SHOW_IMPLICIT);
                    firstIn = false;
                }
            });

        }

        // The listener fires only on changes, so the button's starting state is synced to the
        // checkbox here.
        next_step_btn.setEnabled(agreement_cb.isChecked());

        return view;
    }

    @Override
    public void onClick(View v) {

        // Both agreement rows open the same install-agreement screen as the spans in the agreement
        // text.
        switch (v.getId()) {
            case R.id.next_step_btn:
                submit();
                break;
            case R.id.agree_item:
                AppUtil.intentToInstallAgreement(ct);
                break;
            case R.id.privacy_item:
                AppUtil.intentToInstallAgreement(ct);
                break;
        }

    }

    /**
     * Validation stops at the first failing check, so at most one toast appears; the phone check
     * runs only after the email matches EMIAL_PATT.
     */
    public void submit() {
        mUsername = register_username_et.getText().toString().trim();
        mPhoneNumber = phone_number_et.getText().toString().trim();
        if (!Pattern.matches(MyConstants.EMIAL_PATT, mUsername)) {
            PromptUtil.toast(ct, ct.getString(R.string.email_error));
        }
        else if (!mPhoneNumber.matches(regex_username)) {
            PromptUtil.toast(ct, ct.getString(R.string.register_phone_hid));
        } else {
            // Focus is cleared and the keyboard hidden before switching pages, so the keyboard
            // does not stay over the next page.
            phone_number_et.getEditText().clearFocus();
            InputMethodManager imm = (InputMethodManager) phone_number_et.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(phone_number_et.getEditText().getWindowToken(), 0);
            ((RegisteredActivity) ct).nextPage(1, mUsername, mPhoneNumber);
        }
    }

    @Override
    public void clear() {

        // Only the email field is reset; the phone field and the firstIn flag keep their current
        // state.
        register_username_et.setText("");
    }

    /**
     * Returns this so the call can be chained on the pager.
     */
    public RegistByEmailStep1Pager showButton(boolean showButton) {
        next_step_btn.setVisibility(showButton ? View.VISIBLE : View.GONE);
        return this;
    }

    public void setBtnEnable(boolean enable) {
    }
}
