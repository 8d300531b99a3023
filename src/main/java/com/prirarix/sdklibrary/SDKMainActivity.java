/*
 * Unity host activity that starts IxtaniaLog when created and passes pause and resume on to
 * whatever listener AndroidKit registered, if any.
 */
package com.prirarix.sdklibrary;

import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

import com.prirarix.sdklibrary.utils.IxtaniaLog;

public class SDKMainActivity extends UnityPlayerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        IxtaniaLog.init(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        // The listener stays null until AndroidKit.init runs, so lifecycle events before
        // registration are dropped.
        if (ActivityLifeHolder.activityLife != null) {
            ActivityLifeHolder.activityLife.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ActivityLifeHolder.activityLife != null) {
            ActivityLifeHolder.activityLife.onResume();
        }
    }
}
