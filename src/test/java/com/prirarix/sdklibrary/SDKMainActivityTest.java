/*
 * Checks that the library's activity forwards its lifecycle to the listener registered through
 * AndroidKit.init.
 */
package com.prirarix.sdklibrary;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SDKMainActivityTest {

    @After
    public void tearDown() {
        // The listener lives in a static field, so it is cleared here to keep one test's listener
        // from hearing the next test's activities.
        ActivityLifeHolder.activityLife = null;
    }

    @Test
    public void forwardsPauseAndResumeToTheGamesListener() {
        List<String> heard = new ArrayList<>();
        AndroidKit.init(new IActivityLife() {
            @Override
            public void onPause() {
                heard.add("pause");
            }

            @Override
            public void onResume() {
                heard.add("resume");
            }
        });

        ActivityController<SDKMainActivity> controller = Robolectric.buildActivity(SDKMainActivity.class).setup();
        controller.pause().resume();

        // setup() already ends in resume, so the first entry comes from starting the activity, and
        // the pause and resume after it come from the controller.
        assertEquals(List.of("resume", "pause", "resume"), heard);
    }
}
