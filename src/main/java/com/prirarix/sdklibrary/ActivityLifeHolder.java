/*
 * Holds the single process-wide lifecycle listener that SDKMainActivity relays pause and resume
 * to.
 */
package com.prirarix.sdklibrary;

public abstract class ActivityLifeHolder {
    public static IActivityLife activityLife;
}
