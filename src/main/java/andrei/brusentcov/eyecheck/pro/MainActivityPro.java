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

import reflection.g_2;

import app.reminder.ReminderInfo;

import dialogs.DialogHelper;

import h1.d0_2;
import h1.u_2;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

import k.j0_2;
import k.o_2;
import k.u0_2;
import k.z0_2;

import k1.a_2;
import k1.b_2;
import k1.c_2;

import l5.t_2;

import z4.d_2;

public class MainActivityPro extends o_2 {
    public static final int DEFAULT_FLAG;
    public b_2 appBarConfig;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * This reaches the superclass back handling directly, skipping the drawer and confirmation
     * checks in handleBackPress.
     */
    public static void callSuperOnBackPressed(MainActivityPro activity) {
        activity.superOnBackPressed();
    }

    public final void setUpActivity(Bundle savedInstanceState) {
        // This calls super.onCreate, so it must only run from onCreate. The same holds for
        // startReminder and stopReminder with onStart and onStop.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Installs the toolbar as the support action bar.
        j0_2 delegate = (j0_2) s();
        // The toolbar is installed only when the delegate's host is an Activity.
        if (delegate.q instanceof Activity) {
            delegate.D();
            t_2 actionBar = delegate.v;
            if (actionBar instanceof z0_2) {
                throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
            }
            delegate.w_2 = null;
            // The previous action bar is released before the toolbar one replaces it.
            if (actionBar != null) {
                actionBar.a0();
            }
            delegate.v = null;
            if (toolbar != null) {
                Object host = delegate.q;
                // The title comes from the Activity when the host is one, otherwise from
                // delegate.x.
                u0_2 toolbarActionBar = new u0_2(toolbar, host instanceof Activity ? ((Activity) host).getTitle() : delegate.x, delegate.t);
                delegate.v = toolbarActionBar;
                delegate.t.i = toolbarActionBar.G;
                toolbar.setBackInvokedCallbackEnabled(true);
            } else {
                delegate.t.i = null;
            }
            delegate.b();
        }
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        int[] ids = {R.id.nav_overview, R.id.nav_history, R.id.nav_reminder, R.id.nav_settings};
        Set<Integer> topLevelDestinations = new HashSet<>();

        // The bound 4 must match the length of ids, or destinations are dropped or the loop
        // overflows.
        for (int i = 0; i < 4; ++i) {
            topLevelDestinations.add(ids[i]);
        }

        this.appBarConfig = new b_2(topLevelDestinations, drawerLayout);
        u_2 navController = g_2.r(this);
        b_2 configuration = this.appBarConfig;
        g_2.j("configuration", configuration);
        navController.b(new a_2(this, configuration));
        g_2.j("navigationView", navigationView);
        navigationView.setNavigationItemSelectedListener(new NavigationListener(navController, 5, navigationView));
        // The listener holds the navigation view weakly, so registering it does not keep the view
        // alive.
        WeakReference<NavigationView> viewReference = new WeakReference<>(navigationView);
        navController.b(new c_2(viewReference, navController));
    }

    public final boolean createOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.main, menu);
        return true;
    }

    public final boolean handleOptionsItem(MenuItem item) {
        boolean result = true;
        if (item.getItemId() == R.id.action_rate) {
            // During the vision test, rating first asks for confirmation.
            if (this.isVisionTestShown()) {
                confirmExit(new MainActionRunnable(this, 0));
            } else {
                this.selectNavItem(R.id.nav_rate);
            }
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    public final void startReminder() {
        super.onStart();
        ReminderInfo reminderInfo = ReminderInfo.load(this);
        // The next reminder is rescheduled on every start and every stop.
        ReminderWorker.scheduleNext(reminderInfo, this, ProReminderWorker.class);
    }

    public final void stopReminder() {
        super.onStop();
        ReminderInfo reminderInfo = ReminderInfo.load(this);
        ReminderWorker.scheduleNext(reminderInfo, this, ProReminderWorker.class);
    }

    public final void confirmExit(final Runnable exitAction) {
        final ViewFlipper flipper = (ViewFlipper)this.findViewById(R.id.vfEyeCheckFlipper);
        // Without the flipper in the layout, nothing happens and exitAction never runs.
        if (flipper != null) {
            // Past the fifth page the test is over, so leave without asking.
            if (flipper.getDisplayedChild() > 4) {
                // exitAction is not run here; back handling goes straight to the superclass.
                super.onBackPressed();
            } else {
                DialogHelper.showConfirmDialog(this, exitAction, R.string.ec_close_dialog_title, R.string.ec_close_dialog_message);
            }
        }

    }

    @Override
    public final void onBackPressed() {
        handleBackPress();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setUpActivity(savedInstanceState);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return createOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        return handleOptionsItem(item);
    }

    @Override
    public final void onStart() {
        startReminder();
    }

    @Override
    public final void onStop() {
        stopReminder();
    }

    @Override
    public final boolean v() {
        boolean navigatedUp;
        u_2 navController = g_2.r(this);
        b_2 configuration = this.appBarConfig;
        if (this.isVisionTestShown()) {
            // The dialog is only shown here, and super.v() still runs at once. Navigation up
            // through the config is not tried while the test is shown.
            this.confirmExit(new ActionRunnable(this, 0, navController));
            navigatedUp = super.v();
        } else {
            // Navigation with the app bar config is tried first, and the superclass handles it
            // only if that returns false.
            navigatedUp = d_2.C(navController, configuration) || super.v();
        }

        return navigatedUp;
    }

    public final void selectNavItem(int id) {
        NavigationView navigationView = (NavigationView)this.findViewById(R.id.nav_view);
        // Flag 0 runs the item's action as if it were tapped, which reaches the navigation
        // listener.
        navigationView.getMenu().performIdentifierAction(id, 0);
    }

    public final boolean isVisionTestShown() {
        d0_2 destination = g_2.r(this).h();
        // A null current destination counts as not showing the test.
        return destination != null && destination.o == R.id.nav_vision_test;
    }

    public final void handleBackPress() {
        DrawerLayout drawerLayout;
        drawerLayout = (DrawerLayout)this.findViewById(R.id.drawer_layout);
        // 8388611 is Gravity.START, the start-side drawer.
        View drawer = drawerLayout.e(8388611);
        // An open drawer is closed first, before any test confirmation or exit.
        if (drawer != null ? DrawerLayout.m(drawer) : false) {
            drawerLayout.c();
        } else if (this.isVisionTestShown()) {
            this.confirmExit(new MainActionRunnable(this, 1));
        } else {
            super.onBackPressed();
        }
    }

    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
