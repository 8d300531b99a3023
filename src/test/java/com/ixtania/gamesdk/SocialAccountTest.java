/*
 * Drives GameSDK's bindAccount and switchAccount for the "google" and "facebook" providers under
 * Robolectric. Each started sign-in is answered with a hand-made result Intent, and the tests
 * check what reached the fake server, the callback, GameSdkState.currentUser and UserPrefs. The
 * two anonymous callbacks write into the shared fields bound and switched. bind and switchTo clear
 * their field, start the flow, answer the sign-in through answer, then wait until the field is
 * non-null. Tests call initSdk and usually login first. Google bind answers on request code 0 and
 * Google switch on 1, while Facebook uses 64206 for both.
 */
package com.ixtania.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.security.UserPrefs;

import com.ixtania.gamesdk.entity.User;

import account.bind.FacebookLoginHandler;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import sdk.facebook.FacebookLoginPresenter;
import support.SdkTestBase;

/** Google and Facebook bind and switch: GameSDK starts the sign-in, the host hands back its result. */
public class SocialAccountTest extends SdkTestBase {

    /**
     * Last bind outcome: "ok" on success, the boxed Integer failure code otherwise, and null until
     * a callback arrives; the waits poll it for non-null.
     */
    private Object bound;
    /**
     * Last switch outcome, kept the same way as bound.
     */
    private Object switched;

    private final GameSDKCallback.BindCallback bindCallback = new GameSDKCallback.BindCallback() {
        @Override
        public void onSuccess() {
            bound = "ok";
        }

        @Override
        public void onFailure(int code) {
            // Stored as an Integer, so assertEquals against an int literal compares codes, and a
            // success can never match one because it is the String "ok".
            bound = code;
        }
    };

    private final GameSDKCallback.SwitchAccountCallback switchCallback = new GameSDKCallback.SwitchAccountCallback() {
        @Override
        public void onSuccess() {
            switched = "ok";
        }

        @Override
        public void onFailure(int code) {
            switched = code;
        }
    };

    /** Quick login after init; returns the logged-in user. */
    private User login() throws Exception {
        // Null credentials make loginAs do the quick login; the user is then read back from
        // GameSdkState.
        loginAs(null, null);
        return GameSdkState.currentUser;
    }

    /** Checks what was started for result and hands the host the sign-in's result. */
    private void answer(int requestCode, int resultCode, Intent data) {
        // Takes the oldest activity started for result off the queue, so each answer consumes one
        // sign-in and fails if the flow used another request code.
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        // receiveResult routes resultCode and data to the activity's onActivityResult under the
        // recorded request code.
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
    }

    private Object bind(String provider, int requestCode, int resultCode, Intent data) throws Exception {
        // Cleared first so an outcome left from an earlier call cannot end the wait below.
        bound = null;
        GameSDK.getInstance().bindAccount(activity, provider, bindCallback);
        answer(requestCode, resultCode, data);
        // The outcome may arrive only after the server round trip, so this polls until the
        // callback has written it.
        waitFor(() -> bound != null);
        return bound;
    }

    private Object switchTo(String provider, int requestCode, int resultCode, Intent data) throws Exception {
        switched = null;
        GameSDK.getInstance().switchAccount(activity, provider, switchCallback);
        answer(requestCode, resultCode, data);
        waitFor(() -> switched != null);
        return switched;
    }

    /**
     * Result Intents as the sign-ins return them: Google's token under "id_token", Facebook's
     * under "access_token".
     */
    private static Intent google(String token) {
        return new Intent().putExtra("id_token", token);
    }

    private static Intent facebook(String token) {
        return new Intent().putExtra("access_token", token);
    }

    @Test
    public void googleBindSendsTheTokenAndSavesTheBinding() throws Exception {
        initSdk();
        User user = login();

        GameSDK.getInstance().bindAccount(activity, "google", bindCallback);
        // peek leaves the start queued, so answer below can still take it and check its request
        // code.
        IntentForResult started = shadowOf(activity).peekNextStartedActivityForResult();
        assertEquals("demo-client", started.intent.getStringExtra("server_client_id"));
        answer(0, Activity.RESULT_OK, google("g-token"));
        waitFor(() -> bound != null);
        assertEquals("ok", bound);

        // The token travels as "pass" and Google's provider type as "7"; the binding then shows on
        // both the in-memory user and the saved one.
        Map<String, String> sent = server.lastParams("/user/account/bind");
        assertEquals("g-token", sent.get("pass"));
        assertEquals("7", sent.get("type"));
        assertEquals(user.getSessionId(), sent.get("session_id"));
        assertTrue(GameSdkState.currentUser.getBindings().contains("7"));
        assertTrue(UserPrefs.getUser().getBindings().contains("7"));
    }

    @Test
    public void facebookSwitchTakesTheSocialAccountsSession() throws Exception {
        // Made before init, so the Facebook account with token "fb-token" already belongs to
        // another user, whose id is other.
        String other = server.createSocialAccount(6, "fb-token");
        initSdk();
        User user = login();

        // A successful switch takes over other's account with a fresh session, in UserPrefs and in
        // GameSdkState alike, after a lookup with type "6".
        assertEquals("ok", switchTo("facebook", 64206, Activity.RESULT_OK, facebook("fb-token")));

        assertEquals("6", server.lastParams("/user/login/getSocialId").get("type"));
        User saved = UserPrefs.getUser();
        assertEquals(other, saved.getUserid());
        assertNotNull(saved.getSessionId());
        assertNotEquals(user.getSessionId(), saved.getSessionId());
        assertEquals(saved.getSessionId(), GameSdkState.currentUser.getSessionId());
        assertEquals(other, GameSdkState.currentUser.getUserid());
    }

    @Test
    public void bindFailuresReachTheCallbackMapped() throws Exception {
        initSdk();
        // Before any login the bind fails at once with -105 and no sign-in starts, so the
        // assertion needs no wait.
        GameSDK.getInstance().bindAccount(activity, "google", bindCallback);
        assertEquals(-105, bound);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        login();
        // A cancel maps to -107 for both providers; a RESULT_OK that carries no token, only
        // Google's status_code or Facebook's error extra, maps to -116.
        assertEquals(-107, bind("google", 0, Activity.RESULT_CANCELED, null));
        assertEquals(-116, bind("google", 0, Activity.RESULT_OK, new Intent().putExtra("status_code", 12500)));
        assertEquals(-107, bind("facebook", 64206, Activity.RESULT_CANCELED, new Intent()));
        assertEquals(-116, bind("facebook", 64206, Activity.RESULT_OK, new Intent().putExtra("error", "denied")));

        // Token "taken" now belongs to another user, so its bind fails with -108; after "mine"
        // binds, a further Facebook bind fails with -109.
        server.createSocialAccount(6, "taken");
        assertEquals(-108, bind("facebook", 64206, Activity.RESULT_OK, facebook("taken")));
        assertEquals("ok", bind("facebook", 64206, Activity.RESULT_OK, facebook("mine")));
        assertTrue(GameSdkState.currentUser.getBindings().contains("6"));
        assertEquals(-109, bind("facebook", 64206, Activity.RESULT_OK, facebook("another")));
    }

    @Test
    public void switchFailuresAndUnknownProviders() throws Exception {
        initSdk();
        User user = login();

        // Switching to a Google account no user holds fails with -106 after a lookup with type
        // "7"; the switch answers on request code 1, unlike bind's 0.
        assertEquals(-106, switchTo("google", 1, Activity.RESULT_OK, google("nobody")));
        assertEquals("7", server.lastParams("/user/login/getSocialId").get("type"));
        assertEquals(-107, switchTo("google", 1, Activity.RESULT_CANCELED, null));
        assertEquals(-107, switchTo("facebook", 64206, Activity.RESULT_CANCELED, new Intent()));
        // None of the failed switches changed the session.
        assertEquals(user.getSessionId(), GameSdkState.currentUser.getSessionId());

        // An unknown provider starts no sign-in and calls neither callback; bound was never set in
        // this test, since JUnit builds a fresh instance per test.
        switched = null;
        GameSDK.getInstance().switchAccount(activity, "twitter", switchCallback);
        GameSDK.getInstance().bindAccount(activity, "twitter", bindCallback);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertNull(switched);
        assertNull(bound);
    }

    @Test
    public void withNoSavedUserTheSignedInUserIsKept() throws Exception {
        // Another user owns the Google token "g-other".
        String other = server.createSocialAccount(7, "g-other");
        initSdk();
        login();
        UserPrefs.clearUser();
        // With the saved user cleared, the bind still succeeds and saves the signed-in user with
        // the Facebook binding.
        assertEquals("ok", bind("facebook", 64206, Activity.RESULT_OK, facebook("mine")));
        assertTrue(UserPrefs.getUser().getBindings().contains("6"));
        // After a Facebook-only flow, a result on Google's code and a Google sign-out find no
        // Google client, and do nothing.
        GameSDK.getInstance().onActivityResult(0, Activity.RESULT_OK, new Intent());
        new FacebookLoginHandler(activity).cancel();
        new FacebookLoginPresenter(activity).cancel();

        UserPrefs.clearUser();
        // Cleared again, yet the switch still saves the switched-to user.
        assertEquals("ok", switchTo("google", 1, Activity.RESULT_OK, google("g-other")));
        assertEquals(other, UserPrefs.getUser().getUserid());
        assertTrue(UserPrefs.getUser().getBindings().contains("6"));
    }

    @Test
    public void aResultGoesOnlyToTheFlowStartedLast() throws Exception {
        String other = server.createSocialAccount(6, "fb-other");
        initSdk();
        login();
        GameSDK.getInstance().bindAccount(activity, "google", bindCallback);
        // The bind's start is captured before the switch starts, so its result can be delivered
        // late.
        IntentForResult bindStart = shadowOf(activity).getNextStartedActivityForResult();
        GameSDK.getInstance().switchAccount(activity, "facebook", switchCallback);

        // The bind's sign-in answers after the switch started: request code 0 has no flow now.
        shadowOf(activity).receiveResult(bindStart.intent, Activity.RESULT_OK, google("late"));
        // Only the switch, answered on its request code, completes; the bind callback never fires
        // and no bind request reaches the server.
        answer(64206, Activity.RESULT_OK, facebook("fb-other"));
        waitFor(() -> switched != null);
        assertEquals("ok", switched);
        assertEquals(other, GameSdkState.currentUser.getUserid());
        assertNull(bound);
        assertNull(server.lastParams("/user/account/bind"));
    }
}
