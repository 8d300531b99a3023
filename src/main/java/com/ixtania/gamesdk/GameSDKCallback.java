package com.ixtania.gamesdk;

/**
 * SDK 回调接口集合
 *
 * 每个接口用于一类异步结果的统一回调：
 * - InitCallback：初始化完成
 * - LoginCallback：登录结果
 * - PayCallback：支付结果或待确认
 * - BindCallback：第三方绑定结果
 */
public interface GameSDKCallback {

    /**
     * 初始化回调
     *
     * - onSuccess：SDK 完成初始化并可用。
     * - onFailure：初始化失败，code 表示错误类型（参见 ErrorCode）。
     */
    interface InitCallback {
        /**
         * Failure codes are plain ints shared by all callbacks; compare them against ErrorCode
         * constants.
         */
        void onSuccess();//初始化成功
        void onFailure(int code);
    }

    /**
     * 登录回调
     *
     * 参数说明：
     * - userId：用户标识
     * - token：服务器返回的 token
     * - isFacebookNewUser：是否为新用户
     */
    interface LoginCallback {
        void onSuccess(String userId, String token, boolean isFacebookNewUser);
        void onFailure(int code);
    }

    /**
     * 支付结果回调
     *
     * - onSuccess：支付成功
     * - onFailure：支付失败，code/msg 表示失败原因及文字描述
     * - onPending：支付进入挂起状态
     */
    interface PayCallback {
        /**
         * 支付成功
         * @param userId 用户ID
         * @param orderId CP订单号
         * @param serverId 服务器ID
         * @param productId 产品ID
         * @param status 状态码
         * @param msg 消息
         */
        void onSuccess(double userId, String orderId, String serverId, String productId, int status, String msg);
        /**
         * code identifies the failure type; msg carries the text description.
         */
        void onFailure(int code,String msg);
        void onPending(String orderId);
    }

    /**
     * 补单回调
     *
     * - onSuccess：补单成功
     */
    interface ReplenishmentOrderCallback {
        /**
         * Only a success path exists: a restore skipped because no user is logged in produces no
         * call here.
         */
        void onSuccess(double userId, String orderId, String serverId, String productId, String sign, int status, String msg);
    }

    /**
     * 绑定账户回调
     *
     * - onSuccess：绑定成功
     * - onFailure：绑定失败，code 表示错误类型
     */
    interface BindCallback {
        void onSuccess();
        /**
         * When bindAccount runs with no current user, this receives the value returned by
         * ErrorMessages.logAndGetCode for NOT_LOGGED_IN.
         */
        void onFailure(int code);
    }

    /**
     * 绑定邮箱回调
     *
     * - onSuccess：绑定成功
     * - onFailure：绑定失败，code 表示错误类型
     */
    interface BindEmailCallback {
        void onSuccess();
        void onFailure(int code);
    }

    /**
     * 切换用户回调
     *
     * - onSuccess：切换成功
     * - onFailure：切换失败，code 表示错误类型
     */
    interface SwitchAccountCallback {
        void onSuccess();
        /**
         * switchAccount with an unknown provider never calls either method.
         */
        void onFailure(int code);
    }

    /**
     * 切换邮箱回调
     *
     * - onSuccess：切换成功
     * - onFailure：切换失败，code 表示错误类型
     */
    interface SwitchEmailCallback {
        void onSuccess();
        void onFailure(int code);
    }

    /**
     * 创建新账户回调
     *
     * - onSuccess：创建成功
     * - onFailure：创建失败，code 表示错误类型
     */
    interface StartNewGameCallback {
        void onSuccess();
        void onFailure(int code);
    }

    /**
     * 用户中心事件回调
     *
     * - onEvent：处理和游戏业务的交互
     * - onClose：关闭用户中心时回调
     */
    interface AccountCenterCallback {
        /**
         * 跳转游戏内事件
         * @param hash 事件标识
         */
        void onEvent(String hash);
        /**
         * Takes no arguments.
         */
        void onClose();
    }
}
