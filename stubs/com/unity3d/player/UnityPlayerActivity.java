/*
 * Stand-in for Unity's UnityPlayerActivity (the engine's host activity): a plain Activity with an
 * empty frame where the game's view would be. No engine runs.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
