/*
 * Runs e-mail registration on a three-page pager: page 0 collects the e-mail and phone, page 1
 * checks the e-mailed code, and page 2 takes the password and submits. The pages call back into
 * nextPage and getValidCodeAgain, which keep the e-mail, phone and checked code in fields until
 * register sends them together. Code requests go through requestEmailCode, a chain of two requests
 * that ResetPasswordActivity also uses. The pager advances only once a code has come back.
 */
package com.selravan.kids.ui.registered;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Consumer;

import com.android.volley.VolleyError;
import com.selravan.kids.R;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.NetworkModel;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.EmailGetValidCodeFormServerParams;
import com.selravan.kids.network.socket.request.EmailGetValidCodeParams;
import com.selravan.kids.network.socket.request.EmailRegisterParams;
import com.selravan.kids.network.socket.response.BasicResult;
import com.selravan.kids.network.socket.response.VerificationCodeResult;
import com.selravan.kids.ui.registerandreset.RegistByEmailStep1Pager;
import com.selravan.kids.ui.registerandreset.RegistByEmailStep2Pager;
import com.selravan.kids.ui.registerandreset.RegisterPagerAdapter;
import com.selravan.kids.view.BasePager;
import com.selravan.kids.view.CustomScrollViewPager;
import com.selravan.kids.view.PasswordPager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.Arrays;

import common.utils.PromptUtil;

/**
 * Registration by e-mail: e-mail and phone, the e-mailed code, the password; then back to log-in.
 */
@EActivity(R.layout.activity_register)
public class RegisteredActivity extends AppCompatActivity {
    /** Code type of a registration. */
    public static final String CODE_REGISTER = "1";

    /**
     * The pages are ordered step 1, code, password, and the setCurrentItem indexes below depend on
     * that order.
     */
    @ViewById
    CustomScrollViewPager register_pager;

    private final NetworkModel networkModel = new NetworkModel();
    private RegistByEmailStep2Pager codePager;
    private String email;
    private String phone;
    /**
     * The code confirmed on page 1, kept for register; it is null until nextPage is called with a
     * step other than 1.
     */
    private String code;

    @AfterViews
    void afterViews() {
        codePager = new RegistByEmailStep2Pager(this);
        // The pager's first callback argument is ignored because the code was already stored from
        // page 1.
        PasswordPager passwordPager = new PasswordPager(this, false, (unused, password) -> register(password));
        register_pager.setAdapter(new RegisterPagerAdapter(Arrays.<BasePager>asList(new RegistByEmailStep1Pager(this), codePager, passwordPager)));
    }

    /** Step 1 gives the e-mail and phone (then the code is asked for); step 2 the checked code. */
    public void nextPage(int step, String first, String second) {
        if (step == 1) {
            email = first;
            phone = second;
            // Stays on page 0 until the code arrives, then moves to page 1; a failed request
            // leaves the user on page 0 with a toast.
            requestCode(1);
        } else {
            code = first;
            register_pager.setCurrentItem(2);
        }
    }

    public void getValidCodeAgain() {
        // Passing the current page keeps the pager where it is once the new code arrives:
        // resending from page 1 lands on page 1 again.
        requestCode(register_pager.getCurrentItem());
    }

    private void requestCode(int pageAfter) {
        requestEmailCode(this, networkModel, email, CODE_REGISTER, code -> {
            codePager.setVerificationCode(code);
            register_pager.setCurrentItem(pageAfter);
        });
    }

    /**
     * Has the server mail a code of this type to the address, then fetches it for the code check;
     * the code goes to onCode.
     */
    public static void requestEmailCode(AppCompatActivity activity, NetworkModel networkModel, String email, String codeType,
                                        Consumer<String> onCode) {
        networkModel.loadDataFromServer(new SocketRequest<BasicResult>(new EmailGetValidCodeParams(email), new NetworkListener<BasicResult>() {
            @Override
            public void onSuccess(BasicResult result) {
                // A non-zero code shows the server's description, and the second request never
                // starts.
                if (result.code != 0) {
                    PromptUtil.toast(activity, result.desc);
                    return;
                }
                networkModel.loadDataFromServer(new SocketRequest<VerificationCodeResult>(new EmailGetValidCodeFormServerParams(email, codeType),
                        new NetworkListener<VerificationCodeResult>() {
                            @Override
                            public void onSuccess(VerificationCodeResult result) {
                                // Only success forwards the code; a non-zero result here ends
                                // silently, so the pager does not move.
                                if (result.code == 0) {
                                    onCode.accept(result.result);
                                }
                            }

                            @Override
                            public void onError(VolleyError error) {
                                PromptUtil.toast(activity, R.string.app_no_connection);
                            }
                        }));
            }

            @Override
            public void onError(VolleyError error) {
                PromptUtil.toast(activity, R.string.app_no_connection);
            }
        }));
    }

    /**
     * Sends the fields set by both nextPage steps, so it must run after page 1 has stored the
     * code.
     */
    private void register(String password) {
        EmailRegisterParams params = new EmailRegisterParams();
        params.setUsername(email);
        params.setPhone(phone);
        params.setUserpwd(password);
        params.setValidcode(code);
        networkModel.loadDataFromServer(new SocketRequest<BasicResult>(params, new NetworkListener<BasicResult>() {
            @Override
            public void onSuccess(BasicResult result) {
                if (result.code == 0) {
                    PromptUtil.toast(RegisteredActivity.this, R.string.register_success);
                    // Finishing closes the pager screen; a failure leaves it open on the password
                    // page with the server's description.
                    finish();
                } else {
                    PromptUtil.toast(RegisteredActivity.this, result.desc);
                }
            }

            @Override
            public void onError(VolleyError error) {
                PromptUtil.toast(RegisteredActivity.this, R.string.app_no_connection);
            }
        }));
    }
}
