/*
 * Holds one flag from the config response, googleLoginOpen, which stays false unless the response
 * sets it.
 */
package com.ixtania.gamesdk.entity;

/** The SDK configuration that /system/config returns. */
public class InitConfig {
    private boolean googleLoginOpen;

    public boolean isGoogleLoginOpen() {
        return googleLoginOpen;
    }

    public void setGoogleLoginOpen(boolean googleLoginOpen) {
        this.googleLoginOpen = googleLoginOpen;
    }
}
