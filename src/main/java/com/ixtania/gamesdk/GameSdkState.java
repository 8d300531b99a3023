/*
 * Shared static runtime state for the SDK: the callbacks GameSDK stores on each public call,
 * device identifiers, the app and Google client ids, and the signed-in user. Calls that need a
 * login read currentUser and fail with NOT_LOGGED_IN when it is null.
 */
package com.ixtania.gamesdk;

import com.ixtania.gamesdk.entity.User;
import com.ixtania.gamesdk.entity.UserBindInfo;

/**
 * 全局状态容器：保存 SDK 的运行时状态和回调引用
 *
 * 线程安全注意：此类仅包含静态字段，非线程安全。
 */
public final class GameSdkState {
    public static boolean googleLoginEnabled;
    public static String sdkDeviceId;
    // 当前语言
    public static String language;

    // 各类回调引用（由调用方传入，SDK 在完成任务后回调）
    public static GameSDKCallback.InitCallback initCallback;
    /**
     * emailLogin and login store this before checking initialization, so it is replaced even when
     * they throw NotInitException.
     */
    public static GameSDKCallback.LoginCallback loginCallback;
    public static GameSDKCallback.PayCallback payCallback;
    /**
     * Set only by setReplenishmentOrderCallback; replenishmentOrder itself leaves it as it is.
     */
    public static GameSDKCallback.ReplenishmentOrderCallback replenishmentOrderCallback;
    public static GameSDKCallback.BindCallback bindCallback;
    public static GameSDKCallback.SwitchAccountCallback switchAccountCallback;
    public static GameSDKCallback.SwitchEmailCallback switchEmailCallback;
    public static GameSDKCallback.StartNewGameCallback startNewGameCallback;
    public static GameSDKCallback.AccountCenterCallback accountCenterCallback;

    public static String gaid;
    public static String androidId;
    public static String osVersion;
    public static String deviceModel;
    public static String uuid;
    public static String udid;
    /**
     * login falls back to the user saved under this id when UserPrefs holds none; a null or empty
     * value skips that lookup.
     */
    public static String appId;
    // 传给 Google 登录的标识
    public static String googleClientId;
    // 当前登录用户
    public static User currentUser;

    public static int channelId;

    /**
     * The host's debug_mode meta-data; ErrorMessages logs only when it is set.
     */
    public static boolean debugMode;

    public static UserBindInfo userBindInfo;

}
