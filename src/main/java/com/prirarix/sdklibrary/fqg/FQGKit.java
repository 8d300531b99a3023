/*
 * Thin facade over GameSDK: each method forwards to the GameSDK singleton and wraps the caller's
 * kit listener in an adapter that converts the SDK's callbacks. initSDK has to succeed first.
 * Until then, login, pay and showAccountCenter catch NotInitException and report code -1 to the
 * listener, while replenishmentOrder only prints the trace. setLanguage and
 * setReplenishmentOrderCallback pass straight through and catch nothing.
 */
package com.prirarix.sdklibrary.fqg;

import android.app.Activity;

import com.ixtania.gamesdk.GameSDK;
import com.ixtania.gamesdk.entity.OrderInfo;
import com.ixtania.gamesdk.utils.NotInitException;

/***
 * 公共Api
 */
public class FQGKit {

    private static final String TAG = "FQGKit";

    private static FQGKit mInstance;

    private FQGKit() {

    }

    /**
     * 获取单例模式
     */
    public static FQGKit getInstance() {

        // Created lazily on first call without synchronization; FQGKit keeps no per-instance
        // state, so every caller gets the same behaviour.
        if (mInstance == null) {
            mInstance = new FQGKit();
        }

        return mInstance;
    }

    /**
     * 初始化sdk
     *
     * @param activity 上下文
     * @param appId    应用appId
     * @param listener 初始化事件回调
     */
    public void initSDK(Activity activity, String appId, final FQGKitCallback.SimpleListener listener) {
        GameSDK.getInstance().init(activity, appId, new InitCallbackAdapter(listener));
    }

    /**
     * 登录
     *
     * @param activity 上下文
     * @param listener 登录事件回调
     */
    public void login(Activity activity, final FQGKitCallback.LoginListener listener) {

        try {
            GameSDK.getInstance().login(activity, new LoginCallbackAdapter(activity, listener));
        } catch (NotInitException e) {
            // The SDK refused before starting the login; -1 marks this local failure and is not an
            // SDK error code.
            listener.onError(-1, "SDK未初始化");
        }

    }

    /**
     * 支付下单
     *
     * @param activity  上下文
     * @param cpOrderId 游戏订单号
     * @param productId 商品ID
     * @param extData   透传参数
     * @param listener  支付回调监听器
     */
    public void pay(Activity activity, String cpOrderId, String productId, String extData, final FQGKitCallback.PayListener listener) {
        try {
            // Builds the SDK order from the game's order id, product id and pass-through data
            // given by the caller.
            OrderInfo orderInfo = new OrderInfo();
            orderInfo.setCpOrderId(cpOrderId);
            orderInfo.setProductId(productId);
            orderInfo.setExtData(extData);

            GameSDK.getInstance().pay(activity, orderInfo, new PayCallbackAdapter(activity, listener));
        } catch (NotInitException e) {
            listener.onError(-1, "SDK未初始化");
        }
    }

    public void replenishmentOrder(Activity activity) {
        try {

            // Takes no listener, and if the SDK is not initialized the failure is only printed, so
            // the caller gets no signal.
            GameSDK.getInstance().replenishmentOrder(activity);

        } catch (NotInitException e) {
            e.printStackTrace();
        }
    }

    public void setLanguage(String language) {

        GameSDK.getInstance().setLanguage(language);
    }

    public void setReplenishmentOrderCallback(FQGKitCallback.ReplenishmentOrderCallback replenishmentOrderCallback) {

        // The lambda passes all seven values on unchanged, so the kit callback matches the SDK's
        // signature field for field; each call gives the SDK a new lambda.
        GameSDK.getInstance().setReplenishmentOrderCallback((amount, orderNo, cpOrderId, extData, zpid, errorCode, errorMsg) -> {
            replenishmentOrderCallback.onResponse(amount, orderNo, cpOrderId, extData, zpid, errorCode, errorMsg);
        });
    }

    /**
     * 打开GameSDK内置账号中心
     *
     * @param activity 上下文
     * @param listener 窗口打开和关闭的回调
     */
    public void showAccountCenter(Activity activity, FQGKitCallback.AccountCenterCallback listener) {
        try {
            GameSDK.getInstance().showAccountCenter(activity, new AccountCenterCallbackAdapter(listener));
        } catch (NotInitException e) {
            // Same -1 convention as login and pay, using the account-center listener's onError.
            listener.onError(-1, "SDK未初始化");
        }
    }

}
