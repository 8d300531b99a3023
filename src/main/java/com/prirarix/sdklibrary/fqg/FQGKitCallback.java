package com.prirarix.sdklibrary.fqg;

/**
 * Listeners the game implements. When a call goes through FQGKit, errorCode -1 means the SDK was
 * not initialized.
 */
public interface FQGKitCallback {

    /**
     * Receives the values passed to the callback set by FQGKit.setReplenishmentOrderCallback.
     * Besides the error fields, it has the same fields as PayListener plus zpid.
     */
    interface ReplenishmentOrderCallback {

        void onResponse(double amount,
                        String orderNo,
                        String cpOrderId,
                        String extData,
                        String zpid,
                        int errorCode,
                        String errorMsg);
    }

    /**
     * 初始化回调
     */
    interface SimpleListener {

        /**
         * 成功
         */
        void onResponse();

        /**
         * 失败
         *
         * @param errorCode 失败错误码
         * @param errorMsg  失败错误信息
         */
        void onError(int errorCode, String errorMsg);

    }

    /**
     * 登录回调
     */
    interface LoginListener {

        /**
         * 登录成功
         *
         * @param userId  用户userId
         * @param token   用户token
         * @param newUser 是否是新用户
         */
        void onResponse(String userId, String token, boolean newUser);

        /**
         * 失败
         *
         * @param errorCode 失败错误码
         * @param errorMsg  失败错误信息
         */
        void onError(int errorCode, String errorMsg);

    }

    /**
     * 支付回调
     */
    interface PayListener {

        /**
         * 成功
         *
         * @param amount    订单金额
         * @param orderNo   订单号
         * @param cpOrderId 游戏订单号
         * @param extData   透传参数
         * @param errorCode 失败错误码
         * @param errorMsg  失败错误信息
         */
        void onResponse(double amount, String orderNo, String cpOrderId, String extData,
                        int errorCode, String errorMsg);

        /**
         * 失败
         *
         * @param errorCode 失败错误码
         * @param errorMsg  失败错误信息
         */
        void onError(int errorCode, String errorMsg);

        /**
         * 掉单
         *
         * @param orderNo 订单号
         */
        void onPending(String orderNo);

    }

    /**
     * onError is only called by FQGKit when the SDK is not initialized. The adapter forwards only
     * onEvent and onClose.
     */
    interface AccountCenterCallback {

        /**
         * 回调AccountCenter生命周期事件
         */
        void onEvent(String event);

        /**
         * 账号中心已被关闭
         */
        void onClose();

        /**
         * 账号中心打开失败
         */
        void onError(int errorCode, String errorMsg);

    }

}
