/*
 * Covers the two-step email binding: BindEmailActivity checks the address with the server and
 * sends a code, then BindEmailVerifyActivity takes the code and a password and binds them to the
 * logged-in user. Tests fill fields with type, press buttons with click, and read the requests the
 * fake server recorded, the toasts and the center callback's events. The full path hands each
 * screen's result code back up through the info screen to the center. The verify screen's resend
 * countdown is driven by idling the main looper.
 */
package com.ixtania.gamesdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.security.UserPrefs;

import com.ixtania.gamesdk.GameSdkState;
import com.ixtania.gamesdk.R;
import com.ixtania.gamesdk.ui.account.view.AccountInfoActivity;
import com.ixtania.gamesdk.ui.bind_email.view.BindEmailActivity;
import com.ixtania.gamesdk.ui.bind_email.view.BindEmailVerifyActivity;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

public class BindEmailScreensTest extends AccountScreensBase {

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Resource id the eye icon's drawable was created from, which tells the open-eye and
     * closed-eye icons apart.
     */
    private static int eyeIcon(Activity verify) {
        ImageView eye = verify.findViewById(R.id.iv_pw_eye);
        return shadowOf(eye.getDrawable()).getCreatedFromResId();
    }

    /**
     * Builds the verify screen directly with the email extra, skipping the first screen.
     */
    private BindEmailVerifyActivity openVerify(String email) {
        Intent intent = new Intent().putExtra("email", email);
        return Robolectric.buildActivity(BindEmailVerifyActivity.class, intent).setup().get();
    }

    @Test
    public void infoEmailRowBindsAnEmailThroughBothScreens() throws Exception {
        login(null, null);
        openCenter();
        IntentForResult info = click(center, R.id.layout_account_info);
        Activity infoScreen = open(AccountInfoActivity.class, info);
        IntentForResult bind = click(infoScreen, R.id.layout_email);
        Activity bindScreen = open(BindEmailActivity.class, bind);

        type(bindScreen, R.id.et_mail, "bob@example.com");
        // A valid, free address is checked on the server and sent a code with type "1", and the
        // screen finishes after starting the verify screen with the address.
        click(bindScreen, R.id.tv_login);
        waitFor(bindScreen::isFinishing);
        assertEquals("bob@example.com", server.lastParams("/system/email/checkMail").get("email"));
        assertEquals("1", server.lastParams("/system/email/sendCode").get("type"));
        Intent verifyIntent = shadowOf(bindScreen).getNextStartedActivity();
        assertEquals("bob@example.com", verifyIntent.getStringExtra("email"));

        Activity verify = Robolectric.buildActivity(BindEmailVerifyActivity.class, verifyIntent)
                .setup().get();
        assertEquals("A verification code was sent to bob@example.com", text(verify, R.id.tv_info));
        // The code the fake server sent to that address.
        type(verify, R.id.et_code, server.mailCode("bob@example.com"));
        type(verify, R.id.et_password, "pass123");
        click(verify, R.id.tv_login);
        waitFor(() -> !events.isEmpty() && !loading());

        assertEquals(List.of("EVENT_BIND_EMAIL"), events);
        assertTrue(verify.isFinishing());
        assertEquals("1", server.lastParams("/system/email/checkCode").get("type"));
        Map<String, String> bindMail = server.lastParams("/user/account/bindMail");
        assertEquals("bob@example.com", bindMail.get("email"));
        assertEquals("pass123", bindMail.get("password"));
        // The email binding is recorded as type "1" on the current user.
        assertTrue(GameSdkState.currentUser.getBindings().contains("1"));

        // The results travel back: the info screen shows the address, the center reloads it.
        shadowOf(infoScreen).receiveResult(bind.intent, shadowOf(bindScreen).getResultCode(), null);
        assertEquals("bob@example.com", text(infoScreen, R.id.tv_email_bound));
        shadowOf(center).receiveResult(info.intent, shadowOf(infoScreen).getResultCode(), null);
        waitFor(() -> !loading());
        assertEquals(View.VISIBLE, shown(center, R.id.tv_email_bound));
    }

    @Test
    public void bindEmailChecksTheAddressBeforeSendingACode() throws Exception {
        login(null, null);
        server.createEmailAccount("taken@example.com", "secret1");
        Activity bindScreen = Robolectric.buildActivity(BindEmailActivity.class).setup().get();

        // An empty field toasts the format error; click resets toasts, so a count of one shows the
        // malformed address got one toast too, and no check reached the server.
        click(bindScreen, R.id.tv_login);
        assertEquals("Please enter a valid email address", ShadowToast.getTextOfLatestToast());
        type(bindScreen, R.id.et_mail, "not-an-address");
        click(bindScreen, R.id.tv_login);
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(server.lastParams("/system/email/checkMail"));

        type(bindScreen, R.id.et_mail, "taken@example.com");
        // The click starts no screen; the server refuses the taken address and no code is sent.
        assertNull(click(bindScreen, R.id.tv_login));
        waitFor(() -> !loading());
        assertEquals("This email is already linked to an account", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastParams("/system/email/sendCode"));

        // A failed code send toasts the server's message and keeps the screen open.
        server.failNext("/system/email/sendCode", 10002, "busy");
        type(bindScreen, R.id.et_mail, "bob@example.com");
        assertNull(click(bindScreen, R.id.tv_login));
        waitFor(() -> !loading());
        assertEquals("busy", ShadowToast.getTextOfLatestToast());
        assertFalse(bindScreen.isFinishing());

        click(bindScreen, R.id.img_back);
        assertTrue(bindScreen.isFinishing());
        // An address handed in is filled in and locked.
        bindScreen = Robolectric.buildActivity(BindEmailActivity.class,
                new Intent().putExtra("email", "bob@example.com")).setup().get();
        assertEquals("bob@example.com", text(bindScreen, R.id.et_mail));
        assertFalse(bindScreen.findViewById(R.id.et_mail).isEnabled());
    }

    @Test
    public void verifyCountsDownResendsAndTogglesThePassword() throws Exception {
        login(null, null);
        Activity verify = openVerify("bob@example.com");
        View resend = verify.findViewById(R.id.tv_resend);
        // Resend waits for a 60 s countdown, shown in whole seconds.
        assertTrue(text(verify, R.id.tv_resend).matches("Resend in (59|60) s"));
        assertFalse(resend.isClickable());
        // After 59 s the button is still off; the 60th second ends the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertFalse(resend.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Resend code", text(verify, R.id.tv_resend));
        assertTrue(resend.isClickable());

        // Resend sends a new code with type "1" and restarts the countdown.
        click(verify, R.id.tv_resend);
        waitFor(() -> !loading());
        Map<String, String> sent = server.lastParams("/system/email/sendCode");
        assertEquals("bob@example.com", sent.get("email"));
        assertEquals("1", sent.get("type"));
        assertTrue(text(verify, R.id.tv_resend).matches("Resend in (59|60) s"));
        assertFalse(resend.isClickable());

        EditText password = verify.findViewById(R.id.et_password);
        // The eye switches the password between masked and shown, using gamesdk_ic_eye when shown
        // and gamesdk_ic_eye_close when masked.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(verify, R.id.iv_pw_eye);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertEquals(R.drawable.gamesdk_ic_eye, eyeIcon(verify));
        click(verify, R.id.iv_pw_eye);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.gamesdk_ic_eye_close, eyeIcon(verify));

        // The resent code binds; with no saved user, the signed-in user takes the binding.
        type(verify, R.id.et_code, server.mailCode("bob@example.com"));
        type(verify, R.id.et_password, "pass123");
        UserPrefs.clearUser();
        click(verify, R.id.tv_login);
        waitFor(verify::isFinishing);
        assertTrue(UserPrefs.getUser().getBindings().contains("1"));
    }

    @Test
    public void verifyChecksCodeAndPasswordAndShowsAWrongCode() throws Exception {
        login(null, null);
        Activity verify = openVerify("bob@example.com");

        // Code is checked before password, and neither empty field lets a request reach the
        // server.
        click(verify, R.id.tv_login);
        assertEquals("Please enter the verification code", ShadowToast.getTextOfLatestToast());
        type(verify, R.id.et_code, "000000");
        click(verify, R.id.tv_login);
        assertEquals("Please enter the password", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastParams("/system/email/checkCode"));

        type(verify, R.id.et_password, "pass123");
        // A wrong code stops at checkCode: the server's message is toasted, no bindMail is sent
        // and the screen stays open.
        click(verify, R.id.tv_login);
        waitFor(() -> !loading());
        assertEquals("wrong or expired code", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastParams("/user/account/bindMail"));
        assertFalse(verify.isFinishing());

        // Back just finishes the screen.
        click(verify, R.id.img_back);
        assertTrue(verify.isFinishing());
    }
}
