/*
 * Walks the drawer of MainActivityPro under Robolectric. The activity starts on the overview, then
 * each drawer item is selected in turn, and the check covers the nav controller's destination plus
 * a view only that screen inflates. The walk ends with the exit item finishing the activity.
 */
package andrei.brusentcov.eyecheck.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.navigation.Navigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityProTest {
    private static int currentDestination(MainActivityPro activity) {
        return Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    /**
     * Selecting a drawer item queues the navigation on the main looper, so idling it makes the new
     * destination current before anything is read.
     */
    private static void choose(MainActivityPro activity, int item) {
        activity.selectNavItem(item);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void startsOnTheOverviewAndTheDrawerOpensEachScreen() {
        ActivityController<MainActivityPro> controller = Robolectric.buildActivity(MainActivityPro.class).setup();
        MainActivityPro activity = controller.get();
        assertEquals(R.id.nav_overview, currentDestination(activity));
        assertNotNull(activity.findViewById(R.id.btnRunEyeCheckFromOverview));

        // Each pair is a destination id and a view id found only once that screen is shown. The
        // overview comes last, which proves navigation back to the start screen works too.
        int[][] screens = {
                {R.id.nav_history, R.id.tabs},
                {R.id.nav_reminder, R.id.reminderSwitch},
                {R.id.nav_settings, androidx.preference.R.id.recycler_view},
                {R.id.nav_rate, R.id.btnRate},
                {R.id.nav_vision_test, R.id.vfEyeCheckFlipper},
                {R.id.nav_overview, R.id.txtReminderInfo},
        };
        for (int[] screen : screens) {
            choose(activity, screen[0]);
            assertEquals(screen[0], currentDestination(activity));
            assertNotNull(activity.findViewById(screen[1]));
        }

        // Exit navigates nowhere; the activity finishes instead.
        choose(activity, R.id.nav_exit);
        assertTrue(activity.isFinishing());
    }
}
