/*
 * Groups a TAKit instance with an Android ID string and a UUID string, each assigned once in the
 * constructor.
 */
package analytics;

import com.prirarix.sdklibrary.ta.TAKit;

public final class TrackingConfig {

    public final TAKit kit;

    public final String androidId;

    public final String uuid;

    public TrackingConfig(TAKit kit, String androidId, String uuid) {
        this.kit = kit;
        this.androidId = androidId;
        this.uuid = uuid;
    }
}
