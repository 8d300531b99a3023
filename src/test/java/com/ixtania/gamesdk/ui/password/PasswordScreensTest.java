/*
 * Drives the change-password, forgot-password and code-verify screens against the test server
 * after a login. Change password hands the logged-in email on when the user forgets the password.
 * Forgot password has a mail code sent and starts the verify screen, which resets the password
 * with that code. Each test checks that the local field checks send nothing, then checks the
 * server's error text, and on success checks the toast, the finished screen, the reported event
 * and the sent parameters.
 */
package com.ixtania.gamesdk.ui.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtania.gamesdk.R;
import com.ixtania.gamesdk.ui.PwSwitchScreensBase;
import com.ixtania.gamesdk.ui.password.view.ForgetPwActivity;
import com.ixtania.gamesdk.ui.password.view.ForgetPwVerifyActivity;
import com.ixtania.gamesdk.ui.password.view.UpdPwActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;

public class PasswordScreensTest extends PwSwitchScreensBase {

    private static final String EMAIL = "ann@example.com";

    private UpdPwActivity openChangePassword() throws Exception {
        // The email account gives the screen an address to forward when forgot password is
        // pressed, as the email extra checked in the forgot-password test shows.
        server.createEmailAccount(EMAIL, "old-pass");
        logInAndOpenCenter(EMAIL, "old-pass");
        // The account info screen starts it with no extras.
        return open(UpdPwActivity.class, new Intent());
    }

    private static void fill(UpdPwActivity screen, String old, String fresh, String again) {
        type(screen, R.id.et_old_pw, old);
        type(screen, R.id.et_new_pw, fresh);
        type(screen, R.id.et_new_pw_again, again);
    }

    @Test
    public void changePasswordSendsTheNewOneAndReportsTheEvent() throws Exception {
        UpdPwActivity screen = openChangePassword();
        fill(screen, "old-pass", "new-pass", "new-pass");
        click(screen, R.id.tv_submit);

        assertToast(screen, R.string.gamesdk_toast_reset_pw_success);
        assertTrue(screen.isFinishing());
        assertEquals(List.of("EVENT_UPDATE_PASSWORD"), events);
        assertEquals("new-pass", server.lastParams("/user/account/udpPassword").get("new_password"));
    }

    @Test
    public void changePasswordChecksItsFieldsAndShowsTheServerError() throws Exception {
        UpdPwActivity screen = openChangePassword();
        fill(screen, "old-pass", "new-pass", "");
        click(screen, R.id.tv_submit);
        // An empty confirm field is caught before the mismatch check. Neither check sends the
        // udpPassword request, as the null params below show.
        assertToast(screen, R.string.gamesdk_toast_please_input_pw);
        fill(screen, "old-pass", "new-pass", "new-pasz");
        click(screen, R.id.tv_submit);
        assertToast(screen, R.string.gamesdk_toast_twice_pw_not_match);
        assertNull(server.lastParams("/user/account/udpPassword"));

        fill(screen, "bad-pass", "new-pass", "new-pass");
        click(screen, R.id.tv_submit);
        // A rejected old password toasts the server's message as it is, not a string resource, and
        // leaves the screen open with no event.
        assertEquals("wrong password", toast());
        assertProgressClosed();
        assertFalse(screen.isFinishing());
        assertTrue(events.isEmpty());
    }

    @Test
    public void eachEyeShowsAndHidesItsOwnField() throws Exception {
        UpdPwActivity screen = openChangePassword();
        int[][] pairs = {{R.id.iv_pw_eye_old, R.id.et_old_pw}, {R.id.iv_pw_eye_new, R.id.et_new_pw},
                {R.id.iv_pw_eye_new_again, R.id.et_new_pw_again}};
        // Clicking one eye reveals only its own field, and the inner loop checks that the other
        // two stay masked; a second click masks the field again. The reference comparison works
        // because other and pair come from the same array.
        for (int[] pair : pairs) {
            click(screen, pair[0]);
            assertEye(screen, pair[0], pair[1], true);
            for (int[] other : pairs) {
                if (other != pair) {
                    assertEye(screen, other[0], other[1], false);
                }
            }
            click(screen, pair[0]);
            assertEye(screen, pair[0], pair[1], false);
        }
    }

    private static void assertEye(Activity screen, int eye, int field, boolean shown) {
        ImageView icon = screen.findViewById(eye);
        // A shown field has the open-eye icon and no PasswordTransformationMethod; a hidden one
        // has the closed-eye icon and is masked.
        assertEquals(shown ? R.drawable.gamesdk_ic_eye : R.drawable.gamesdk_ic_eye_close,
                shadowOf(icon.getDrawable()).getCreatedFromResId());
        EditText input = screen.findViewById(field);
        assertEquals(!shown, input.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void forgotPasswordFromChangePasswordResetsItByMailCode() throws Exception {
        UpdPwActivity change = openChangePassword();
        click(change, R.id.tv_forget_pw);
        // Going on to forgot password finishes the change-password screen and passes the logged-in
        // email as the email extra.
        assertTrue(change.isFinishing());
        Intent started = shadowOf(change).getNextStartedActivity();
        assertEquals(EMAIL, started.getStringExtra("email"));

        ForgetPwActivity forget = open(ForgetPwActivity.class, started);
        EditText mail = forget.findViewById(R.id.et_mail);
        assertEquals(EMAIL, mail.getText().toString());
        // A passed-in email is filled in and locked, so submit needs no typing.
        assertFalse(mail.isEnabled());
        click(forget, R.id.tv_submit);
        // Sending the code is asynchronous, so the test waits until the screen finishes before
        // reading the verify screen it started.
        waitFor(forget::isFinishing);
        assertEquals("2", server.lastParams("/system/email/sendCode").get("type"));
        started = shadowOf(forget).getNextStartedActivity();
        assertEquals(ForgetPwVerifyActivity.class.getName(), started.getComponent().getClassName());

        ForgetPwVerifyActivity verify = open(ForgetPwVerifyActivity.class, started);
        assertTrue(((TextView) verify.findViewById(R.id.tv_info)).getText().toString().contains(EMAIL));
        type(verify, R.id.et_code, server.mailCode(EMAIL));
        type(verify, R.id.et_password, "reset-pass");
        click(verify, R.id.tv_submit);

        assertToast(verify, R.string.gamesdk_toast_reset_pw_success);
        assertTrue(verify.isFinishing());
        assertEquals(List.of("EVENT_FORGET_PASSWORD"), events);
        // The reset endpoint gets the new password under the key password, where change password
        // used new_password.
        assertEquals("reset-pass", server.lastParams("/user/account/resetPassword").get("password"));
    }

    @Test
    public void forgotPasswordChecksTheAddressTheCodeAndThePassword() throws Exception {
        server.createEmailAccount(EMAIL, "old-pass");
        logInAndOpenCenter(null, null);
        // The switch center opens it with no email.
        ForgetPwActivity forget = open(ForgetPwActivity.class, new Intent());
        // An address that fails the format check is rejected locally. A well-formed address with
        // no account gets the account-not-exist toast once the progress dialog closes, and no code
        // is sent and no screen is started.
        type(forget, R.id.et_mail, "not-an-address");
        click(forget, R.id.tv_submit);
        assertToast(forget, R.string.gamesdk_toast_not_valid_mail);
        type(forget, R.id.et_mail, "nobody@example.com");
        click(forget, R.id.tv_submit);
        assertToast(forget, R.string.gamesdk_toast_account_not_exist);
        assertProgressClosed();
        assertNull(server.lastParams("/system/email/sendCode"));
        assertNull(shadowOf(forget).getNextStartedActivity());

        ForgetPwVerifyActivity verify = open(ForgetPwVerifyActivity.class,
                new Intent().putExtra("email", EMAIL));
        // Checks run in order: an empty code first, then an empty password, and only with both
        // filled does a request go out. No code was mailed in this test, so 000000 draws the
        // server's error text and the screen stays open.
        click(verify, R.id.tv_submit);
        assertToast(verify, R.string.gamesdk_toast_please_input_code);
        type(verify, R.id.et_code, "000000");
        click(verify, R.id.tv_submit);
        assertToast(verify, R.string.gamesdk_toast_please_input_pw);
        type(verify, R.id.et_password, "reset-pass");
        click(verify, R.id.tv_submit);
        assertEquals("wrong or expired code", toast());
        assertProgressClosed();
        assertFalse(verify.isFinishing());
        assertTrue(events.isEmpty());
    }

    @Test
    public void verifyScreenResendsAfterTheCountdownAndTogglesThePassword() throws Exception {
        server.createEmailAccount(EMAIL, "old-pass");
        logInAndOpenCenter(null, null);
        ForgetPwVerifyActivity verify = open(ForgetPwVerifyActivity.class,
                new Intent().putExtra("email", EMAIL));
        TextView resend = verify.findViewById(R.id.tv_resend);
        // Idling the main looper for 30 s moves the countdown on: the label shows 29 and ignores
        // clicks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Whole seconds left, truncated.
        assertEquals(verify.getString(R.string.gamesdk_send_code_countdown, 29), resend.getText().toString());
        assertFalse(resend.isClickable());
        // 31 s more, 61 s in all, ends the countdown: the label reads resend and can be clicked
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(verify.getString(R.string.gamesdk_send_code_resend), resend.getText().toString());
        assertTrue(resend.isClickable());

        click(verify, R.id.tv_resend);
        // A resend mails a fresh code and restarts the countdown, so the label is unclickable
        // again. The request uses the same type as the first send.
        waitFor(() -> server.mailCode(EMAIL) != null && !resend.isClickable());
        assertEquals("2", server.lastParams("/system/email/sendCode").get("type"));

        // The verify screen's single eye toggles its password field the same way the three eyes do
        // on change password.
        click(verify, R.id.iv_pw_eye);
        assertEye(verify, R.id.iv_pw_eye, R.id.et_password, true);
        click(verify, R.id.iv_pw_eye);
        assertEye(verify, R.id.iv_pw_eye, R.id.et_password, false);
    }
}
