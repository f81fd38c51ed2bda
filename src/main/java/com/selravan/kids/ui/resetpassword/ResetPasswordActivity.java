/*
 * Runs a password reset on a two-page pager: page 0 takes the e-mail, and page 1 takes the
 * e-mailed code and the new password. nextPage stores the e-mail and reuses
 * RegisteredActivity.requestEmailCode with the reset code type. reset later sends that e-mail
 * together with the page's code, the password and the stored country.
 */
package com.selravan.kids.ui.resetpassword;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.selravan.kids.R;
import com.selravan.kids.config.userdefault.AppDefault;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.NetworkModel;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.ResetPwdParams;
import com.selravan.kids.network.socket.response.BasicResult;
import com.selravan.kids.ui.registered.RegisteredActivity;
import com.selravan.kids.ui.registerandreset.RegisterPagerAdapter;
import com.selravan.kids.ui.registerandreset.ResetPwdEmailStep1Pager;
import com.selravan.kids.view.BasePager;
import com.selravan.kids.view.CustomScrollViewPager;
import com.selravan.kids.view.NavigationTitleView;
import com.selravan.kids.view.PasswordPager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.Arrays;

import common.utils.PromptUtil;

/**
 * Password reset by e-mail: the e-mail, then the e-mailed code and the new password.
 */
@EActivity(R.layout.activity_register)
public class ResetPasswordActivity extends AppCompatActivity {
    /** Code type of a password reset. */
    public static final String CODE_RESET = "2";

    @ViewById
    NavigationTitleView register_title;
    @ViewById
    CustomScrollViewPager register_pager;

    private final NetworkModel networkModel = new NetworkModel();
    private PasswordPager passwordPager;
    /**
     * Set by nextPage and read by reset for the request.
     */
    private String email;

    @AfterViews
    void afterViews() {
        register_title.setCenterText(getString(R.string.rest_password));
        // Unlike registration, the pager's callback hands over both the code and the password,
        // matching reset's parameters.
        passwordPager = new PasswordPager(this, true, this::reset);
        register_pager.setAdapter(new RegisterPagerAdapter(Arrays.<BasePager>asList(new ResetPwdEmailStep1Pager(this), passwordPager)));
    }

    public void nextPage(int step, String email) {
        this.email = email;
        RegisteredActivity.requestEmailCode(this, networkModel, email, CODE_RESET, code -> {
            passwordPager.setVerificationCode(code);
            // The pager moves only after a code has been fetched, and it moves to page step as
            // passed by the caller.
            register_pager.setCurrentItem(step);
        });
    }

    private void reset(String code, String password) {
        // The country comes from the stored app settings at the moment of the reset, not from the
        // pager.
        networkModel.loadDataFromServer(new SocketRequest<BasicResult>(new ResetPwdParams(email, password, code, new AppDefault().getCountry()),
                new NetworkListener<BasicResult>() {
                    @Override
                    public void onSuccess(BasicResult result) {
                        if (result.code == 0) {
                            PromptUtil.toast(ResetPasswordActivity.this, R.string.reset_success);
                            finish();
                        } else {
                            // Any non-zero result is reported as a wrong code, without the
                            // server's description, and the screen stays on the password page.
                            PromptUtil.toast(ResetPasswordActivity.this, R.string.validcode_wrong);
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        PromptUtil.toast(ResetPasswordActivity.this, R.string.app_no_connection);
                    }
                }));
    }
}
