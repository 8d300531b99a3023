/*
 * Drives the switch-account screen after a login. The email path looks up an address and then asks
 * for its password; the Facebook and Google paths take a sign-in result from a started activity. A
 * quick-login user with no email, Facebook or Google link is warned before switching, and an
 * address or social account that has no account leads to an offer to bind it to that user instead.
 * A finished switch ends with RESULT_OK and a new current user; a bind ends with result code 1 and
 * the same user.
 */
package com.ixtania.gamesdk.ui.switch_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.security.UserPrefs;

import com.ixtania.gamesdk.GameSdkState;
import com.ixtania.gamesdk.R;
import com.ixtania.gamesdk.ui.PwSwitchScreensBase;
import com.ixtania.gamesdk.ui.bind_email.view.BindEmailActivity;
import com.ixtania.gamesdk.ui.password.view.ForgetPwActivity;
import com.ixtania.gamesdk.ui.switch_center.view.SwitchCenterActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SwitchCenterScreenTest extends PwSwitchScreensBase {

    private static final String BOB = "bob@example.com";

    /** The account center starts it with no extras. */
    private static SwitchCenterActivity openSwitch() {
        return open(SwitchCenterActivity.class, new Intent());
    }

    /** Checks the latest dialog's message and presses one of its buttons. */
    private static void answer(Activity screen, int message, int button) {
        // ShadowAlertDialog.reset() runs before the click, so a dialog the button itself raises
        // becomes the new latest one, and a null latest dialog afterwards means none appeared.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(message), shadowOf(dialog).getMessage().toString());
        ShadowAlertDialog.reset();
        dialog.getButton(button).performClick();
        waitFor(() -> true);
    }

    private static int visibility(Activity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    @Test
    public void emailSwitchWarnsThenLogsInToTheOtherAccount() throws Exception {
        String bob = server.createEmailAccount(BOB, "bob-pass");
        logInAndOpenCenter(null, null);
        SwitchCenterActivity screen = openSwitch();
        type(screen, R.id.et_mail, BOB);
        click(screen, R.id.tv_login);
        // Stage one: a known address swaps in the password stage. The password row and forget link
        // appear, the button is relabelled to login and the address is locked.
        waitFor(() -> visibility(screen, R.id.layout_password) == View.VISIBLE);
        assertEquals(View.VISIBLE, visibility(screen, R.id.tv_forget_pw));
        assertEquals(screen.getString(R.string.gamesdk_login),
                ((TextView) screen.findViewById(R.id.tv_login)).getText().toString());
        assertFalse(screen.findViewById(R.id.et_mail).isEnabled());

        click(screen, R.id.tv_forget_pw);
        Intent forget = shadowOf(screen).getNextStartedActivity();
        assertEquals(ForgetPwActivity.class.getName(), forget.getComponent().getClassName());
        // Forget password from here passes no email, unlike from change password, and keeps the
        // switch screen open.
        assertNull(forget.getStringExtra("email"));
        assertFalse(screen.isFinishing());

        type(screen, R.id.et_password, "bob-pass");
        click(screen, R.id.tv_login);
        // The quick-login account has no email, Facebook or Google link.
        answer(screen, R.string.gamesdk_alert_message_switch, DialogInterface.BUTTON_POSITIVE);
        waitFor(screen::isFinishing);
        assertEquals(List.of("EVENT_SWITCH_EMAIL"), events);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The switch replaces the current user with the account the server made for bob.
        assertEquals(bob, GameSdkState.currentUser.getUserid());
    }

    @Test
    public void emailStageChecksTheAddressAndOffersToBindAnUnknownOne() throws Exception {
        logInAndOpenCenter(null, null);
        SwitchCenterActivity screen = openSwitch();
        // Empty and malformed addresses are caught locally, each with its own toast.
        click(screen, R.id.tv_login);
        assertToast(screen, R.string.gamesdk_toast_please_input_email);
        type(screen, R.id.et_mail, "bob-at-example");
        click(screen, R.id.tv_login);
        assertToast(screen, R.string.gamesdk_toast_not_valid_mail);

        type(screen, R.id.et_mail, BOB);
        click(screen, R.id.tv_login);
        // For a quick-login user, an unknown address raises the bind offer asynchronously.
        // Accepting it starts the bind screen with that address and finishes with result code 1.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        answer(screen, R.string.gamesdk_alert_message_to_bind, DialogInterface.BUTTON_POSITIVE);
        Intent bind = shadowOf(screen).getNextStartedActivity();
        assertEquals(BindEmailActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(BOB, bind.getStringExtra("email"));
        assertEquals(1, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anAccountWithEmailGetsNotFoundNoWarningAndNoGoogleRowWhenItIsOff() throws Exception {
        server.setGoogleLoginOpen(false);
        server.createEmailAccount("ann@example.com", "ann-pass");
        server.createEmailAccount(BOB, "bob-pass");
        logInAndOpenCenter("ann@example.com", "ann-pass");
        SwitchCenterActivity screen = openSwitch();
        // With Google login turned off on the server, the Google row is gone.
        assertEquals(View.GONE, visibility(screen, R.id.layout_login_google));

        type(screen, R.id.et_mail, "nobody@example.com");
        click(screen, R.id.tv_login);
        // A user who already has an email gets a not-found toast for an unknown address, rather
        // than the bind offer.
        assertToast(screen, R.string.gamesdk_switch_account_not_found);

        type(screen, R.id.et_mail, BOB);
        click(screen, R.id.tv_login);
        waitFor(() -> visibility(screen, R.id.layout_password) == View.VISIBLE);
        type(screen, R.id.et_password, "wrong");
        click(screen, R.id.tv_login);
        assertEquals("wrong password", toast());
        assertProgressClosed();
        // A wrong password toasts the server's text, and for this user with an email no switch
        // warning was ever shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(events.isEmpty());

        click(screen, R.id.img_back);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void facebookSwitchWarnsThenSwitchesToTheLinkedAccount() throws Exception {
        String linked = server.createSocialAccount(6, "fb-token");
        logInAndOpenCenter(null, null);
        SwitchCenterActivity screen = openSwitch();
        click(screen, R.id.layout_login_fb);
        // Declining the warning starts no sign-in activity.
        answer(screen, R.string.gamesdk_alert_message_switch, DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(screen).getNextStartedActivity());

        click(screen, R.id.layout_login_fb);
        answer(screen, R.string.gamesdk_alert_message_switch, DialogInterface.BUTTON_POSITIVE);
        Intent signIn = shadowOf(screen).getNextStartedActivity();
        // A cancelled sign-in result toasts Cancel and closes the progress dialog without
        // switching.
        shadowOf(screen).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        assertEquals("Cancel", toast());
        assertProgressClosed();

        // With no saved user, the signed-in user takes the linked account's session.
        UserPrefs.clearUser();
        click(screen, R.id.layout_login_fb);
        answer(screen, R.string.gamesdk_alert_message_switch, DialogInterface.BUTTON_POSITIVE);
        signIn = shadowOf(screen).getNextStartedActivity();
        // The token arrives as the access_token extra and matches the one the linked account was
        // created with.
        shadowOf(screen).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("access_token", "fb-token"));
        waitFor(screen::isFinishing);
        assertEquals(List.of("EVENT_SWITCH_FACEBOOK"), events);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(linked, GameSdkState.currentUser.getUserid());
        // Both the in-memory current user and the stored user now point at the linked account.
        assertEquals(linked, UserPrefs.getUser().getUserid());
    }

    @Test
    public void googleSwitchToAnUnknownAccountOffersToBindIt() throws Exception {
        logInAndOpenCenter(null, null);
        // The quick-login id is kept to show that the bind leaves the user unchanged.
        String userId = GameSdkState.currentUser.getUserid();
        SwitchCenterActivity screen = openSwitch();
        click(screen, R.id.layout_login_google);
        answer(screen, R.string.gamesdk_alert_message_switch, DialogInterface.BUTTON_POSITIVE);
        Intent signIn = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("id_token", "g-token"));
        // The Google token matches no account, so the id_token result leads to the bind offer
        // rather than a switch.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        answer(screen, R.string.gamesdk_alert_message_to_bind, DialogInterface.BUTTON_POSITIVE);
        waitFor(screen::isFinishing);

        assertEquals(List.of("EVENT_BIND_GOOGLE"), events);
        assertEquals(1, shadowOf(screen).getResultCode());
        assertEquals(userId, GameSdkState.currentUser.getUserid());
        // Accepting binds the token to the current user. The bind request carries type 7 and the
        // token as pass, and 7 joins the user's bindings.
        assertTrue(GameSdkState.currentUser.getBindings().contains("7"));
        assertEquals("7", server.lastParams("/user/account/bind").get("type"));
        assertEquals("g-token", server.lastParams("/user/account/bind").get("pass"));
    }
}
