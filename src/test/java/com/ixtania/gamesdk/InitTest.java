/*
 * Checks GameSDK init against the test server from SdkTestBase. A successful init unlocks the
 * other calls, and a server error reaches onFailure as -100. A sign or package error ends in a
 * RuntimeException instead of a callback. Calls made before init throw NotInitException or,
 * through FQGKit, report -1.
 */
package com.ixtania.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;


import com.ixtania.gamesdk.utils.NotInitException;
import com.prirarix.sdklibrary.fqg.FQGKit;
import com.prirarix.sdklibrary.fqg.FQGKitCallback;

import org.junit.Test;

import support.SdkTestBase;

public class InitTest extends SdkTestBase {

    @Test
    public void initSucceedsAgainstTheServerAndOpensTheOtherCalls() throws Exception {
        initSdk();

        // No user yet: the call now answers instead of throwing NotInitException.
        assertNull(GameSDK.getInstance().getUserBindInfo());
        // The app id from the test meta-data is sent to /system/config as the appid parameter.
        assertEquals("demo-app", server.lastParams("/system/config").get("appid"));
    }

    @Test
    public void aServerErrorReachesOnFailureMapped() {
        // Queues one failing answer for /system/config; the SDK maps 10002 to -100 for the
        // callback.
        server.failNext("/system/config", 10002, "busy");
        int[] code = new int[1];
        GameSDK.getInstance().init(activity, "en", new GameSDKCallback.InitCallback() {
            @Override
            public void onSuccess() {
                throw new AssertionError("no success expected");
            }

            @Override
            public void onFailure(int failure) {
                code[0] = failure;
            }
        });
        // code starts at 0, so any failure code ends the wait.
        waitFor(() -> code[0] != 0);

        assertEquals(-100, code[0]);
        assertThrows(NotInitException.class, () -> GameSDK.getInstance().getUserBindInfo());
    }

    @Test
    public void aBadSignOrPackageEndsInitWithRuntimeException119() {
        server.failNext("/system/config", 10015, "bad sign");
        // The callback is null, so this outcome can reach the test only as an exception.
        GameSDK.getInstance().init(activity, "en", null);

        RuntimeException thrown = assertThrows(RuntimeException.class,
                () -> waitFor(() -> false));
        assertEquals("-119", thrown.getMessage());
    }

    @Test
    public void callsBeforeInitThrowAndFqgKitReportsMinusOne() {
        assertThrows(NotInitException.class, () -> GameSDK.getInstance().login(activity, null));
        assertThrows(NotInitException.class, () -> GameSDK.getInstance().startNewGame(null));

        int[] code = new int[1];
        FQGKit.getInstance().login(activity, new FQGKitCallback.LoginListener() {
            @Override
            public void onResponse(String userId, String token, boolean newUser) {
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                code[0] = errorCode;
            }
        });
        // Checked without waiting, because FQGKit reports -1 before login returns.
        assertEquals(-1, code[0]);
    }
}
