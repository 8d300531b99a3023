/*
 * Exercises the account center screen that GameSDK.showAccountCenter starts, and the info screen
 * it opens, using AccountScreensBase's login, openCenter and click helpers. Each test logs in and
 * opens the center, which loads bind info from the server behind a progress dialog. It then clicks
 * rows and feeds results back with receiveResult, checking row visibility, the request codes of
 * started screens, server parameters, toasts and the events list that the AccountCenterCallback
 * fills. The center opens the info screen on request code 101 and the switch screen on 100, and
 * starts the Facebook sign-in on 64206 and the Google one on 1.
 */
package com.ixtania.gamesdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.security.UserPrefs;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.ixtania.gamesdk.GameSDK;
import com.ixtania.gamesdk.GameSdkState;
import com.ixtania.gamesdk.R;
import com.ixtania.gamesdk.ui.account.view.AccountCenterActivity;
import com.ixtania.gamesdk.ui.account.view.AccountInfoActivity;
import com.ixtania.gamesdk.ui.bind_email.view.BindEmailActivity;
import com.ixtania.gamesdk.ui.password.view.UpdPwActivity;
import com.ixtania.gamesdk.ui.switch_center.view.SwitchCenterActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

public class AccountCenterScreensTest extends AccountScreensBase {

    /**
     * Class name of the started screen, for comparing with a screen class's getName().
     */
    private static String screen(IntentForResult started) {
        return started.intent.getComponent().getClassName();
    }

    @Test
    public void centerShowsUserVersionAndBindStateAndInfoShowsTheEmail() throws Exception {
        server.createEmailAccount("ann@example.com", "secret1");
        login("ann@example.com", "secret1");
        openCenter();

        // The center loaded its bind info with the logged-in user's session.
        assertEquals(GameSdkState.currentUser.getSessionId(),
                server.lastParams("/user/account/getBindInfo").get("session_id"));
        assertEquals(GameSdkState.currentUser.getUserid(), text(center, R.id.tv_info_uid));
        assertEquals("v1.4.15", text(center, R.id.tv_info_version));
        // An email login counts as the email binding, so its label shows and its arrow hides;
        // Facebook and Google stay unbound with their arrows shown.
        assertEquals(View.VISIBLE, shown(center, R.id.tv_email_bound));
        assertEquals(View.INVISIBLE, shown(center, R.id.iv_email_go));
        assertEquals(View.INVISIBLE, shown(center, R.id.tv_fb_bound));
        assertEquals(View.VISIBLE, shown(center, R.id.iv_fb_go));
        assertEquals(View.INVISIBLE, shown(center, R.id.tv_google_bound));
        assertEquals(View.VISIBLE, shown(center, R.id.layout_google));

        // The info screen shows the bound address and offers the password change, not a bind.
        Activity info = open(AccountInfoActivity.class, click(center, R.id.layout_account_info));
        assertEquals("ann@example.com", text(info, R.id.tv_email_bound));
        assertEquals(View.VISIBLE, shown(info, R.id.layout_upd_pw));
        // With an email bound, the email row starts nothing.
        assertNull(click(info, R.id.layout_email));
        assertEquals(UpdPwActivity.class.getName(), screen(click(info, R.id.layout_upd_pw)));
        click(info, R.id.img_back);
        assertTrue(info.isFinishing());

        // A finger's touch at the centre of the word "Back" closes the center.
        View back = ((ViewGroup) center.findViewById(R.id.img_back).getParent()).getChildAt(1);
        assertEquals("Back", ((TextView) back).getText().toString());
        int[] at = new int[2];
        back.getLocationInWindow(at);
        // Window coordinates of the label's centre; down and up at the same point 10 ms apart make
        // a tap.
        float x = at[0] + back.getWidth() / 2f;
        float y = at[1] + back.getHeight() / 2f;
        center.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        center.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper lets the click posted by the touch run before the finish check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(center.isFinishing());
        // Closing reports only "close", no bind event.
        assertEquals(List.of("close"), events);
    }

    @Test
    public void centerOpensFromTheApplicationAndWithNoLanguageSet() throws Exception {
        login(null, null);
        Application app = RuntimeEnvironment.getApplication();
        // Started from the Application with no callback, the intent must carry
        // FLAG_ACTIVITY_NEW_TASK, which a non-activity context needs to start an activity.
        GameSDK.getInstance().showAccountCenter(app, null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // As after the process restarted, the restored center finds no language set.
        GameSdkState.language = null;
        // The center still loads and shows the user id with the language null.
        center = Robolectric.buildActivity(AccountCenterActivity.class, intent).setup().get();
        waitFor(() -> !loading());
        assertEquals(GameSdkState.currentUser.getUserid(), text(center, R.id.tv_info_uid));
    }

    @Test
    public void facebookRowBindsThroughTheFacebookSignIn() throws Exception {
        login(null, null);
        openCenter();

        // Clicking the unbound Facebook row starts the Facebook sign-in for result on request code
        // 64206.
        IntentForResult signIn = click(center, R.id.layout_account_fb);
        assertEquals(64206, signIn.requestCode);
        shadowOf(center).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "fb-token"));
        // Waits for the bind event and for the progress dialog to close.
        waitFor(() -> !events.isEmpty() && !loading());

        assertEquals(List.of("EVENT_BIND_FACEBOOK"), events);
        // The center binds with type "6" and the returned token as "pass", then flips the row to
        // bound.
        assertEquals("6", server.lastParams("/user/account/bind").get("type"));
        assertEquals("fb-token", server.lastParams("/user/account/bind").get("pass"));
        assertTrue(GameSdkState.currentUser.getBindings().contains("6"));
        assertEquals(View.VISIBLE, shown(center, R.id.tv_fb_bound));
        assertEquals(View.INVISIBLE, shown(center, R.id.iv_fb_go));
        // Bound now: the row starts no second sign-in, and a new center reads it from the server.
        assertNull(click(center, R.id.layout_account_fb));
        openCenter();
        assertEquals(View.VISIBLE, shown(center, R.id.tv_fb_bound));
        assertEquals(View.INVISIBLE, shown(center, R.id.tv_google_bound));
    }

    @Test
    public void googleRowBindsThroughTheGoogleSignIn() throws Exception {
        login(null, null);
        openCenter();
        // With no saved user, the signed-in user takes the binding.
        UserPrefs.clearUser();

        IntentForResult signIn = click(center, R.id.layout_account_google);
        // The center's Google sign-in runs on request code 1.
        assertEquals(1, signIn.requestCode);
        shadowOf(center).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "g-token"));
        waitFor(() -> !events.isEmpty() && !loading());

        assertEquals(List.of("EVENT_BIND_GOOGLE"), events);
        assertEquals("7", server.lastParams("/user/account/bind").get("type"));
        assertEquals("g-token", server.lastParams("/user/account/bind").get("pass"));
        assertEquals(View.VISIBLE, shown(center, R.id.tv_google_bound));
        assertEquals(View.INVISIBLE, shown(center, R.id.iv_google_go));
        // The binding was saved although no saved user existed, taken from the signed-in user.
        assertTrue(UserPrefs.getUser().getBindings().contains("7"));
        // A bound Google row starts no second sign-in.
        assertNull(click(center, R.id.layout_account_google));
    }

    @Test
    public void googleRowIsHiddenWhenTheConfigFlagIsOff() throws Exception {
        // The server's config turns Google login off before login, so the center removes the
        // Google row with GONE and its click starts nothing.
        server.setGoogleLoginOpen(false);
        login(null, null);
        openCenter();

        assertEquals(View.GONE, shown(center, R.id.layout_google));
        assertNull(click(center, R.id.layout_account_google));
    }

    @Test
    public void switchAndInfoRowsOpenTheirScreensAndTheirResultsReloadOrClose() throws Exception {
        login(null, null);
        openCenter();

        IntentForResult info = click(center, R.id.layout_account_info);
        // The info row opens the info screen for result on request code 101.
        assertEquals(101, info.requestCode);
        // No email yet: the email row opens bind email and the password row is hidden.
        Activity infoScreen = open(AccountInfoActivity.class, info);
        assertEquals(View.INVISIBLE, shown(infoScreen, R.id.tv_email_bound));
        assertEquals(View.INVISIBLE, shown(infoScreen, R.id.layout_upd_pw));
        assertEquals(BindEmailActivity.class.getName(), screen(click(infoScreen, R.id.layout_email)));
        // A cancel from the info screen changes nothing; RESULT_OK reloads the bind info.
        shadowOf(center).receiveResult(info.intent, Activity.RESULT_CANCELED, null);
        assertFalse(loading());
        shadowOf(center).receiveResult(info.intent, Activity.RESULT_OK, null);
        // RESULT_OK shows the progress dialog at once, so the reload starts before this assertion.
        assertTrue(loading());
        waitFor(() -> !loading());

        IntentForResult switchScreen = click(center, R.id.tv_switch_account);
        assertEquals(SwitchCenterActivity.class.getName(), screen(switchScreen));
        assertEquals(100, switchScreen.requestCode);
        // RESULT_FIRST_USER from the switch screen only reloads the bind info and keeps the center
        // open; RESULT_OK then closes it and reports "close".
        shadowOf(center).receiveResult(switchScreen.intent, Activity.RESULT_FIRST_USER, null);
        assertTrue(loading());
        waitFor(() -> !loading());
        assertFalse(center.isFinishing());
        shadowOf(center).receiveResult(switchScreen.intent, Activity.RESULT_OK, null);
        assertTrue(center.isFinishing());
        assertEquals(List.of("close"), events);
    }

    @Test
    public void failedSignInsBindsAndLoadsShowTheirErrors() throws Exception {
        login(null, null);
        openCenter();

        // A cancelled Facebook sign-in binds nothing.
        IntentForResult signIn = click(center, R.id.layout_account_fb);
        shadowOf(center).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        // A cancelled sign-in toasts "Cancel" and never shows the progress dialog.
        assertEquals("Cancel", ShadowToast.getTextOfLatestToast());
        assertFalse(loading());
        assertNull(server.lastParams("/user/account/bind"));

        // A Google account bound to another user: the server's refusal is shown, no event.
        server.createSocialAccount(7, "taken");
        signIn = click(center, R.id.layout_account_google);
        shadowOf(center).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "taken"));
        // No event will arrive, so the wait is on the bind request itself.
        waitFor(() -> server.lastParams("/user/account/bind") != null && !loading());
        // The server's message is toasted as given, and the Google row stays unbound.
        assertEquals("social account is bound to another user", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, shown(center, R.id.tv_google_bound));
        assertTrue(events.isEmpty());

        // Bind info that fails to load closes the center.
        server.failNext("/user/account/getBindInfo", 10002, "session is invalid");
        // openCenter waits out the load; the failed load finishes the center, toasts the server
        // message and calls onClose.
        openCenter();
        assertTrue(center.isFinishing());
        assertEquals("session is invalid", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("close"), events);
    }
}
