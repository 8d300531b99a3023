/*
 * Stand-in for Google Play services' AdvertisingIdClient: a plain stand-in with no advertising id
 * to give. getAdvertisingIdInfo(..).getId() is null, so callers take their no-GAID path.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

public final class AdvertisingIdClient {

    private AdvertisingIdClient() {
    }

    /**
     * Returns at once on any thread; Play services' version throws IllegalStateException when
     * called on the main thread.
     */
    public static Info getAdvertisingIdInfo(Context context) {
        return new Info();
    }

    public static final class Info {

        private Info() {
        }

        /**
         * Always null: there is no advertising id on this stand-in.
         */
        public String getId() {
            return null;
        }
    }
}
