/*
 * The log-in button checks both fields, writes the credentials into AppDefault, then subscribes to
 * LoginUtil.login and turns its result into either the main screen or a toast. The registration
 * and reset links only open their screens. The single subscription is disposed in onDestroy.
 */
package com.selravan.kids.ui.login;

import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.selravan.kids.R;
import com.selravan.kids.config.userdefault.AppDefault;
import com.selravan.kids.ui.main.MainActivity_;
import com.selravan.kids.ui.registered.RegisteredActivity_;
import com.selravan.kids.ui.resetpassword.ResetPasswordActivity_;
import com.selravan.kids.util.login.LoginUtil;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import cn.brinobex.product.util.ProductUiUtil;
import io.reactivex.disposables.Disposable;

/**
 * Log-in with user name (e-mail) and password; links to registration and password reset.
 */
@EActivity(R.layout.activity_login)
public class LoginActivity extends AppCompatActivity {
    @ViewById
    EditText login_username;
    @ViewById
    EditText login_password;

    private Disposable disposable;

    @Click
    void login_button() {
        // Only the user name is trimmed; the password is used exactly as typed, spaces included.
        String username = login_username.getText().toString().trim();
        String password = login_password.getText().toString();
        if (username.isEmpty() || password.isEmpty()) {
            ProductUiUtil.toast(this, R.string.login_input_null);
            return;
        }
        // The credentials are stored before the request and login is passed only the activity;
        // they stay stored whatever the result.
        AppDefault appDefault = new AppDefault();
        appDefault.setUsername(username);
        appDefault.setPassword(password);
        disposable = LoginUtil.login(this).subscribe(result -> {
            // Any result other than SUCCESS or PASSWORD_ERROR, whatever its cause, is shown as no
            // connection.
            if (LoginUtil.SUCCESS.equals(result)) {
                // loggedIn(true) makes MainActivity skip its own stored-credential log-in and show
                // the watches at once; this screen then finishes.
                MainActivity_.intent(this).loggedIn(true).start();
                finish();
            } else if (LoginUtil.PASSWORD_ERROR.equals(result)) {
                ProductUiUtil.toast(this, R.string.login_password_error);
            } else {
                ProductUiUtil.toast(this, R.string.app_no_connection);
            }
        });
    }

    @Click
    void login_register() {
        RegisteredActivity_.intent(this).start();
    }

    @Click
    void login_forget_password() {
        ResetPasswordActivity_.intent(this).start();
    }

    @Override
    protected void onDestroy() {
        // Null when no log-in was ever attempted; disposing keeps the result callback from running
        // on a destroyed activity.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
