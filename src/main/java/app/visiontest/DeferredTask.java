package app.visiontest;

import andrei.brusentcov.eyecheck.pro.R;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewFlipper;

import androidx.emoji2.text.o_2;
import androidx.emoji2.text.u_2;
import androidx.fragment.app.l1_2;
import androidx.fragment.app.r1_2;
import androidx.fragment.app.s1_2;

import database.QueryDatabase;

import emoji.EmojiLoader;

import futures.ResultFuture;

import work.ExecutionListener;
import work.LoadCallback;
import work.WorkProcessor;
import work.WorkerTask;

import workbase.WorkLogger;

import workmodel.WorkId;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import reflection.KotlinUtils;

/**
 * One Runnable for several deferred jobs. The kind value selects the job and fixes what first,
 * second and third must be.
 */
public final class DeferredTask implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DeferredTask(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Reports a finished worker to every listener. If the future is interrupted or fails, the
     * result still counts as success.
     */
    private void completeLoading() {
        WorkProcessor obj = (WorkProcessor) this.first;
        Future future = (ResultFuture) this.second;
        WorkerTask task = (WorkerTask) this.third;
        obj.getClass();
        boolean success = true;
        try {
            success = (Boolean) future.get();
        } catch (InterruptedException | ExecutionException e) {
        }

        // Removal and notification both happen under the processor lock, so code holding that lock
        // never sees only one of them.
        synchronized(obj.lock) {
            WorkId workGenerationalId = KotlinUtils.toWorkId(task.spec);
            String workSpecId = workGenerationalId.workSpecId;
            // Removes the entry only while it still maps to this task, so a different worker under
            // the same id is kept.
            if (obj.findWorker(workSpecId) == task) {
                obj.removeWorker(workSpecId);
            }
            WorkLogger.get().getClass();
            for (ExecutionListener execution : (ArrayList<ExecutionListener>) obj.listeners) {
                execution.onExecuted(workGenerationalId, success);
            }
        }
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                ViewFlipper viewflipper = (ViewFlipper)first;
                LayoutInflater inflater = (LayoutInflater)second;
                Runnable lastViewLoaded = (Runnable)third;

                // Appends pages after the existing first one in step order, so the flipper child
                // index equals the step number. StepUpdateTask depends on this when it restores a
                // step.
                viewflipper.addView(inflater.inflate(R.layout.step2_instructions, viewflipper, false));
                viewflipper.addView(inflater.inflate(R.layout.step3_1_close_left_or_right_eye, viewflipper, false));
                viewflipper.addView(inflater.inflate(R.layout.step3_2_show_figure, viewflipper, false));
                viewflipper.addView(inflater.inflate(R.layout.step3_3_choices, viewflipper, false));
                viewflipper.addView(inflater.inflate(R.layout.step4_results, viewflipper, false));
                viewflipper.addView(inflater.inflate(R.layout.step5_schedule, viewflipper, false));
                viewflipper.addView(inflater.inflate(R.layout.step6_ask_your_doctor, viewflipper, false));

                // Runs only after all pages exist, so it can show any page by index.
                lastViewLoaded.run();
                break;
            }
            case 1: {
                EmojiLoader initCallback = (EmojiLoader) first;
                LoadCallback compatInitializer = (LoadCallback) second;
                ThreadPoolExecutor executorCopy = (ThreadPoolExecutor) third;

                // Any failure, including a missing font provider, goes to onFailed and shuts the
                // executor down.
                try {
                    androidx.emoji2.text.i_2 compatFontRequest;
                    compatFontRequest = KotlinUtils.createEmojiConfig(initCallback.context);
                    if (compatFontRequest == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    u_2 config = (u_2) compatFontRequest.a;
                    // hand the executor to the loader config
                    synchronized (config.d) {
                        config.f = executorCopy;
                    }
                    compatFontRequest.a.a(new o_2(compatInitializer, executorCopy));

                } catch (Throwable t) {
                    compatInitializer.onFailed(t);
                    executorCopy.shutdown();
                }
                break;
            }
            case 2:
                KotlinUtils.checkParameterNotNull("$awaitingContainerChanges", (List) this.first);
                KotlinUtils.checkParameterNotNull("$operation", (s1_2)this.second);
                KotlinUtils.checkParameterNotNull("this$0", (androidx.fragment.app.l_2) this.third);
                List awaitingContainerChanges = (List) this.first;
                s1_2 operation = (s1_2)this.second;
                androidx.fragment.app.l_2 operationsInfo = (androidx.fragment.app.l_2) this.third;
                // Acts only while the operation is still waiting, so a second run does nothing.
                if (awaitingContainerChanges.contains(operation)) {
                    awaitingContainerChanges.remove(operation);
                    View v = operation.c.P;
                    r1_2 finalState = operation.a;
                    KotlinUtils.checkExpressionNotNull("view", v);
                    finalState.a(v);
                }
                break;
            case 3:
                KotlinUtils.checkParameterNotNull("$impl", (l1_2) this.first);
                KotlinUtils.checkParameterNotNull("$lastInEpicenterRect", (Rect)this.third);
                l1_2.g((Rect)this.third, (View)this.second);
                break;
            case 4:
                KotlinUtils.checkParameterNotNull("this$0", (androidx.fragment.app.l_2)this.first);
                KotlinUtils.checkParameterNotNull("$animationInfo", (androidx.fragment.app.g_2)this.third);
                ((androidx.fragment.app.l_2)this.first).a.endViewTransition((View)this.second);
                ((androidx.fragment.app.g_2)this.third).b();
                break;
            case 5:
                KotlinUtils.checkParameterNotNull("this$0", (QueryDatabase)this.first);
                KotlinUtils.checkParameterNotNull("$sql", (String)this.second);
                KotlinUtils.checkParameterNotNull("$inputArguments", (List) this.third);
                throw null;
            default:
                // Any kind not listed above is treated as a worker completion.
                completeLoading();
                break;
        }
    }
}
