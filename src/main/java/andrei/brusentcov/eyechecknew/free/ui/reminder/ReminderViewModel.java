/*
 * Keeps the reminder settings for this ViewModel's lifetime, loading them from storage on first
 * request and returning the same instance afterwards.
 */
package andrei.brusentcov.eyechecknew.free.ui.reminder;

import android.content.Context;

import androidx.lifecycle.ViewModel;

public class ReminderViewModel extends ViewModel {

    private ReminderInfo reminderInfo;

    public ReminderInfo getReminderInfo(Context context){
        if (reminderInfo == null) { // get from local storage
            reminderInfo = ReminderInfo.Load(context);
        }

        return reminderInfo;
    }
}
