/*
 * Wires a toolbar, drawer and navigation view to one NavController, builds the app bar setup that
 * handleNavigateUp later reads, and schedules reminders with ProReminderWorker on start and stop.
 * Back press, up navigation and the rate menu item each check isVisionTestShown first and, while
 * the vision test is the current destination, go through confirmExit. confirmExit runs its action
 * at once when the test flipper is past its fifth page and asks with a yes/no dialog otherwise.
 * setUpActivity must run before handleNavigateUp, since appBarConfig is only built there.
 */
package andrei.brusentcov.eyecheck.pro;

import app.actions.ActionRunnable;
import app.actions.MainActionRunnable;

import andrei.brusentcov.eyechecknew.free.ui.reminder.ReminderWorker;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import callbacks.NavigationListener;

import com.google.android.material.navigation.NavigationView;


import app.reminder.ReminderInfo;



import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;





import andrei.brusentcov.eyechecknew.free.AlertDialogHelper;
import andrei.brusentcov.eyechecknew.free.MainActivity;
import androidx.core.view.GravityCompat;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

public class MainActivityPro extends MainActivity {
    public static final int DEFAULT_FLAG;
    /**
     * Stays null until setUpActivity runs; handleNavigateUp passes it to NavigationUI.navigateUp.
     */
    public AppBarConfiguration appBarConfig;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Lets code outside the class reach super.onBackPressed through the private wrapper, bypassing
     * the drawer and vision test checks in handleBackPress.
     */
    public static void callSuperOnBackPressed(MainActivityPro activity) {
        activity.superOnBackPressed();
    }

    public final void setUpActivity(Bundle savedInstanceState) {
        // The layout is set after super.onCreate, and every findViewById below depends on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        int[] ids = {R.id.nav_overview, R.id.nav_history, R.id.nav_reminder, R.id.nav_settings};
        Set<Integer> topLevelDestinations = new HashSet<>();

        // The bound of 4 matches the length of ids, so each of the four ids becomes a top-level
        // destination.
        for (int i = 0; i < 4; ++i) {
            topLevelDestinations.add(ids[i]);
        }

        // On the four top-level destinations the toolbar shows the drawer toggle instead of an up
        // arrow, and the drawer layout is what that toggle opens.
        this.appBarConfig = new AppBarConfiguration.Builder(topLevelDestinations).setDrawerLayout(drawerLayout).build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, this.appBarConfig);
        NavigationUI.setupWithNavController(navigationView, navController);
        WeakReference<NavigationView> viewReference = new WeakReference<>(navigationView);
    }

    public final boolean createOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.main, menu);
        return true;
    }

    public final boolean handleOptionsItem(MenuItem item) {
        boolean result = true;
        // While the test is shown, leaving for the rate screen needs confirmation; otherwise the
        // rate drawer entry is triggered directly.
        if (item.getItemId() == R.id.action_rate) {
            if (this.isVisionTestShown()) {
                confirmExit(new MainActionRunnable(this, 0));
            } else {
                this.selectNavItem(R.id.nav_rate);
            }
        } else {
            // Every other menu item falls back to the inherited handling.
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * The reminder settings are reloaded on each call, so changes saved elsewhere are used when
     * the next reminder is scheduled.
     */
    public final void startReminder() {
        super.onStart();
        ReminderInfo reminderInfo = ReminderInfo.load(this);
        ReminderWorker.scheduleNext(reminderInfo, this, ProReminderWorker.class);
    }

    public final void stopReminder() {
        // Stopping schedules the next reminder the same way starting does.
        super.onStop();
        ReminderInfo reminderInfo = ReminderInfo.load(this);
        ReminderWorker.scheduleNext(reminderInfo, this, ProReminderWorker.class);
    }

    public final void confirmExit(final Runnable exitAction) {
        final ViewFlipper flipper = (ViewFlipper)this.findViewById(R.id.vfEyeCheckFlipper);
        // If the flipper is absent, the action is neither run nor confirmed.
        if (flipper != null) {
            // Past the fifth page the test is over, so leave without asking.
            if (flipper.getDisplayedChild() > 4) {
                exitAction.run();
            } else {
                AlertDialogHelper.showYesNoDialog(this, exitAction, R.string.ec_close_dialog_title, R.string.ec_close_dialog_message);
            }
        }

    }

    @Override
    public Class<? extends ReminderWorker> getReminderWorkerClass() {
        return ProReminderWorker.class;
    }

    /**
     * Tries navigation up through the app bar setup first and falls back to the inherited up
     * handling when the controller has nothing to pop.
     */
    public final boolean handleNavigateUp() {
        boolean navigatedUp;
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        if (this.isVisionTestShown()) {
            // The dialog is only shown, and super.onSupportNavigateUp() runs at once. Navigation up
            // through the config is not tried while the test is shown.
            this.confirmExit(new ActionRunnable(this, 0, navController));
            navigatedUp = super.onSupportNavigateUp();
        } else {
            navigatedUp = NavigationUI.navigateUp(navController, this.appBarConfig) || super.onSupportNavigateUp();
        }

        return navigatedUp;
    }

    public final void selectNavItem(int id) {
        NavigationView navigationView = (NavigationView)this.findViewById(R.id.nav_view);
        // Triggers the drawer item as if it were tapped, so the listener that setUpActivity set on
        // the navigation view performs the navigation.
        navigationView.getMenu().performIdentifierAction(id, 0);
    }

    public final boolean isVisionTestShown() {
        // A null current destination, as before the graph is set, counts as the test not being
        // shown.
        NavDestination destination = Navigation.findNavController(this, R.id.nav_host_fragment).getCurrentDestination();
        return destination != null && destination.getId() == R.id.nav_vision_test;
    }

    public final void handleBackPress() {
        DrawerLayout drawerLayout;
        drawerLayout = (DrawerLayout)this.findViewById(R.id.drawer_layout);
        // GravityCompat.START is the start-side drawer.
        // An open drawer is closed first, before any test confirmation or exit.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (this.isVisionTestShown()) {
            this.confirmExit(new MainActionRunnable(this, 1));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Exists because a static method cannot call super directly, so callSuperOnBackPressed goes
     * through it.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
