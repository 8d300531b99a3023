/*
 * Helpers shared by the password and account-switch screen tests. A test logs in and opens the
 * account center, starts a screen with the intent the app would give it, types into its fields,
 * and then checks the toast and progress dialog the screen leaves behind. The toast and dialog
 * checks read Robolectric's global latest toast and latest dialog, so they see whichever screen
 * raised one last.
 */
package com.ixtania.gamesdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;


import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** A logged-in user with the account center open, and what the password and switch tests check. */
public abstract class PwSwitchScreensBase extends AccountScreensBase {

    /** Quick login when email is null, else email login; then the account center loads the bind info. */
    protected void logInAndOpenCenter(String email, String password) throws Exception {
        login(email, password);
        openCenter();
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start and resume, so its views exist before a
        // test types or clicks.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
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
