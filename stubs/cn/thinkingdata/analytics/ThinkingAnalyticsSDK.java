/*
 * Stand-in for ThinkingData analytics' ThinkingAnalyticsSDK: only its time calibration, which the
 * stand-in does not do.
 */
package cn.thinkingdata.analytics;

public final class ThinkingAnalyticsSDK {

    private ThinkingAnalyticsSDK() {
    }

    /**
     * Contacts no time server: event times stay on the device clock.
     */
    public static void calibrateTimeWithNtp(String... ntpServers) {
    }
}
