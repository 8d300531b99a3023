/*
 * Stand-in for ThinkingData analytics' TDFirstEvent: an event counted once per first-check id.
 */
package cn.thinkingdata.analytics;

import org.json.JSONObject;

public final class TDFirstEvent {

    final String eventName;
    final JSONObject properties;
    /**
     * Stays null unless set; ThinkingData then uses the device id.
     */
    String firstCheckId;

    public TDFirstEvent(String eventName, JSONObject properties) {
        this.eventName = eventName;
        this.properties = properties;
    }

    public void setFirstCheckId(String firstCheckId) {
        this.firstCheckId = firstCheckId;
    }
}
