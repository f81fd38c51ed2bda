/*
 * Drives the registration and password-reset screens end to end under Robolectric, each test
 * starting from the log-in screen and following one of its links into the screen that link starts.
 * Both screens keep their steps as pages of one pager. The tests find a page by a field it holds,
 * type into it, press its button and wait for the pager to reach the next index. Outcomes are
 * checked through toasts, the pager position, the activity finishing, and a blocking log-in
 * request sent through the app's network client.
 */
package com.selravan.kids.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.selravan.kids.R;
import com.selravan.kids.component.MyApplication;
import com.selravan.kids.network.socket.request.LoginParams;
import com.selravan.kids.network.socket.response.LoginResult;
import com.selravan.kids.testing.ServerRule;
import com.selravan.kids.ui.login.LoginActivity_;
import com.selravan.kids.ui.registered.RegisteredActivity_;
import com.selravan.kids.ui.resetpassword.ResetPasswordActivity_;
import com.selravan.kids.view.AppEditView;
import com.selravan.kids.view.CustomScrollViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RegistrationTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** The screen the log-in link opens. */
    private static <T extends Activity> T fromLogIn(int link, Class<T> screen) {
        // setup() runs the log-in activity through create, start and resume, so its views exist
        // and respond to clicks.
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        ServerRule.click(login.findViewById(link));
        // The target is built from the intent the click recorded on the log-in activity's shadow,
        // so the new screen receives whatever extras the link set rather than an empty intent.
        return Robolectric.buildActivity(screen, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /** The page of the screen's pager that holds this field. */
    private static View page(Activity screen, int field) {
        CustomScrollViewPager pager = screen.findViewById(R.id.register_pager);
        // Pages are matched by their content rather than taken by child index, so the result does
        // not depend on the order in which the pager added its page views.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(field) != null) {
                return pager.getChildAt(i);
            }
        }
        // Reached only when no child of the pager holds the field; the AssertionError fails the
        // test at this lookup.
        throw new AssertionError("no page with the field");
    }

    /**
     * Casts to AppEditView and sets the text through it; a field id that is not an AppEditView
     * fails with ClassCastException.
     */
    private static void type(View page, int field, String text) {
        ((AppEditView) page.findViewById(field)).setText(text);
    }

    private static LoginResult login(String user, String password) {
        // Sends a blocking LoginParams request with a null third argument and returns the parsed
        // LoginResult; the tests read code 0 as accepted and, after a reset, 1 as the old password
        // refused.
        return MyApplication.getInstance().getNetworkClient().socketBlockingRequest(LoginResult.class, new LoginParams(user, password, null));
    }

    private static void awaitPage(Activity screen, int index) {
        // Polls until the pager shows the given zero-based page, so 1 is the second step, rather
        // than asserting the position once right after the click.
        ServerRule.await(() -> ((CustomScrollViewPager) screen.findViewById(R.id.register_pager)).getCurrentItem() == index);
    }

    @Test
    public void registeringWithTheMailedCodeCreatesAnAccountThatLogsIn() {
        // Registration runs over three pages: email, phone and agreement on page 0, the code on
        // page 1, the password on page 2; then the account must log in.
        RegisteredActivity_ register = fromLogIn(R.id.login_register, RegisteredActivity_.class);
        View step1 = page(register, R.id.agreement_cb);
        // With every field empty and the agreement unticked, the first step's button starts
        // disabled.
        assertFalse(step1.findViewById(R.id.next_step_btn).isEnabled());
        type(step1, R.id.register_username_et, "aunt@example.com");
        type(step1, R.id.phone_number_et, "13800000009");
        ((CheckBox) step1.findViewById(R.id.agreement_cb)).setChecked(true);
        ServerRule.click(step1.findViewById(R.id.next_step_btn));
        // The pager must reach page 1 before that page's fields are used.
        awaitPage(register, 1);
        View step2 = page(register, R.id.register_validcode_et);
        // The code is read from the page's verification_code_tv text and typed back; the test
        // requires it to be exactly six digits.
        String code = ((android.widget.TextView) step2.findViewById(R.id.verification_code_tv)).getText().toString();
        assertTrue(code.matches("\\d{6}"));
        type(step2, R.id.register_validcode_et, code);
        ServerRule.click(step2.findViewById(R.id.next_step_btn));
        awaitPage(register, 2);
        View step3 = page(register, R.id.password_et);
        type(step3, R.id.password_et, "secret1");
        type(step3, R.id.password_again_et, "secret1");
        ServerRule.click(step3.findViewById(R.id.password_btn));
        // Submitting the password finishes the screen; the log-in below then checks the new
        // account with that password.
        ServerRule.await(register::isFinishing);
        assertEquals(0, login("aunt@example.com", "secret1").code);
    }

    @Test
    public void badInputIsRefusedWithThePagesMessage() {
        RegisteredActivity_ register = fromLogIn(R.id.login_register, RegisteredActivity_.class);
        View step1 = page(register, R.id.agreement_cb);
        ((CheckBox) step1.findViewById(R.id.agreement_cb)).setChecked(true);
        // The agreement is ticked first, so each refusal below comes from the field checks; an
        // address like "not-a-mail" gets the email_error toast.
        type(step1, R.id.register_username_et, "not-a-mail");
        type(step1, R.id.phone_number_et, "13800000009");
        ServerRule.click(step1.findViewById(R.id.next_step_btn));
        assertEquals(register.getString(R.string.email_error), ShadowToast.getTextOfLatestToast());
        type(step1, R.id.register_username_et, "aunt@example.com");
        // With a valid address, a phone containing letters gets the register_phone_hid toast; the
        // latest toast is read after each click.
        type(step1, R.id.phone_number_et, "12ab");
        ServerRule.click(step1.findViewById(R.id.next_step_btn));
        assertEquals(register.getString(R.string.register_phone_hid), ShadowToast.getTextOfLatestToast());
        // Once both fields are valid the pager moves on, showing that the two refusals did not
        // block later attempts.
        type(step1, R.id.phone_number_et, "13800000009");
        ServerRule.click(step1.findViewById(R.id.next_step_btn));
        awaitPage(register, 1);
        View step2 = page(register, R.id.register_validcode_et);
        String code = ((android.widget.TextView) step2.findViewById(R.id.verification_code_tv)).getText().toString();
        // Picks a six-character code that differs from the shown one: 000000, or 111111 when the
        // shown code is itself 000000.
        type(step2, R.id.register_validcode_et, code.equals("000000") ? "111111" : "000000");
        ServerRule.click(step2.findViewById(R.id.next_step_btn));
        assertEquals(register.getString(R.string.validcode_wrong), ShadowToast.getTextOfLatestToast());
        // A wrong code leaves the pager on page 1.
        assertEquals(1, ((CustomScrollViewPager) register.findViewById(R.id.register_pager)).getCurrentItem());
    }

    @Test
    public void resettingThePasswordMakesTheNewOneWorkAndTheOldOneFail() {
        ResetPasswordActivity_ reset = fromLogIn(R.id.login_forget_password, ResetPasswordActivity_.class);
        // Both screens use R.id.register_pager; this title check confirms the reset variant
        // opened.
        assertEquals("Reset password", ((android.widget.TextView) reset.findViewById(R.id.navigation_title_center_text)).getText().toString());
        View step1 = page(reset, R.id.agreement_cb);
        // Only the address is typed on this first page; unlike registration, no phone or agreement
        // is set before pressing next.
        type(step1, R.id.register_username_et, "parent@example.com");
        ServerRule.click(step1.findViewById(R.id.next_step_btn));
        awaitPage(reset, 1);
        View step2 = page(reset, R.id.password_et);
        // Here the code is shown in password_code_tip on the same page as the new password, so
        // page 1 holds the code and both password fields.
        String code = ((android.widget.TextView) step2.findViewById(R.id.password_code_tip)).getText().toString();
        type(step2, R.id.password_code_et, code);
        type(step2, R.id.password_et, "fresh12");
        type(step2, R.id.password_again_et, "fresh12");
        ServerRule.click(step2.findViewById(R.id.password_btn));
        ServerRule.await(reset::isFinishing);
        assertEquals(0, login("parent@example.com", "fresh12").code);
        // The former password 123456, which the other test classes log in with, now returns code
        // 1.
        assertEquals(1, login("parent@example.com", "123456").code);
    }
}
