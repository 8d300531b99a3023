/*
 * Stand-in for ThinkingData analytics' TDConfig: the app id and the server URL that
 * TDAnalytics.flush() posts to, and the mode (DEBUG also logs each queued record).
 */
package cn.thinkingdata.analytics;

import android.content.Context;

public final class TDConfig {

    /**
     * This stub has no DEBUG_ONLY value, which ThinkingData's ModeEnum also offers.
     */
    public enum ModeEnum {
        NORMAL,
        DEBUG
    }

    final String appId;
    final String serverUrl;
    private ModeEnum mode = ModeEnum.NORMAL;

    private TDConfig(String appId, String serverUrl) {
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    /**
     * Each call gives a new config, so a later init may point at another URL.
     */
    public static TDConfig getInstance(Context context, String appId, String serverUrl) {
        return new TDConfig(appId, serverUrl);
    }

    public ModeEnum getMode() {
        return mode;
    }

    public void setMode(ModeEnum mode) {
        this.mode = mode;
    }
}
