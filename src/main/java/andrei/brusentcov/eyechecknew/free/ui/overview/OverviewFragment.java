/*
 * Fills the overview screen from several sources, each line set through LinkSpan.setLinkText with
 * a clickable tail that runs a runnable. The newest stored test result fills the results line, and
 * the saved reminder's description fills the reminder line. Two package lookups through the
 * PackageManager decide the wording and the action of the exercises line. The app's own package
 * name decides whether the pro upsell line shows. The run button gets a ClickHandler. Everything
 * is read once per view creation, so later changes appear only when the view is rebuilt.
 */
package andrei.brusentcov.eyechecknew.free.ui.overview;

import andrei.brusentcov.eyecheck.pro.R;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import app.actions.ActionRunnable;
import app.listeners.LinkSpan;
import app.reminder.ReminderInfo;

import andrei.brusentcov.eyechecknew.free.data.sqlite.Result;
import andrei.brusentcov.eyechecknew.free.data.sqlite.TestResultsDBOpenHelper;

import ui.actions.ClickHandler;
import ui.actions.LaunchAppRunnable;
import ui.actions.NavigateRunnable;
import ui.actions.StartupRunnable;

import java.util.ArrayList;
import java.util.Locale;

public class OverviewFragment extends Fragment {
    public static final int defaultIndex = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_overview, container, false);

        AppCompatTextView txtLastExamResults = view.findViewById(R.id.txtLastExamResults);
        AppCompatTextView txtReminderInfo = view.findViewById(R.id.txtReminderInfo);

        // The first element of the date-sorted list is treated as the last exam. An empty list
        // leaves lastExam null, and the results line is then hidden.
        ArrayList<Result> results = new TestResultsDBOpenHelper(getContext()).getResultsSortedByDate(1);
        Result lastExam = results.size() == 0 ? null : results.get(0);

        Context context = view.getContext();

        if (lastExam == null) {
            txtLastExamResults.setVisibility(View.GONE);
        } else {
            txtLastExamResults.setVisibility(View.VISIBLE);

            // A score of 0 or less shows "--" instead of "0%". For example, Left 85 becomes
            // "85%".
            String left = lastExam.Left > 0 ? String.format("%d%%", lastExam.Left) : "--";
            String right = lastExam.Right > 0 ? String.format("%d%%", lastExam.Right) : "--";
            // Both scores reach the mask already formatted as strings. For example, Left 0 and
            // Right 90 fill the mask with "--" and "90%".
            String lastEyeCheckResults = String.format(
                    Locale.ENGLISH,
                    context.getString(R.string.last_eye_check_mask),
                    left, right
            );
            String showHistory = context.getString(R.string.show_history);
            LinkSpan.setLinkText(
                    txtLastExamResults,
                    lastEyeCheckResults, showHistory,
                    new LinkSpan(new NavigateRunnable(this, 0))
            );
        }

        // The reminder line is always shown, even when no exam exists. Its text is the reminder
        // menu label, ": " and the loaded reminder's own description. The ". change" tail carries
        // a NavigateRunnable with index 1, where the results link uses index 0.
        LinkSpan.setLinkText(
                txtReminderInfo,
                context.getString(R.string.menu_reminder) + ": " + ReminderInfo.load(context).describe(context),
                ". " + context.getString(R.string.change),
                new LinkSpan(new NavigateRunnable(this, 1))
        );

        AppCompatTextView txtEyeExercisesInfo = view.findViewById(R.id.txtEyeExercisesInfo);
        Context ctx = view.getContext();
        PackageManager packageManager = ctx.getPackageManager();

        // getPackageInfo throws NameNotFoundException for an absent package, so each flag becomes
        // true only when its lookup returns normally.
        boolean installedFree = false;
        try {
            packageManager.getPackageInfo("com.example.eye_exercises.free", 0);
            installedFree = true;
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        boolean installedPro = false;
        try {
            packageManager.getPackageInfo("com.example.eye_exercises.pro", 0);
            installedPro = true;
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        boolean installedAny = installedFree || installedPro;

        String eyeExercisesName = ctx.getString(R.string.eye_exercises_name);
        String installed = ctx.getString(R.string.installed);
        String notInstalled = ctx.getString(R.string.not_installed);
        final String eyeExercisesInfo = String.format(
                "%s: %s. ",
                eyeExercisesName,
                installedAny ? installed : notInstalled
        );
        final String open = ctx.getString(R.string.open);
        final String willBeInstalledFromMarket = ctx.getString(R.string.install_will_open_in_market);
        // The link action is picked in priority order. If the pro package is present, a
        // LaunchAppRunnable with 0 is used, even when the free one is also present. If only the
        // free package is present, a LaunchAppRunnable with 1 is used. If neither is present, a
        // StartupRunnable with 0 is used, and the tail switches to the market-install text.
        LinkSpan.setLinkText(
                txtEyeExercisesInfo,
                eyeExercisesInfo,
                installedAny ? open : willBeInstalledFromMarket,
                        installedPro
                        ? new LinkSpan(new LaunchAppRunnable(this, packageManager,0))
                        : installedFree
                            ? new LinkSpan(new LaunchAppRunnable(this, packageManager,1))
                            : new LinkSpan(new StartupRunnable(ctx,0))
        );

        // Pro detection rests only on this app's package name ending in ".pro". Any failure leaves
        // it false, so the upsell line stays visible.
        boolean isProVersion = false;
        try {
            isProVersion = view.getContext().getPackageName().endsWith(".pro");
        } catch (Throwable ignored) {
        }
        AppCompatTextView txtProVersionInfo = view.findViewById(R.id.txtProVersionInfo);
        txtProVersionInfo.setVisibility(isProVersion ? View.GONE : View.VISIBLE);

        String proAvaliableInfo = context.getString(R.string.pro_version_is_avaliable) + ". ";
        String buyInfo = context.getString(R.string.buy_pro_version_will_open);
        LinkSpan.setLinkText(
                txtProVersionInfo,
                proAvaliableInfo,
                buyInfo,
                new LinkSpan(new ActionRunnable(this, 3, context))
        );

        // The button's behaviour comes from ClickHandler code 0 with this fragment.
        view.findViewById(R.id.btnRunEyeCheckFromOverview).setOnClickListener(
                new ClickHandler(0, this)
        );

        return view;
    }
}
