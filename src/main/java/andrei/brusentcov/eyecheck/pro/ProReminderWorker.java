/*
 * Supplies the worker class that MainActivityPro schedules for reminders; its prepareReminder
 * override does nothing, and the constructor only passes its arguments to ReminderWorker.
 */
package andrei.brusentcov.eyecheck.pro;

import andrei.brusentcov.eyechecknew.free.ui.reminder.ReminderWorker;

import android.content.Context;

import androidx.work.WorkerParameters;

public class ProReminderWorker extends ReminderWorker {
    @Override
    public final void prepareReminder() {
    }

    public ProReminderWorker(Context appContext, WorkerParameters params) {
        super(appContext, params);
    }
}
