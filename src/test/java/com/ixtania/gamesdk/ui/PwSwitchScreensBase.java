package com.ixtania.gamesdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ixtania.gamesdk.GameSDK;
import com.ixtania.gamesdk.GameSDKCallback;
import com.ixtania.gamesdk.GameSdkState;
import com.ixtania.gamesdk.ui.account.view.AccountCenterActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.SdkTestBase;

/** A logged-in user with the account center open, as a game shows it; its events are kept. */
public abstract class PwSwitchScreensBase extends SdkTestBase {

    protected final List<String> events = new ArrayList<>();

    /** Quick login when email is null, else email login; then the account center loads the bind info. */
    protected void logInAndOpenCenter(String email, String password) throws Exception {
        initSdk();
        boolean[] in = new boolean[1];
        GameSDKCallback.LoginCallback login = new GameSDKCallback.LoginCallback() {
            @Override
            public void onSuccess(String userId, String token, boolean isNew) {
                in[0] = true;
            }

            @Override
            public void onFailure(int code) {
                throw new AssertionError("login failed: " + code);
            }
        };
        if (email == null) {
            GameSDK.getInstance().login(activity, login);
        } else {
            GameSDK.getInstance().emailLogin(activity, email, password, login);
        }
        waitFor(() -> in[0]);
        GameSDK.getInstance().showAccountCenter(activity, new GameSDKCallback.AccountCenterCallback() {
            @Override
            public void onEvent(String event) {
                events.add(event);
            }

            @Override
            public void onClose() {
            }
        });
        Robolectric.buildActivity(AccountCenterActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        waitFor(() -> GameSdkState.userBindInfo != null);
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Clears the toasts and clicks the view. */
    protected static void click(Activity screen, int id) {
        ShadowToast.reset();
        screen.findViewById(id).performClick();
    }

    /** Waits for a toast and returns its text. */
    protected static String toast() {
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void assertToast(Activity screen, int stringId) {
        assertEquals(screen.getString(stringId), toast());
    }

    /** The screen's progress dialog (its latest dialog) is closed. */
    protected static void assertProgressClosed() {
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
