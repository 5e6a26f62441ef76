package andrei.brusentcov.eyechecknew.free.ui.reminder;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import java.lang.reflect.Field;

/**
 * Does in a test what the manifest's startup provider does on a device, which Robolectric does not
 * start: initialises WorkManager for this test's application. WorkManager keeps its instance in
 * static fields that outlive a test, so they are cleared first.
 */
final class WorkManagerHost {
    static void start(Context context) throws Exception {
        for (String name : new String[]{"sDelegatedInstance", "sDefaultInstance"}) {
            Field field = WorkManagerImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        WorkManager.initialize(context, new Configuration.Builder().build());
    }
}
