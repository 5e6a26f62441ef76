/*
 * Shows a scheduled eye-check reminder notification through WorkManager and queues the next run.
 * The static scheduleNext decides from a ReminderInfo whether to cancel or enqueue a one-time
 * request tagged "notificationWork", with an initial delay taken from millisUntilNext(). When that
 * request runs, doWork reloads the reminder, repeats the same enabled check, calls the subclass
 * hook prepareReminder, posts the notification and then calls scheduleNext again with its own
 * runtime class. Each run therefore queues exactly one successor, and the chain stops once the
 * reminder is disabled or no next time exists.
 */
package andrei.brusentcov.eyechecknew.free.ui.reminder;

import andrei.brusentcov.eyecheck.pro.MainActivityPro;
import andrei.brusentcov.eyecheck.pro.R;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import compat.AudioAttributesHelper;
import compat.BuilderApi29Helper;
import compat.ExtendedNotificationBuilder;
import compat.LargeIconHelper;
import compat.NotificationBuilderApi26;
import compat.NotificationBuilderExtras;
import compat.NotificationBuilderHelper;


import delegates.ActionBarDelegate;

import app.reminder.NotificationChannelHelper;
import app.reminder.ReminderInfo;




import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses supply prepareReminder and are the class passed to scheduleNext, so the subclass is
 * what WorkManager instantiates on each run.
 */
public abstract class ReminderWorker extends Worker {
    public ReminderWorker(
            Context context,
            WorkerParameters workerParams
    ) {
        super(context, workerParams);
    }

    /**
     * aClass must be a Worker subclass that WorkManager can construct. Any exception while reading
     * reminderInfo returns silently, leaving whatever work is already queued untouched.
     */
    public static void scheduleNext(
            ReminderInfo reminderInfo,
            Context context,
            Class aClass
    ) {
        boolean shouldBeCanceled;
        try {
            boolean should_be_enabled = reminderInfo.enabled;
            if (should_be_enabled) {
                // For type 2 the days array must have at least one true entry, or the reminder
                // counts as disabled. For example, days {false, true, false} gives the list [1],
                // so it stays enabled, while all false gives an empty list and cancels.
                if (reminderInfo.type == 2) {
                    // Ensure at least one day is selected
                    List<Integer> days = new ArrayList<>();

                    for (int i = 0; i < reminderInfo.days.length; i++) {
                        if (reminderInfo.days[i]) {
                            days.add(i);
                        }
                    }

                    should_be_enabled = days.size() != 0;
                }
            }

            // A result of -1 from millisUntilNext() means there is no next occurrence, so it is
            // handled like a disabled reminder. The method is called again at the enqueue step, so
            // its value can differ by the time spent between the two calls.
            if (!should_be_enabled || reminderInfo.millisUntilNext() == -1) {
                shouldBeCanceled = true;
            } else {
                shouldBeCanceled = false;
            }
        } catch (Throwable e) {
            return;
        }

        WorkManager workManager;

        try {
            if (shouldBeCanceled) {
                workManager = WorkManager.getInstance(context);
                // Cancelling by the shared tag removes every pending reminder request, whatever
                // class it was queued with.
                workManager.cancelAllWorkByTag("notificationWork");
                return;
            }

            long millisUntilNext = reminderInfo.millisUntilNext();

            OneTimeWorkRequest.Builder workRequestBuilder;

            OneTimeWorkRequest workRequest;

            workRequestBuilder = new OneTimeWorkRequest.Builder(aClass);

            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            workRequestBuilder.setInitialDelay(timeUnit.toMillis(millisUntilNext), timeUnit);
            // Rejects delays that would overflow when added to the current wall-clock time. If now
            // is N ms, any delay of at least Long.MAX_VALUE - N throws here. The catch below
            // swallows the exception, so nothing is cancelled or enqueued and the previous request
            // stays queued.
            if (Long.MAX_VALUE - System.currentTimeMillis() <= timeUnit.toMillis(millisUntilNext)) {
                throw new IllegalArgumentException("The given initial delay is too large and will cause an overflow!");
            }
            workRequestBuilder.addTag("notificationWork");
            workRequest = workRequestBuilder.build();

            workManager = WorkManager.getInstance(context);
            // The new run takes the place of any earlier one; WorkManager runs the cancel first.
            workManager.cancelAllWorkByTag("notificationWork");
            workManager.enqueue(Collections.singletonList(workRequest));
        } catch (Throwable e) {
            // Scheduling failures are ignored
        }
    }

    /**
     * Runs on the worker thread after the enabled check passes and before the notification is
     * built, so it is skipped on runs where the reminder is off.
     */
    public abstract void prepareReminder();

    /**
     * The enabled test mirrors scheduleNext but omits the millisUntilNext check, because this run
     * is already due. Both paths return success, so WorkManager never retries a run.
     */
    @Override
    public final Result doWork() {
        Context context = getApplicationContext();
        NotificationChannel channel;
        NotificationManager manager;

        ReminderInfo reminderInfo = ReminderInfo.load(context);

        boolean shouldWork;

        if (reminderInfo.enabled) {
            if (reminderInfo.type == 2) {
                List<Integer> daysList = new ArrayList<>();
                for (int i = 0; i < reminderInfo.days.length; i++) {
                    if (reminderInfo.days[i]) {
                        daysList.add(i);
                    }
                }
                shouldWork = daysList.size() != 0;
            } else {
                shouldWork = true;
            }
        } else {
            shouldWork = false;
        }

        if (!shouldWork) {
            // Returning here also skips scheduleNext, so a disabled reminder ends the chain of
            // runs.
            Data data0 = Data.EMPTY;
            return Result.success(data0);
        }

        prepareReminder();

        Intent intent1 = new Intent(context, MainActivityPro.class);
        int flag1 = MainActivityPro.DEFAULT_FLAG;
        intent1.putExtra("nav", R.id.nav_overview);
        // The fixed request code 456456 and FLAG_IMMUTABLE mean every run asks for the same
        // PendingIntent. It opens MainActivityPro with the "nav" extra pointing at the overview
        // screen.
        PendingIntent openActivityIntent = PendingIntent.getActivity(context, 456456, intent1,
                PendingIntent.FLAG_IMMUTABLE);

        Resources res = context.getResources();

        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        String CHANNEL_ID = "EXE_CHECK_REMINDER";
        String channelName = res.getString(R.string.app_name);
        // On API 26 and above, the channel is created only when NotificationChannelHelper reports
        // that none exists. Its sound, vibration and description are therefore fixed the first
        // time, and later runs do not change them.
        if (Build.VERSION.SDK_INT >= 26 && NotificationChannelHelper.getChannel(manager) == null) {
            channel = NotificationChannelHelper.createChannel(channelName);
            channel.setDescription(channelName);
            channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                    new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
            channel.setVibrationPattern(new long[]{300L, 400L, 500L, 600L});
            NotificationChannelHelper.configureChannel(channel);
            manager.createNotificationChannel(channel);
        }

        List<Object> mUsers = new ArrayList<>();
        final List<Object> mActions = new ArrayList<>();

        List<Object> mInvisibleActions = new ArrayList<>();

        Notification notification = new Notification();

        notification.when = System.currentTimeMillis();
        notification.audioStreamType = AudioManager.USE_DEFAULT_STREAM_TYPE;

        List<String> mPeopleList = new ArrayList<String>();
        CharSequence title = res.getString(R.string.you_have_planned_eye_check);
        // Both title and text are capped at 5120 characters. A 6000-character description keeps
        // its first 5120 characters, and a null text passes through unchanged.
        if (title != null && title.length() > 5120) {
            title = title.subSequence(0, 5120) ;
        }
        CharSequence text = reminderInfo.describe(context);
        if (text != null && text.length() > 5120) {
            text = text.subSequence(0, 5120) ;
        }



        // 0x10 equals Notification.FLAG_AUTO_CANCEL, so the builder's setAutoCancel below receives
        // true and tapping the notification dismisses it.
        int FLAG_AUTO_CANCEL = 0x10;
        notification.icon = R.drawable.ic_reminder_notification;
        int flags = notification.flags | FLAG_AUTO_CANCEL;
        notification.vibrate = new long[]{300, 400, 500, 600};
        notification.ledARGB = 0xFF00FF00;
        notification.ledOnMS = 600;
        notification.ledOffMS = 600;
        // Clearing and then setting FLAG_SHOW_LIGHTS leaves flags as flags | FLAG_SHOW_LIGHTS,
        // keeping the auto-cancel bit set above.
        notification.flags =
                (flags & ~Notification.FLAG_SHOW_LIGHTS) | Notification.FLAG_SHOW_LIGHTS;
        notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        notification.audioStreamType = AudioManager.USE_DEFAULT_STREAM_TYPE;
        notification.audioAttributes =
                AudioAttributesHelper.build(AudioAttributesHelper.setUsage(
                        AudioAttributesHelper.setContentType(AudioAttributesHelper.create(),
                                AudioAttributes.CONTENT_TYPE_SONIFICATION), AudioAttributes.USAGE_NOTIFICATION));

        new ArrayList<>();
        Bundle collectedCommonExtras = new Bundle();
        Notification.Builder builder;

        // On API 26 and above the builder is bound to CHANNEL_ID, since notifications posted there
        // without a channel are not shown.
        if (Build.VERSION.SDK_INT >= 26) {
            builder = NotificationBuilderApi26.create(context,
                    CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }

        // set all common notification values
        builder.setWhen(notification.when).setSmallIcon(notification.icon, notification.iconLevel)
                .setContent(notification.contentView).setTicker(notification.tickerText, null)
                .setVibrate(notification.vibrate)
                .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
                .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setDefaults(notification.defaults)
                .setContentTitle(title).setContentText(text).setContentInfo(null).setContentIntent(openActivityIntent)
                .setDeleteIntent(notification.deleteIntent)
                .setFullScreenIntent(null,
                        (notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                .setNumber(0).setProgress(0, 0, false);


        // Below API 23 the Bitmap overload of setLargeIcon is used; from 23 the call goes through
        // LargeIconHelper.
        if (Build.VERSION.SDK_INT < 23) {
            builder.setLargeIcon((Bitmap) null);
        } else {
            LargeIconHelper.setLargeIcon(builder, null);
        }
        builder.setSubText(null)
                .setUsesChronometer(false)
                .setPriority(0);

        // The list is always empty, so the body never runs
        for (Object person : mUsers) {
            java.util.Objects.requireNonNull(person);
            throw null;
        }

        builder.setShowWhen(true);
        NotificationBuilderHelper.setLocalOnly(builder, false);
        NotificationBuilderHelper.setCategory(builder, null);
        NotificationBuilderHelper.setSortKey(builder, null);
        NotificationBuilderHelper.setGroupSummary(builder, false);
        NotificationBuilderExtras.setGroup(builder, null);
        NotificationBuilderExtras.setColor(builder, 0);
        NotificationBuilderExtras.setVisibility(builder, 0);
        NotificationBuilderExtras.setPublicVersion(builder, null);
        NotificationBuilderExtras.setSoundAndAttributes(builder, notification.sound,
                notification.audioAttributes);

        List<String> people = mPeopleList;
        if (Build.VERSION.SDK_INT < 28) {

            // Below API 28 the person list is produced by ActionBarDelegate.mergeLists from a copy
            // of mActions and mPeopleList; from 28 mPeopleList is used as is. The null check below
            // covers a null result from the merge.
            people = ActionBarDelegate.mergeLists(ActionBarDelegate.copyOf(mActions), mPeopleList);

        }
        if (people != null && !people.isEmpty()) {
            for (String person : people) {
                NotificationBuilderExtras.addPerson(builder, person);
            }
        }



        Bundle d = null;
        if (mInvisibleActions.size() > 0) {
            d = new Bundle();
            Bundle invisibleActions = d.getBundle("android.car.EXTENSIONS");
            if (invisibleActions == null) {
                invisibleActions = new Bundle();
            }
            Bundle invisibleActionsCopy = new Bundle(invisibleActions);
            Bundle listBundle = new Bundle();
            if (mInvisibleActions.size() > 0) {
                Integer.toString(0);
                java.util.Objects.requireNonNull(mInvisibleActions.get(0));
                new Bundle();
                throw null;
            }
            invisibleActions.putBundle("invisible_actions", listBundle);
            invisibleActionsCopy.putBundle(
                    "invisible_actions", listBundle);
            d.putBundle("android.car.EXTENSIONS", invisibleActions);
            collectedCommonExtras.putBundle("android.car.EXTENSIONS", invisibleActionsCopy);
        }


        // From API 24 the builder takes the extras bundle d directly, which is null unless
        // invisible actions were collected.
        if (Build.VERSION.SDK_INT >= 24) {
            builder.setExtras(d);
            ExtendedNotificationBuilder.setRemoteInputHistory(builder, null);
        }

        if (Build.VERSION.SDK_INT >= 26) {



            NotificationBuilderApi26.setBadgeIconType(builder, 0);
            NotificationBuilderApi26.setSettingsText(builder, null);
            NotificationBuilderApi26.setShortcutId(builder, null);
            NotificationBuilderApi26.setTimeout(builder, 0L);


            NotificationBuilderApi26.setGroupAlertBehavior(builder, 0);

            if (!TextUtils.isEmpty(CHANNEL_ID)) {


                // On API 26 and above the alert sound, lights and vibration come from the channel
                // configured earlier. The per-notification values are therefore cleared here.
                builder.setSound(null)
                        .setDefaults(0)
                        .setLights(0, 0, 0)
                        .setVibrate(null);
            }

        }

        if (Build.VERSION.SDK_INT >= 28) {
            for (Object action : mActions) {
                java.util.Objects.requireNonNull(action);
                throw null;
            }
        }

        if (Build.VERSION.SDK_INT >= 29) {
            BuilderApi29Helper.setAllowSystemGenerated(builder, true);
            BuilderApi29Helper.setBubbleMetadata(builder, null);
        }

        // Because of the second test this only runs below API 24, where the extras set at 311 were
        // not applied, so the common extras are attached instead.
        if (Build.VERSION.SDK_INT < 26 && Build.VERSION.SDK_INT < 24) {
            builder.setExtras(collectedCommonExtras);
        }



        // The fixed id 0 makes each reminder replace any earlier one still shown. getClass()
        // passes the concrete subclass, so the next run uses the same worker type.
        manager.notify(0, builder.build());
        scheduleNext(reminderInfo, context, getClass());

        Data data0 = Data.EMPTY;
        return Result.success(data0);
    }
}
