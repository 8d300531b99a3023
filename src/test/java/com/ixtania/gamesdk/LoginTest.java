/*
 * Drives GameSDK's account calls against the test server and checks both the callbacks and the
 * saved state. That state is the USER entry in the FQGameSDK preferences, the ACache directory and
 * GameSdkState.currentUser. Each test inits first; each helper starts one call with a new Result
 * and blocks in waitFor until that Result is done. Input errors are caught before any request,
 * while server codes are checked after they are mapped to the negative codes the game sees.
 */
package com.ixtania.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtania.gamesdk.entity.User;
import com.prirarix.sdklibrary.fqg.FQGKit;
import com.prirarix.sdklibrary.fqg.FQGKitCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import support.SdkTestBase;

public class LoginTest extends SdkTestBase {

    /** Records what a login, switch or new-game callback receives. */
    static final class Result implements GameSDKCallback.LoginCallback,
            GameSDKCallback.SwitchEmailCallback, GameSDKCallback.StartNewGameCallback {
        String userId;
        String token;
        boolean isNew;
        /**
         * An Integer, not an int, so null means onFailure never ran; every code the tests expect
         * is negative.
         */
        Integer code;
        /**
         * Set by both the success path and the failure path; the helpers wait on it.
         */
        boolean done;

        @Override
        public void onSuccess(String userId, String token, boolean isNew) {
            this.userId = userId;
            this.token = token;
            this.isNew = isNew;
            // Delegates to the no-argument onSuccess, so all three callback kinds end the same
            // way.
            onSuccess();
        }

        @Override
        public void onSuccess() {
            done = true;
        }

        @Override
        public void onFailure(int code) {
            this.code = code;
            done = true;
        }
    }

    /**
     * Each helper uses a new Result, so the outcome of an earlier call cannot end this wait.
     */
    private Result login() throws Exception {
        Result result = new Result();
        GameSDK.getInstance().login(activity, result);
        waitFor(() -> result.done);
        return result;
    }

    private Result emailLogin(String email, String password) throws Exception {
        Result result = new Result();
        GameSDK.getInstance().emailLogin(activity, email, password, result);
        waitFor(() -> result.done);
        return result;
    }

    private Result switchEmail(String email, String password) throws Exception {
        Result result = new Result();
        GameSDK.getInstance().switchEmail(email, password, result);
        waitFor(() -> result.done);
        return result;
    }

    /**
     * The file name and mode the SDK writes its user to, so the tests can read and edit the saved
     * user directly.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("FQGameSDK", Context.MODE_PRIVATE);
    }

    /**
     * The ACache folder in the app's cache dir. Quick login reads disk-cache entries from it, and
     * a refused session empties it.
     */
    private static File cacheDir() {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), "ACache");
    }

    @Test
    public void quickLoginGetsADeviceUserThenReusesTheSavedSession() throws Exception {
        initSdk();

        // After the first login, the session_id sent to /user/login equals the current user's
        // session, and the USER entry contains it.
        Result first = login();
        String session = GameSdkState.currentUser.getSessionId();
        assertNull(first.code);
        assertTrue(first.isNew);
        assertEquals(server.lastParams("/user/login").get("session_id"), session);
        assertTrue(prefs().getString("USER", "").contains(session));

        // The second login sends the same session and gets the same user, now not new, with a new
        // token.
        Result second = login();
        assertEquals(first.userId, second.userId);
        assertFalse(second.isNew);
        assertNotEquals(first.token, second.token);
        assertEquals(session, server.lastParams("/user/login").get("session_id"));
    }

    @Test
    public void fqgKitLoginDeliversTheUserThroughItsListener() throws Exception {
        initSdk();
        String[] got = new String[2];
        FQGKit.getInstance().login(activity, new FQGKitCallback.LoginListener() {
            @Override
            public void onResponse(String userId, String token, boolean newUser) {
                got[0] = userId;
                // Token and flag are joined so that got[1] alone marks that some callback ran; an
                // error writes its message there instead.
                got[1] = token + newUser;
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                got[1] = errorMsg;
            }
        });
        waitFor(() -> got[1] != null);

        assertEquals(GameSdkState.currentUser.getUserid(), got[0]);
        // newUser is true because this is the account's first login.
        assertEquals(GameSdkState.currentUser.getToken() + "true", got[1]);
    }

    /** A DiskCache entry: 13-digit store time, '-', lifetime in seconds, space, serialized user. */
    private static File writeLegacyCache(long storedAt, String plainSession) throws Exception {
        User user = new User();
        // The session is stored encrypted with "demo-app", the app id the tests init with. The
        // test later sees the restored login send it decrypted as session_id.
        user.setSessionId(encryptSession("demo-app", plainSession));
        user.setBindings(Collections.singletonList("0"));
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // For storedAt 42 the header reads "0000000000042-60 ": the time padded to 13 digits, a
        // lifetime of 60, then the space before the object bytes.
        body.write(String.format("%013d-60 ", storedAt).getBytes(StandardCharsets.US_ASCII));
        // The serialized User follows directly in the same buffer, with no length field.
        new ObjectOutputStream(body).writeObject(user);
        File file = new File(cacheDir(), "-129029257");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(body.toByteArray());
        }
        return file;
    }

    /**
     * Encrypts as SessionCrypto decrypts: AES/CBC/PKCS5 with the fixed IV, keyed with the first 16
     * bytes of one SHA-1 block holding the seed (a multiple of 4 bytes), a zero word, a zero 64-bit
     * counter and a length of seed + 8 bytes.
     */
    private static String encryptSession(String seed, String session) throws Exception {
        byte[] bytes = seed.getBytes(StandardCharsets.UTF_8);
        // The seed is copied to the block's start. The buffer is zero-filled, so the zero word and
        // counter after the seed need no writes. Seeds of up to 43 bytes fit, because the marker
        // goes at seed + 12 and the length field starts at 56.
        ByteBuffer block = ByteBuffer.allocate(64).put(bytes);
        // For "demo-app" (8 bytes), the 0x80 marker lands at offset 20 and the big-endian length
        // at 56 holds (8 + 8) * 8 = 128.
        block.put(bytes.length + 12, (byte) 0x80).putLong(56, (bytes.length + 8L) * 8);
        int[] w = new int[80];
        // put(bytes) left the position at the seed's end, and asIntBuffer starts at the position,
        // so rewind is needed to read all 16 words.
        block.rewind();
        block.asIntBuffer().get(w, 0, 16);
        for (int i = 16; i < 80; i++) {
            // Expands the 16 big-endian block words to 80 by XOR and a one-bit rotate.
            w[i] = Integer.rotateLeft(w[i - 3] ^ w[i - 8] ^ w[i - 14] ^ w[i - 16], 1);
        }
        int[] h = {0x67452301, 0xEFCDAB89, 0x98BADCFE, 0x10325476, 0xC3D2E1F0};
        // The rounds work on copies a to e, so h keeps the starting state for the final sums.
        int a = h[0], b = h[1], c = h[2], d = h[3], e = h[4];
        for (int i = 0; i < 80; i++) {
            // Four groups of 20 rounds, each with its own bit function and added constant. Java
            // int addition wraps, which gives the 32-bit arithmetic the hash needs.
            int f = i < 20 ? (b & c | ~b & d) + 0x5A827999 : i < 40 ? (b ^ c ^ d) + 0x6ED9EBA1
                    : i < 60 ? (b & c | b & d | c & d) + 0x8F1BBCDC : (b ^ c ^ d) + 0xCA62C1D6;
            int t = Integer.rotateLeft(a, 5) + f + e + w[i];
            e = d;
            d = c;
            c = Integer.rotateLeft(b, 30);
            b = a;
            a = t;
        }
        // Only the first four of the five result words are used, which gives a 16-byte AES-128
        // key; the fifth is dropped.
        ByteBuffer key = ByteBuffer.allocate(16).putInt(h[0] + a).putInt(h[1] + b).putInt(h[2] + c).putInt(h[3] + d);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV is fixed, so the same session and seed always produce the same ciphertext.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.array(), "AES"),
                new IvParameterSpec("qwertyuiopasdfgh".getBytes(StandardCharsets.US_ASCII)));
        // Returned as Base64 text, because User keeps sessionId as a String.
        return Base64.getEncoder().encodeToString(cipher.doFinal(session.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void quickLoginRestoresTheLegacyCacheAndDropsAnExpiredEntry() throws Exception {
        initSdk();
        String userId = login().userId;
        String session = GameSdkState.currentUser.getSessionId();
        // With USER removed, a matching session on the next login has to come from the disk entry.
        prefs().edit().remove("USER").commit();

        // Stored now with a 60-second lifetime, so the entry is still valid: login sends the same
        // session and gets the same user.
        writeLegacyCache(System.currentTimeMillis(), session);
        Result restored = login();
        assertEquals(userId, restored.userId);
        assertEquals(session, server.lastParams("/user/login").get("session_id"));

        prefs().edit().remove("USER").commit();
        // Stored 61 000 ms ago: 61 s is past the 60 s lifetime, so the file is deleted and login
        // gets a new session.
        File expired = writeLegacyCache(System.currentTimeMillis() - 61_000, session);
        Result fresh = login();
        assertNull(fresh.code);
        assertFalse(expired.exists());
        assertNotEquals(session, server.lastParams("/user/login").get("session_id"));
    }

    @Test
    public void aSessionRefusedAbove10000ForgetsTheSavedUserAndEmptiesTheCache() throws Exception {
        initSdk();
        login();
        // An extra file in ACache shows whether the whole directory gets emptied.
        File stale = new File(cacheDir(), "stale");
        assertTrue(stale.createNewFile());

        // 10000 is not above 10000: login fails with -100, but the saved user and the cache file
        // stay.
        server.failNext("/user/login", 10000, "busy");
        assertEquals(Integer.valueOf(-100), login().code);
        assertTrue(prefs().contains("USER"));
        assertTrue(stale.exists());

        // 10002 is above 10000: besides returning -100, login drops the current user, the USER
        // entry and every file in ACache.
        server.failNext("/user/login", 10002, "session is invalid");
        assertEquals(Integer.valueOf(-100), login().code);
        assertNull(GameSdkState.currentUser);
        assertFalse(prefs().contains("USER"));
        assertEquals(0, cacheDir().list().length);
    }

    @Test
    public void emailLoginLogsInTheAccountsSession() throws Exception {
        initSdk();
        // createEmailAccount returns the new account's user id.
        String userId = server.createEmailAccount("ann@example.com", "secret1");

        Result result = emailLogin("ann@example.com", "secret1");
        assertEquals(userId, result.userId);
        // The email account's binding list holds "1" next to "0".
        assertEquals(Arrays.asList("0", "1"), GameSDK.getInstance().getUserBindInfo());
        assertEquals("secret1", server.lastParams("/user/login/getMailUser").get("password"));
        // This call has no URL query at all, so the password travels only in the request
        // parameters.
        assertNull(server.lastQuery("/user/login/getMailUser"));
    }

    @Test
    public void emailLoginChecksItsInputAndMapsServerCodes() throws Exception {
        initSdk();
        server.createEmailAccount("ann@example.com", "secret1");

        // Rejected locally: "" and "ann@" both give -104, and an empty password gives -103.
        assertEquals(Integer.valueOf(-104), emailLogin("", "secret1").code);
        assertEquals(Integer.valueOf(-104), emailLogin("ann@", "secret1").code);
        assertEquals(Integer.valueOf(-103), emailLogin("ann@example.com", "").code);
        // None of the three calls above reached the server.
        assertNull(server.lastParams("/user/login/getMailUser"));

        // These calls do reach the server: a wrong password maps to -103 and an unknown email to
        // -106, and neither one signs anyone in.
        assertEquals(Integer.valueOf(-103), emailLogin("ann@example.com", "wrong").code);
        assertEquals(Integer.valueOf(-106), emailLogin("bob@example.com", "secret1").code);
        assertNull(GameSdkState.currentUser);
    }

    @Test
    public void startNewGameMovesTheSavedUserToANewAccount() throws Exception {
        initSdk();
        server.createEmailAccount("ann@example.com", "secret1");
        String oldId = emailLogin("ann@example.com", "secret1").userId;
        Result start = new Result();
        GameSDK.getInstance().startNewGame(start);
        waitFor(() -> start.done);
        assertNull(start.code);
        // The new account has only the "0" binding, unlike the email account it replaces.
        assertEquals(Collections.singletonList("0"), GameSDK.getInstance().getUserBindInfo());
        String newId = GameSdkState.currentUser.getUserid();
        assertNotEquals(oldId, newId);

        // Quick login now returns the new account, which shows the saved user was replaced.
        assertEquals(newId, login().userId);
    }

    @Test
    public void switchEmailKeepsTheSavedUserWithTheAccountsSession() throws Exception {
        initSdk();
        String userId = server.createEmailAccount("ann@example.com", "secret1");
        // With no user yet, the call gives -105; it sends nothing to the server, as the null
        // lastParams below confirms.
        assertEquals(Integer.valueOf(-105), switchEmail("ann@example.com", "secret1").code);
        login();
        String token = GameSdkState.currentUser.getToken();

        // A missing @ gives -104 and a null password gives -103, both before any request.
        assertEquals(Integer.valueOf(-104), switchEmail("ann.example.com", "secret1").code);
        assertEquals(Integer.valueOf(-103), switchEmail("ann@example.com", null).code);
        assertNull(server.lastParams("/user/login/getMailUser"));
        assertEquals(Integer.valueOf(-103), switchEmail("ann@example.com", "wrong").code);
        assertEquals(Integer.valueOf(-106), switchEmail("bob@example.com", "secret1").code);

        // After success, the current user has the email account's id but keeps the quick-login
        // token, and the next quick login returns that account.
        assertNull(switchEmail("ann@example.com", "secret1").code);
        assertEquals(userId, GameSdkState.currentUser.getUserid());
        assertEquals(token, GameSdkState.currentUser.getToken());
        assertEquals(userId, login().userId);

        // With no saved user, the signed-in user takes the session.
        prefs().edit().remove("USER").commit();
        assertNull(switchEmail("ann@example.com", "secret1").code);
        // The saved JSON now holds the current user's session.
        assertTrue(prefs().getString("USER", "").contains(GameSdkState.currentUser.getSessionId()));
    }

    @Test
    public void bindListNeedsAUserAndTheLanguageIsSentAsLang() throws Exception {
        // debug_mode is turned on before init, so the SDK writes its error codes to the log under
        // the tag GameSDK.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putBoolean("debug_mode", true);
        initSdk();

        assertNull(GameSDK.getInstance().getUserBindInfo());
        // With no user, the call returns null and only logs -105, instead of failing.
        assertTrue(ShadowLog.getLogsForTag("GameSDK").stream().anyMatch(log -> log.msg.contains("-105")));

        // A language set after init is used by later requests, sent as lang on /user/login.
        GameSDK.getInstance().setLanguage("fr");
        login();
        assertEquals(Collections.singletonList("0"), GameSDK.getInstance().getUserBindInfo());
        assertEquals("fr", server.lastParams("/user/login").get("lang"));
    }
}
