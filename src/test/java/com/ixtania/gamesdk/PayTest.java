/*
 * Exercises GameSDK and FQGKit payments and restores against the test server and the test hooks of
 * BillingClient. Those hooks add store products, set the purchase the next payment launch returns,
 * and add purchases the store already owns. Every callback result is appended to heard as one
 * line, so a test either compares whole lines or counts them to wait. Each test starts in debug
 * mode after init, and most log in first, because a payment without a user fails with -105.
 */
package com.ixtania.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.ixtania.gamesdk.entity.OrderInfo;
import com.prirarix.sdklibrary.fqg.FQGKit;
import com.prirarix.sdklibrary.fqg.FQGKitCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import support.SdkTestBase;

public class PayTest extends SdkTestBase {

    /** What the game heard, one line per call. */
    private final List<String> heard = new ArrayList<>();

    /**
     * Formats each outcome as one line; the field order here is what the expected strings match.
     */
    private final GameSDKCallback.PayCallback payCallback = new GameSDKCallback.PayCallback() {
        @Override
        public void onSuccess(double amount, String currency, String tradeOrderId, String orderId, int environment, String extData) {
            heard.add("success " + amount + " " + currency + " " + tradeOrderId + " " + orderId + " " + environment + " " + extData);
        }

        @Override
        public void onFailure(int code, String msg) {
            heard.add("failure " + code + " " + msg);
        }

        @Override
        public void onPending(String orderId) {
            heard.add("pending " + orderId);
        }
    };

    /** The host runs in debug mode, so the SDK logs its errors; then init. */
    @Before
    public void initInDebugMode() {
        // Set before initSdk so the flag is part of the meta-data that init reads.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putBoolean("debug_mode", true);
        initSdk();
    }

    /**
     * Every order uses cp-1 and ext-1, which the assertions look for in requests and results.
     */
    private static OrderInfo order(String productId) {
        OrderInfo order = new OrderInfo();
        order.setCpOrderId("cp-1");
        order.setProductId(productId);
        order.setExtData("ext-1");
        return order;
    }

    /** Pays for productId and waits until the game has heard `results` results in all. */
    private void pay(String productId, int results) throws Exception {
        GameSDK.getInstance().pay(activity, order(productId), payCallback);
        // The count is cumulative over a test, so a second pay waits for 2.
        waitFor(() -> heard.size() >= results);
    }

    /** Whether the SDK logged an error that says each of the given texts. */
    private static boolean logged(String... texts) {
        // Only ERROR-level entries under the tag GameSDK count, and the message must contain every
        // given text.
        return ShadowLog.getLogsForTag("GameSDK").stream().anyMatch(item -> item.type == Log.ERROR
                && List.of(texts).stream().allMatch(item.msg::contains));
    }

    @Test
    public void aTestSetPurchaseIsVerifiedAndPaidWithTheProductsPrice() throws Exception {
        loginAs(null, null);
        // 990000 is the price in micros: 990000 / 1 000 000 gives the 0.99 sent as amount.
        BillingClient.testAddProduct("gem", "Gems", 990000, "USD");
        // The next launched purchase gets Play order id GPA.1 and token tok-1.
        BillingClient.testSetNextPurchase("GPA.1", "tok-1");
        pay("gem", 1);

        Map<String, String> order = server.lastParams("/pay/trade/orderId");
        assertEquals("0.99", order.get("amount"));
        assertEquals("USD", order.get("currency"));
        assertEquals("cp-1", order.get("cp_order_id"));
        Map<String, String> verify = server.lastParams("/pay/trade/verifyGoogle");
        assertEquals("tok-1", verify.get("order_token"));
        // The success line carries the server's order_id as the trade id, GPA.1 as the order id,
        // environment 1 and the order's ext data.
        assertEquals(List.of("success 0.99 USD " + verify.get("order_id") + " GPA.1 1 ext-1"), heard);
    }

    @Test
    public void theStoreKnowsNoProductAndCancelsUnlessATestSetsThem() throws Exception {
        loginAs(null, null);
        // With no product added, the payment fails with -113 before any server order is created,
        // and the error log names the product.
        pay("gem", 1);
        assertEquals("failure -113 ", heard.get(0));
        assertTrue(logged("-113", "gem"));
        assertNull(server.lastParams("/pay/trade/orderId"));

        BillingClient.testAddProduct("gem", "Gems", 990000, "USD");
        // With the product added but no purchase set, the launch gives -107 and nothing is
        // verified.
        pay("gem", 2);
        assertEquals("failure -107 ", heard.get(1));
        assertNull(server.lastParams("/pay/trade/verifyGoogle"));
    }

    @Test
    public void payWithoutAUserFails105AndRestoreOnlyLogs() throws Exception {
        GameSDK.getInstance().pay(activity, order("gem"), payCallback);
        // No user is logged in, so -105 arrives synchronously, before any waiting.
        assertEquals(List.of("failure -105 "), heard);

        BillingClient.testAddOwnedPurchase("GPA.1", "tok-1", "gem", "T1", "cp-1_0.990000_USD");
        GameSDK.getInstance().setReplenishmentOrderCallback((a, b, c, d, e, f, g) -> heard.add("replenished"));
        // Clearing the log makes logged("-105") match the restore's entry, not the failed pay
        // above.
        ShadowLog.reset();
        GameSDK.getInstance().replenishmentOrder(activity);
        waitFor(() -> logged("-105"));
        // The replenishment callback never ran, so heard still holds only the pay failure.
        assertEquals(1, heard.size());
        assertNull(server.lastParams("/pay/trade/verifyGoogle"));
    }

    @Test
    public void verifyIsRetriedThreeTimesOn10000AndMinus101() throws Exception {
        loginAs(null, null);
        BillingClient.testAddProduct("gem", "Gems", 990000, "USD");
        // Failures are queued in order: the first three verifies fail and the fourth succeeds.
        server.failNext("/pay/trade/verifyGoogle", 10000, "busy");
        server.failNext("/pay/trade/verifyGoogle", -101, "network");
        server.failNext("/pay/trade/verifyGoogle", 10000, "busy");
        BillingClient.testSetNextPurchase("GPA.1", "tok-1");
        pay("gem", 1);
        assertTrue(heard.get(0), heard.get(0).startsWith("success 0.99 USD"));

        for (int i = 0; i < 4; i++) {
            // Four failures alternating 10000 and -101 use up every attempt. The last one, at i =
            // 3, is -101, and the game hears it once.
            server.failNext("/pay/trade/verifyGoogle", i % 2 == 0 ? 10000 : -101, "busy");
        }
        BillingClient.testSetNextPurchase("GPA.2", "tok-2");
        pay("gem", 2);
        assertEquals("failure -101 ", heard.get(1));
        assertEquals(2, heard.size());
    }

    @Test
    public void orderId11016AndVerify11010EndThePaymentAsPending() throws Exception {
        loginAs(null, null);
        BillingClient.testAddProduct("gem", "Gems", 990000, "USD");
        BillingClient.testSetNextPurchase("GPA.1", "tok-1");
        // 11016 from /pay/trade/orderId ends the payment as pending with the server's text before
        // anything is launched, so no verify follows.
        server.failNext("/pay/trade/orderId", 11016, "order open");
        pay("gem", 1);
        assertNull(server.lastParams("/pay/trade/verifyGoogle"));

        // The purchase set above was not launched: it serves the next payment.
        server.failNext("/pay/trade/verifyGoogle", 11010, "verify later");
        // This launch takes the purchase set above, so verify sends tok-1; 11010 also ends the
        // payment as pending with its text.
        pay("gem", 2);
        assertEquals("tok-1", server.lastParams("/pay/trade/verifyGoogle").get("order_token"));
        assertEquals(List.of("pending order open", "pending verify later"), heard);
    }

    @Test
    public void restoreVerifiesAnOwnedPurchaseAndReportsItThroughFqgKit() throws Exception {
        loginAs(null, null);
        BillingClient.testAddProduct("gem", "Gems", 990000, "USD");
        BillingClient.testSetNextPurchase("GPA.1", "tok-1");
        // 10002 on verify reaches the game as -100, and the purchase stays owned.
        server.failNext("/pay/trade/verifyGoogle", 10002, "busy");
        pay("gem", 1);
        assertEquals("failure -100 ", heard.get(0));

        // Play still owns the purchase, with the ids it was launched with.
        String tradeOrderId = server.lastParams("/pay/trade/verifyGoogle").get("order_id");
        // The owned purchase carries the server trade id and "cp-1_0.990000_USD"; the expected
        // line below shows cp-1, 0.99 and USD coming back.
        BillingClient.testAddOwnedPurchase("GPA.1", "tok-1", "gem", tradeOrderId, "cp-1_0.990000_USD");
        FQGKit.getInstance().setReplenishmentOrderCallback((amount, currency, accountId, label, orderId, environment, extData) ->
                heard.add(amount + " " + currency + " " + accountId + " " + label + " " + orderId + " " + environment + " " + extData));
        FQGKit.getInstance().replenishmentOrder(activity);
        // The restore's line is the second entry, after the pay failure.
        waitFor(() -> heard.size() == 2);

        assertEquals("0.99 USD " + tradeOrderId + " cp-1 GPA.1 1 ext-1", heard.get(1));
    }

    @Test
    public void restoreConsumesAnOwnedPurchaseWithoutAccountIdOnTheServer() throws Exception {
        loginAs(null, null);
        // With no account id or profile string, restore consumes the purchase on the server and
        // tells the game nothing.
        BillingClient.testAddOwnedPurchase("GPA.9", "tok-9", "gem", null, null);
        GameSDK.getInstance().setReplenishmentOrderCallback((a, b, c, d, e, f, g) -> heard.add("replenished"));
        GameSDK.getInstance().replenishmentOrder(activity);
        // The test waits for the consume request itself, because no callback fires.
        waitFor(() -> server.lastParams("/pay/trade/consumeGoogle") != null);

        Map<String, String> consume = server.lastParams("/pay/trade/consumeGoogle");
        assertEquals("GPA.9", consume.get("g_order_id"));
        assertEquals("gem", consume.get("product_id"));
        assertEquals("tok-9", consume.get("order_token"));
        assertNull(server.lastParams("/pay/trade/verifyGoogle"));
        assertTrue(heard.isEmpty());
    }

    @Test
    public void fqgKitPaySendsSuccessAndPendingToThePayListener() throws Exception {
        loginAs(null, null);
        BillingClient.testAddProduct("gem", "Gems", 990000, "USD");
        FQGKitCallback.PayListener listener = new FQGKitCallback.PayListener() {
            @Override
            public void onResponse(double amount, String orderNo, String cpOrderId, String extData, int errorCode, String errorMsg) {
                heard.add("response " + amount + " " + orderNo + " " + extData + " " + errorMsg);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                heard.add("error " + errorCode);
            }

            @Override
            public void onPending(String orderNo) {
                heard.add("pending " + orderNo);
            }
        };
        BillingClient.testSetNextPurchase("GPA.1", "tok-1");
        FQGKit.getInstance().pay(activity, "cp-1", "gem", "ext-1", listener);
        // Waiting for each result before the next pay keeps the two calls from overlapping.
        waitFor(() -> heard.size() == 1);
        // The second pay is held pending by 11010, so the listener's onPending gets the server
        // text.
        server.failNext("/pay/trade/verifyGoogle", 11010, "verify later");
        BillingClient.testSetNextPurchase("GPA.2", "tok-2");
        FQGKit.getInstance().pay(activity, "cp-2", "gem", "ext-2", listener);
        waitFor(() -> heard.size() == 2);

        assertEquals(List.of("response 0.99 USD GPA.1 ext-1", "pending verify later"), heard);
    }
}
