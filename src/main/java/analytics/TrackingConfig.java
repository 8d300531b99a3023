package analytics;

import com.prirarix.sdklibrary.ta.TAKit;

/**
 * All three fields are final and assigned once, in the constructor.
 */
public final class TrackingConfig {

    public final TAKit kit;

    public final String appKey;

    public final String channel;

    public TrackingConfig(TAKit kit, String appKey, String channel) {
        this.kit = kit;
        this.appKey = appKey;
        this.channel = channel;
    }
}
