/*
 * Drives MainActivityPro under Robolectric through the overview, rate, settings and drawer
 * screens, checking both the views shown and the activities the app starts. Each test calls start
 * to build a fresh activity, acts through selectNavItem, view clicks or clickable spans, then
 * idles the main looper so queued navigation ends before destination reads the nav controller.
 * nextStarted takes started activities off the application's queue one at a time, so a null result
 * proves nothing further was launched. NavigationListener is also called directly to reach the
 * privacy and consent paths.
 */
package andrei.brusentcov.eyecheck.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import andrei.brusentcov.eyechecknew.free.data.sqlite.TestResultsDBOpenHelper;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import callbacks.NavigationListener;

import com.google.android.ump.ConsentInformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private ActivityController<MainActivityPro> controller;
    private MainActivityPro activity;

    /**
     * Builds the activity through its whole start-up, so its first screen is already inflated when
     * start returns.
     */
    private void start() {
        controller = Robolectric.buildActivity(MainActivityPro.class).setup();
        activity = controller.get();
    }

    private int destination() {
        return Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The clickable part of the text is a span, not the TextView itself, so the first
     * ClickableSpan is fired directly with the view as its argument. Any navigation it causes then
     * runs when the looper is idled.
     */
    private void clickLink(int id) {
        Spanned text = (Spanned) ((TextView) activity.findViewById(id)).getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(activity.findViewById(id));
        ShadowLooper.idleMainLooper();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so every call sees only activities
     * started since the previous call.
     */
    private Intent nextStarted() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theOverviewShowsTheLastResultTheReminderAndTheRunButton() {
        start();
        // With an empty results database the last-result line stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.txtLastExamResults).getVisibility());
        assertEquals("Reminder: disabled. Change", text(R.id.txtReminderInfo));
        assertEquals(View.GONE, activity.findViewById(R.id.txtProVersionInfo).getVisibility());

        // A right score of 0 shows as "--" in the line below, as ResultText does for an eye with
        // no score.
        new TestResultsDBOpenHelper(RuntimeEnvironment.getApplication()).addResult(1000L, 85, 0, false);
        // Recreating the activity makes the overview read the new row; the new instance must be
        // fetched again from the controller.
        controller.recreate();
        activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtLastExamResults).getVisibility());
        assertEquals("Last eye check: left 85%, right --. Show history", text(R.id.txtLastExamResults));

        // The reminder text is a link, and clicking it moves to the reminder screen.
        clickLink(R.id.txtReminderInfo);
        assertEquals(R.id.nav_reminder, destination());
        activity.selectNavItem(R.id.nav_overview);
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.btnRunEyeCheckFromOverview).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_vision_test, destination());
    }

    @Test
    public void rateOpensTheStorePageAndReturnsToTheOverview() {
        start();
        // The toolbar menu's rate item leads to the same rate destination as the drawer.
        Shadows.shadowOf(activity).clickMenuItem(R.id.action_rate);
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_rate, destination());
        assertEquals("Do you like Eye Check Pro? Please rate it in the store.", text(R.id.txtRateMessage));

        activity.findViewById(R.id.btnRate).performClick();
        ShadowLooper.idleMainLooper();
        // The market intent is tried first. After the rate button is used, the app is back on the
        // overview.
        assertEquals(Uri.parse("market://details?id=andrei.brusentcov.eyecheck.pro"), nextStarted().getData());
        assertEquals(R.id.nav_overview, destination());

        activity.selectNavItem(R.id.nav_rate);
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.btnCancelRate).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_overview, destination());
        // Cancelling starts nothing; the market intent was already taken off the queue at the
        // check above, so a null here is meaningful.
        assertEquals(null, nextStarted());
    }

    @Test
    public void withoutAMarketAppTheWebStorePageOpens() {
        start();
        // With activity checks on, startActivity fails with ActivityNotFoundException for any
        // intent that resolves to no activity.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=andrei.brusentcov.eyecheck.pro"));
        // Only the web URL gets a resolver, so the market intent fails and openAppInStore falls
        // back to the web page.
        Shadows.shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new android.content.pm.ResolveInfo());
        activity.selectNavItem(R.id.nav_rate);
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.btnRate).performClick();
        assertEquals(web.getData(), nextStarted().getData());
    }

    @Test
    public void theSettingsReminderEntryOpensTheReminderAndTheFreeEntriesAreHidden() {
        start();
        activity.selectNavItem(R.id.nav_settings);
        ShadowLooper.idleMainLooper();
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The nav host's child fragment manager holds the current screen as its primary navigation
        // fragment, which here is the settings PreferenceFragmentCompat.
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // The privacy policy and consent entries are present in the preference tree but hidden in
        // this build.
        assertFalse(settings.findPreference("PRIVACY_POLICY").isVisible());
        assertFalse(settings.findPreference("GDPR_PREFERENCE_CATEGORY").isVisible());

        Preference reminder = settings.findPreference("REMINDER");
        reminder.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_reminder, destination());
    }

    @Test
    public void thePrivacyEntryOpensThePolicyAndWithdrawingResetsTheConsent() {
        start();
        // Kind 1 reads only the activity in the second slot, and the preference argument is not
        // used, so null is passed for both.
        new NavigationListener(null, 1, activity).onPreferenceClick(null);
        assertEquals(Uri.parse(activity.getString(R.string.privacy_policy_url)), nextStarted().getData());

        // A one-element array lets the anonymous class below record the call, since it can capture
        // only effectively final locals.
        boolean[] reset = {false};
        ConsentInformation consent = new ConsentInformation() {
            @Override
            public int getConsentStatus() {
                return 3;
            }

            @Override
            public void reset() {
                reset[0] = true;
            }
        };
        // Kind 2 resets the consent and then recreates the activity.
        new NavigationListener(consent, 2, activity).onPreferenceClick(null);
        assertTrue(reset[0]);
    }

    @Test
    public void anInstalledEyeExercisesAppIsStartedFromItsLink() {
        // Installs a package with a MAIN and LAUNCHER activity before the activity starts, so the
        // overview finds it as installed when it first draws.
        String exercises = "com.example.eye_exercises.free";
        ShadowPackageManager packages = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = exercises;
        packages.installPackage(info);
        ComponentName launcher = new ComponentName(exercises, exercises + ".Main");
        packages.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(launcher, filter);

        start();
        // The link text changes once the exercises package is present.
        assertEquals("Eye exercises: installed. Open", text(R.id.txtEyeExercisesInfo));
        clickLink(R.id.txtEyeExercisesInfo);
        // The link launches that package's own activity rather than a store page.
        assertEquals(exercises, nextStarted().getComponent().getPackageName());
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        start();
        activity.selectNavItem(R.id.nav_history);
        ShadowLooper.idleMainLooper();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Passing false skips the animation, so the drawer counts as open at once.
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, back only closes it and the history screen stays.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_history, destination());

        drawer.closeDrawer(GravityCompat.START, false);
        // With the drawer closed, back leaves history for the overview.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_overview, destination());
    }
}
