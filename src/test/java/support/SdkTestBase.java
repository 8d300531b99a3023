/*
 * Sets up every Robolectric test of the game SDK. Before each test it clears the SDK's static
 * state by reflection, starts an SdkServerStub and puts its base URL in the "gamesdk.server"
 * system property. It then writes app_id, channel_id, client_id and debug_mode into the app's
 * meta-data, and only after that builds a HostActivity. The steps run in this order so that
 * nothing left from an earlier test in the same JVM meets the new server or activity, and so that
 * the property and meta-data exist before the activity's lifecycle starts. Subclasses drive the
 * SDK through initSdk and loginAs, whose success callbacks set a flag that waitFor polls while
 * running the main looper. A failure callback throws AssertionError instead.
 */
package support;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.ixtania.gamesdk.GameSDK;
import com.ixtania.gamesdk.GameSDKCallback;
import com.ixtania.gamesdk.GameSdkState;
import com.prirarix.sdklibrary.SDKMainActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.SdkServerStub;

/**
 * Starts the server stand-in, points the SDK at it, gives the app the host's meta-data and
 * starts the game's activity, with the SDK's static state reset before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    /**
     * A new server is made for each test in startHost and stopped in stopServer.
     */
    protected SdkServerStub server;
    protected HostActivity activity;

    /** The game's main activity, forwarding results to the SDK as a game does. */
    public static class HostActivity extends SDKMainActivity {
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // This runs after the superclass's handling, so SDKMainActivity sees the result before
            // the SDK does.
            GameSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Before
    public void startHost() throws Exception {
        // This must come first: the SDK singletons and GameSdkState could otherwise keep an
        // activity, client or server URL from the previous test.
        resetStatics();
        server = new SdkServerStub();
        server.start();
        // The property is not cleared in stopServer, so it keeps the last test's URL until the
        // next startHost overwrites it.
        System.setProperty("gamesdk.server", server.baseUrl());
        Context app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putString("app_id", "demo-app");
        meta.putInt("channel_id", 7);
        meta.putString("client_id", "demo-client");
        meta.putBoolean("debug_mode", false);
        // Robolectric's shadow package manager exposes the package info it keeps for the app, so
        // this meta-data replaces any the manifest gave and is in place before the activity is
        // built.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = meta;
        // setup() takes the activity through create, start and resume, so lifecycle code that
        // reads the meta-data above already sees it.
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs init against the stand-in and waits for its success. */
    protected void initSdk() {
        // A one-element array is used because the anonymous callback can only capture effectively
        // final locals; the callback writes the flag and waitFor's condition reads it.
        boolean[] done = new boolean[1];
        GameSDK.getInstance().init(activity, "en", new GameSDKCallback.InitCallback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onFailure(int code) {
                // The error surfaces through waitFor and fails the test when the callback runs
                // during waitFor's looper idling; otherwise waitFor ends with "timed out".
                throw new AssertionError("init failed: " + code);
            }
        });
        waitFor(() -> done[0]);
    }

    /** Quick login (email login when email is given) against the stand-in, as the game does. */
    protected void loginAs(String email, String password) throws Exception {
        boolean[] in = new boolean[1];
        GameSDKCallback.LoginCallback callback = new GameSDKCallback.LoginCallback() {
            @Override
            public void onSuccess(String userId, String token, boolean isNew) {
                in[0] = true;
            }

            @Override
            public void onFailure(int code) {
                throw new AssertionError("login failed: " + code);
            }
        };
        // A null email chooses quick login, and the password is then ignored.
        if (email == null) {
            GameSDK.getInstance().login(activity, callback);
        } else {
            GameSDK.getInstance().emailLogin(activity, email, password, callback);
        }
        waitFor(() -> in[0]);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline uses the wall clock, not Robolectric's clock; idle() runs only the
        // main-looper tasks already due and does not move Robolectric's time.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep lets work on other threads post its results to the main looper
                // before the next idle.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle runs tasks queued alongside the callback, so the caller resumes with the
        // main looper drained.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Forgets the SDK's singletons and global state, which outlive a Robolectric test. */
    private static void resetStatics() throws Exception {
        // Every non-final field of GameSdkState is set to its default: false for boolean, 0 for
        // int, null otherwise. The fields must be static and accessible here, and only boolean and
        // int primitives are handled, because Field.set rejects null for any other primitive.
        for (Field field : GameSdkState.class.getDeclaredFields()) {
            if (!Modifier.isFinal(field.getModifiers())) {
                field.set(null, field.getType() == boolean.class ? false
                        : field.getType() == int.class ? 0 : null);
            }
        }
        // These two fields are set through nullStatic, which calls setAccessible; the fields below
        // are assigned directly.
        nullStatic(GameSDK.class, "gameSDK");
        nullStatic(com.prirarix.sdklibrary.fqg.FQGKit.class, "mInstance");
        billing.BillingManager.instance = null;
        app.security.SavedUserLoader.presenter = null;
        app.security.DiskCache.registry.clear();
        app.security.UserPrefs.prefs = null;
        sdk.init.SdkInitializer.requestMode = 0;
        // Clears the products and purchases that billing test hooks gave in an earlier test.
        BillingClient.testReset();
    }

    private static void nullStatic(Class<?> type, String name) throws Exception {
        // getDeclaredField finds only fields declared on that exact class. A renamed field throws
        // NoSuchFieldException, which fails startHost before the test runs.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
