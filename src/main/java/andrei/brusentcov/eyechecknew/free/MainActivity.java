/*
 * Hosts the app's navigation-drawer screen. It wires the toolbar, drawer and navigation host
 * together, adds a top margin to the advert container in non-pro builds, and reschedules the
 * reminder worker each time the activity starts or stops. Up, back and the rate menu item first
 * check whether the vision test destination is showing. If it is, the navigation goes through a
 * confirmation step that may ask the user before leaving. A subclass supplies the concrete
 * reminder worker class.
 */
package andrei.brusentcov.eyechecknew.free;

import app.reminder.ReminderInfo;
import andrei.brusentcov.eyechecknew.free.ui.reminder.ReminderWorker;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import brusentcov.andrei.myandroidutils.VersionHelper;

import com.google.android.material.navigation.NavigationView;

/**
 * Abstract so that a subclass supplies the ReminderWorker subclass used for scheduling.
 */
public abstract class MainActivity extends AppCompatActivity
{
    private AppBarConfiguration mAppBarConfiguration;

    public static String KEY_NAVIGATION="nav";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initNavigation();

        addMarginsToAdvert();
    }

    private void addMarginsToAdvert()
    {
        // When VersionHelper.isProVersion reports true, the container keeps the layout parameters
        // declared in the layout.
        if(VersionHelper.isProVersion(this))
            return;

        FrameLayout fl=findViewById(R.id.flAdvertContainer);
        RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)fl.getLayoutParams();
        int marginTop=(int)getResources().getDimension(R.dimen.admob_banner_margin);
        // Mutates the params object the container already holds, rather than assigning new ones.
        // The dimension is truncated to whole pixels for the top margin.
        params.setMargins(0,marginTop,0,0);
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // Reschedules from freshly loaded reminder settings whenever the activity becomes visible,
        // so settings saved elsewhere are picked up. onStop repeats this when the activity is
        // hidden.
        ReminderWorker.scheduleNext(ReminderInfo.load(this),this,getReminderWorkerClass());
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        ReminderWorker.scheduleNext(ReminderInfo.load(this),this,getReminderWorkerClass());
    }


    void initNavigation()
    {
        Toolbar toolbar=findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        DrawerLayout drawer=findViewById(R.id.drawer_layout);
        NavigationView navigationView=findViewById(R.id.nav_view);

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        mAppBarConfiguration=new AppBarConfiguration.Builder(
            R.id.nav_overview,R.id.nav_history,R.id.nav_reminder,R.id.nav_settings
        ).
            setDrawerLayout(drawer).
            build();
        // setupActionBarWithNavController ties the toolbar title and drawer or up icon to the
        // current destination. setupWithNavController makes drawer taps navigate and highlights
        // the current item.
        NavController navController=Navigation.findNavController(this,R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this,navController,mAppBarConfiguration);
        NavigationUI.setupWithNavController(navigationView,navController);
    }

    public void Navigate(int menuId)
    {
        NavigationView navigationView=findViewById(R.id.nav_view);
        // Invokes the drawer menu item as if it were tapped, so the listener installed by
        // setupWithNavController performs the navigation.
        navigationView.getMenu().performIdentifierAction(menuId,0);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main,menu);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item)
    {
        int id=item.getItemId();

        if(id==R.id.action_rate)
        {
            // Inside the vision test, going to the rate screen passes through the close
            // confirmation; elsewhere it navigates straight away.
            if(isVisionTest())
                processVisionTestOnClose(()->Navigate(R.id.nav_rate));
            else
                Navigate(R.id.nav_rate);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override public boolean onSupportNavigateUp()
    {
        NavController navController=Navigation.findNavController(this,R.id.nav_host_fragment);

        // While the test is showing, the real up navigation is deferred to the confirmation
        // callback, and the superclass result is returned at once.
        if(isVisionTest())
        {
            processVisionTestOnClose(()->NavigationUI.navigateUp(navController,mAppBarConfiguration));
            return super.onSupportNavigateUp();
        }

        return NavigationUI.navigateUp(navController,mAppBarConfiguration) ||super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed()
    {
        DrawerLayout drawer=findViewById(R.id.drawer_layout);
        // An open drawer absorbs the back press, so the first press only closes it and the screen
        // stays.
        if(drawer.isDrawerOpen(GravityCompat.START))
        {
            drawer.closeDrawer(GravityCompat.START);
            return;
        }

        if(isVisionTest())
        {
            processVisionTestOnClose(()->super.onBackPressed());
            return;
        }

        super.onBackPressed();
    }

    private boolean isVisionTest()
    {
        NavController nav=Navigation.findNavController(this,R.id.nav_host_fragment);

        NavDestination dest=nav.getCurrentDestination();

        // getCurrentDestination may be null, which is treated as not being in the vision test.
        return (dest!=null)&&(dest.getId()==R.id.nav_vision_test);
    }

    // Asks for confirmation before leaving a running vision test; a finished test is left at once
    private void processVisionTestOnClose(Runnable onClose)
    {
        ViewFlipper vf=findViewById(R.id.vfEyeCheckFlipper);

        int displayedChildIdx=vf.getDisplayedChild();

        // For example, an index of 5 runs onClose immediately. Indexes 0 through 4 show the yes/no
        // dialog and call onClose only on Yes.
        if(displayedChildIdx>4)
        {
            onClose.run();
            return;
        }

        AlertDialogHelper.showYesNoDialog(this,onClose,R.string.ec_close_dialog_title,R.string.ec_close_dialog_message);
    }

    /**
     * Called on every onStart and onStop to choose the worker class the reminder is scheduled
     * with.
     */
    public abstract Class<? extends ReminderWorker> getReminderWorkerClass();
}
