/*
 * Shared setup for the account screen tests. login runs the SDK init and a login, and openCenter
 * calls GameSDK.showAccountCenter with a callback that records into events, then builds the
 * started AccountCenterActivity. The static helpers read views, click them and build started
 * screens. openCenter needs login first and overwrites center, so a second call replaces the
 * screen under test. click clears toasts and started activities before clicking, so what it
 * returns and the latest toast come from that click alone.
 */
package com.ixtania.gamesdk.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ixtania.gamesdk.GameSDK;
import com.ixtania.gamesdk.GameSDKCallback;
import com.ixtania.gamesdk.ui.account.view.AccountCenterActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.SdkTestBase;

/** The game's login and GameSDK.showAccountCenter, and what the account screens' tests read. */
public abstract class AccountScreensBase extends SdkTestBase {

    /** AccountCenterCallback's events, and "close" for onClose. */
    protected final List<String> events = new ArrayList<>();
    /**
     * Set by openCenter; tests read and click this screen.
     */
    protected AccountCenterActivity center;

    /** Init, then quick login (or email login when email is given), as the game does. */
    protected void login(String email, String password) throws Exception {
        initSdk();
        loginAs(email, password);
    }

    /** GameSDK.showAccountCenter, the screen it starts, and its bind info loaded. */
    protected void openCenter() throws Exception {
        GameSDK.getInstance().showAccountCenter(activity, new GameSDKCallback.AccountCenterCallback() {
            @Override
            public void onEvent(String hash) {
                events.add(hash);
            }

            @Override
            public void onClose() {
                events.add("close");
            }
        });
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The intent GameSDK started is built into a real activity here, since Robolectric does
        // not launch it by itself.
        center = Robolectric.buildActivity(AccountCenterActivity.class, intent).setup().get();
        // Waits until the bind info load's progress dialog closes.
        waitFor(() -> !loading());
    }

    /** Whether the latest progress dialog shows. */
    protected static boolean loading() {
        // True only while the latest dialog created is showing; before any dialog it is false.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    /** Clears the toasts, clicks the view and returns the activity the click started, or null. */
    protected static IntentForResult click(Activity screen, int id) {
        ShadowToast.reset();
        shadowOf(screen).clearNextStartedActivities();
        screen.findViewById(id).performClick();
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    protected static <T extends Activity> T open(Class<T> screen, IntentForResult started) {
        return Robolectric.buildActivity(screen, started.intent).setup().get();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static int shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }
}
