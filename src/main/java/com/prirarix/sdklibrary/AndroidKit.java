/*
 * Registers the lifecycle listener: a later call replaces the earlier one, and passing null stops
 * the relaying.
 */
package com.prirarix.sdklibrary;

public class AndroidKit {

    /**
     * 初始化activity生命周期
     *
     * @param activityLife iactivity
     */
    public static void init(IActivityLife activityLife) {
        ActivityLifeHolder.activityLife = activityLife;
    }
}
