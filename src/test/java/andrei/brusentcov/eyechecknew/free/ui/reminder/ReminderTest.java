/*
 * Checks the reminder screen and ProReminderWorker under Robolectric with a running WorkManager.
 * The screen test sets frequency, days and the switch through the views, then inspects
 * ReminderInfo as stored plus the single pending work item tagged notificationWork, taking its due
 * time from the stored initial delay. The worker test writes reminder settings straight into
 * shared preferences, runs the worker once, and checks the notification it posts, its channel and
 * the next run it schedules. WorkManagerHost.start runs before each test, ahead of any WorkManager
 * lookup.
 */
package andrei.brusentcov.eyechecknew.free.ui.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import andrei.brusentcov.eyecheck.pro.MainActivityPro;
import andrei.brusentcov.eyecheck.pro.ProReminderWorker;
import andrei.brusentcov.eyecheck.pro.R;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.OneTimeWorkRequest;

import app.reminder.ReminderInfo;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    @Before
    public void startWorkManager() throws Exception {
        WorkManagerHost.start(RuntimeEnvironment.getApplication());
    }

    /**
     * Counts only unfinished work with the notificationWork tag, so cancelled or completed runs
     * are not counted as scheduled.
     */
    private static List<WorkInfo> pending(Context context) throws Exception {
        List<WorkInfo> pending = new ArrayList<>();
        for (WorkInfo info : WorkManager.getInstance(context).getWorkInfosByTag("notificationWork").get())
            if (!info.getState().isFinished())
                pending.add(info);
        return pending;
    }

    /**
     * Requires exactly one pending run and reads its initialDelay from WorkManager's own WorkSpec
     * table. The lookup runs on a separate thread, and get waits for it. The due time is now plus
     * that delay, which can land a little after the real schedule, but not far enough to change
     * the day, hour or minute checked.
     */
    private static Calendar dueOfTheOnlyPendingRun(Context context) throws Exception {
        List<WorkInfo> work = pending(context);
        assertEquals(1, work.size());
        String id = work.get(0).getId().toString();
        long delay = Executors.newSingleThreadExecutor().submit(() -> WorkManagerImpl.getInstance(context)
                .getWorkDatabase().workSpecDao().getWorkSpec(id).initialDelay).get();
        Calendar due = Calendar.getInstance();
        due.setTimeInMillis(System.currentTimeMillis() + delay);
        return due;
    }

    @Test
    public void turningAWeeklyReminderOnSchedulesItChangingItReplacesItAndTurningItOffCancelsIt() throws Exception {
        MainActivityPro activity = Robolectric.buildActivity(MainActivityPro.class).setup().get();
        activity.selectNavItem(R.id.nav_reminder);
        ShadowLooper.idleMainLooper();

        ((AppCompatSpinner) activity.findViewById(R.id.spinnerFrequency)).setSelection(1);
        ShadowLooper.idleMainLooper();
        // Chip 0 is Sunday and chip 3 is Wednesday, matching the day index in stored.days.
        ChipGroup week = activity.findViewById(R.id.groupWeekReminder);
        ((Chip) week.getChildAt(0)).setChecked(false);
        ((Chip) week.getChildAt(3)).setChecked(true);
        ((SwitchCompat) activity.findViewById(R.id.reminderSwitch)).setChecked(true);
        ShadowLooper.idleMainLooper();

        ReminderInfo stored = ReminderInfo.load(activity);
        assertTrue(stored.enabled);
        assertTrue(stored.days[3]);
        // Sunday, checked by default, is off: the delay reaches Wednesday (chip 3) at 10:20.
        Calendar due = dueOfTheOnlyPendingRun(activity);
        assertEquals(Calendar.WEDNESDAY, due.get(Calendar.DAY_OF_WEEK));
        assertEquals(10, due.get(Calendar.HOUR_OF_DAY));
        assertEquals(20, due.get(Calendar.MINUTE));
        // A weekly run is due within seven days of now.
        assertTrue(due.getTimeInMillis() - System.currentTimeMillis() <= 7 * 24 * 3600 * 1000L);

        // A new frequency and day replace the weekly run instead of adding to it.
        ((AppCompatSpinner) activity.findViewById(R.id.spinnerFrequency)).setSelection(2);
        ShadowLooper.idleMainLooper();
        ((AppCompatSpinner) activity.findViewById(R.id.spinnerDayOfTheMonth)).setSelection(14);
        ShadowLooper.idleMainLooper();
        due = dueOfTheOnlyPendingRun(activity);
        assertEquals(15, due.get(Calendar.DAY_OF_MONTH));
        assertEquals(10, due.get(Calendar.HOUR_OF_DAY));
        assertEquals(20, due.get(Calendar.MINUTE));

        ((SwitchCompat) activity.findViewById(R.id.reminderSwitch)).setChecked(false);
        ShadowLooper.idleMainLooper();
        // Switching off cancels the run, so nothing unfinished remains under the tag.
        assertEquals(0, pending(activity).size());
    }

    @Test
    public void theWorkerPostsTheNotificationAndSchedulesTheNextRun() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the stored settings are in place before the worker reads
        // them.
        context.getSharedPreferences("EYE_CHECK_PREF", Context.MODE_PRIVATE).edit()
                .putString("ReminderInfo", "true EveryDay 1 9 5 true false false false false false false").commit();

        // The request is built without the notificationWork tag, so pending below counts only the
        // run the worker itself schedules.
        OneTimeWorkRequest run = new OneTimeWorkRequest.Builder(ProReminderWorker.class).build();
        WorkManager.getInstance(context).enqueue(run).getResult().get();
        // Polls for up to 10 seconds, because the worker runs off the test thread and finishes at
        // an unknown time.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!WorkManager.getInstance(context).getWorkInfoById(run.getId()).get().getState().isFinished()
                && System.currentTimeMillis() < deadline) {
            // WorkManager starts a worker from the main thread.
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(context).getWorkInfoById(run.getId()).get().getState());

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = Shadows.shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("you have planned eye check", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        // The body text is ReminderInfo.describe for the settings just stored.
        assertEquals(ReminderInfo.load(context).describe(context), posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification opens MainActivityPro.
        assertEquals(MainActivityPro.class.getName(), Shadows.shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(1, Shadows.shadowOf(manager).getNotificationChannels().size());
        // After posting, the worker leaves exactly one next run scheduled under the tag.
        assertEquals(1, pending(context).size());
    }
}
