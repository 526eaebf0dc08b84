/*
 * A Robolectric test of the start chain: a fresh launch goes through the guide to the Home tab,
 * and a second launch goes straight to the main screen.
 */
package com.quanorio.client;

import android.app.Activity;
import android.widget.RadioButton;

import com.quanorio.client.base.StartPageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void firstLaunchShowsTheGuideThenTheHomeTab_laterLaunchesGoStraightHome() throws Exception {
        Activity guide = Launcher.follow(Launcher.launch());
        assertEquals(StartPageActivity.class, guide.getClass());
        Activity main = Launcher.passGuide(guide);
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(((RadioButton) main.findViewById(R.id.home_page)).isChecked());

        // This second launch runs in the same test, so whatever the first launch and the guide
        // stored is still present.
        Activity again = Launcher.follow(Launcher.launch());
        assertEquals(MainActivity.class, again.getClass());
    }
}
