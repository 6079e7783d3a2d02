/*
 * Builds the app's main screen: a drawer list whose clicks pass the row position to selectItem,
 * which swaps the screen shown in the content frame. onCreate first fills the preference defaults,
 * then starts the daily alarm when notifications are on and the stored alarm-set flag is false. It
 * wires the drawer and shows the calendar only on a fresh start, because after recreation the
 * fragment managers restore the previous screen. selectItem either starts the no-ads purchase or
 * clears both the support and the framework fragment managers and adds the screen for the
 * position. The home button opens the drawer.
 */
package fusa.calendarortodox;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import fusa.calendarortodox.Fragments.CalendarFragment;
import fusa.calendarortodox.Fragments.FeastsFragment;
import fusa.calendarortodox.Fragments.LegalDaysOffFragment;
import fusa.calendarortodox.Fragments.NotificationsFragment;
import fusa.calendarortodox.Fragments.RanduieliFragment;
import fusa.calendarortodox.Fragments.SettingsFragment;
import fusa.calendarortodox.model.DrawerItemEnum;
import fusa.calendarortodox.receivers.AlarmReceiver;
import fusa.calendarortodox.utils.Constants;
import fusa.calendarortodox.utils.IabException;
import fusa.calendarortodox.utils.IabHelper;
import fusa.calendarortodox.utils.KeyUtil;

/**
 * Starts the app: a navigation drawer whose positions are DrawerItemEnum's values, showing the
 * calendar first.
 */
public class MainActivity extends AppCompatActivity {

    private DrawerLayout drawerLayout;
    private ListView drawerList;
    /**
     * Drawer titles indexed by position. selectItem uses the same position for the bar title and
     * for the switch over DrawerItemEnum, so this array's order must match those values.
     */
    private String[] drawerItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The screens parse the stored font size, so its default must be there before they show.
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Notifications count as on when the key is missing. The alarm is skipped when the stored
        // flag already marks it as set.
        if (preferences.getBoolean(Constants.SETTINGS_NOTIFICATIONS, true)
                && !preferences.getBoolean(Constants.SETTINGS_NOTIFICATIONS_ALARM_SET, false)) {
            new AlarmReceiver().SetAlarm(this);
        }

        // The same strings feed the list rows and the titles, so a clicked row's position is
        // passed unchanged to selectItem.
        drawerItems = getResources().getStringArray(R.array.drawer_items);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.left_drawer);
        drawerList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, drawerItems));
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
        // This shows the up icon, whose click onOptionsItemSelected turns into opening the drawer.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // With saved state the fragment managers bring back the shown screen themselves. Calling
        // selectItem here would replace it with the calendar.
        if (savedInstanceState == null) {
            selectItem(DrawerItemEnum.Calendar);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up icon is the only item handled here; the event is consumed so the framework does
        // not act on it too.
        if (item.getItemId() == android.R.id.home) {
            drawerLayout.openDrawer(drawerList);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the screen of a drawer position in place of the current one, under that item's title.
     */
    private void selectItem(int position) {
        // NoAds has no screen of its own. A failed purchase call shows the IabResult message in a
        // toast, and the drawer closes either way.
        if (position == DrawerItemEnum.NoAds) {
            // Asks the store for the no-ads item; the current screen stays.
            try {
                new IabHelper(this, KeyUtil.buildPublicKey()).purchase(IabHelper.SKU_NO_ADS);
            } catch (IabException e) {
                Toast.makeText(this, e.getResult().getMessage(), Toast.LENGTH_LONG).show();
            }
            drawerLayout.closeDrawer(drawerList);
            return;
        }
        // The bar is reset before the new fragments are added, so a screen that changes the bar
        // while making its view has the last word.
        ActionBar actionBar = getSupportActionBar();
        // CalendarFragment switches the bar to its month list when its view is made.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(drawerItems[position]);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // A search shown over the calendar is left with the calendar.
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Every support fragment is removed, including the legal days off in the second frame, so
        // leaving Info leaves neither of its two fragments behind.
        for (Fragment shown : fragmentManager.getFragments()) {
            transaction.remove(shown);
        }
        // The settings screen is a framework fragment, kept by the framework fragment manager.
        android.app.FragmentTransaction settingsTransaction = getFragmentManager().beginTransaction();
        android.app.Fragment settings = getFragmentManager().findFragmentById(R.id.content_frame);
        // This is null when the framework manager has nothing in content_frame, that is, whenever
        // settings was not the last screen.
        if (settings != null) {
            settingsTransaction.remove(settings);
        }
        // A position with no case here adds nothing, so the frame stays empty under that title.
        switch (position) {
            case DrawerItemEnum.Calendar:
                transaction.add(R.id.content_frame, new CalendarFragment());
                break;
            case DrawerItemEnum.Randuieli:
                transaction.add(R.id.content_frame, new RanduieliFragment());
                break;
            case DrawerItemEnum.Notifications:
                transaction.add(R.id.content_frame, new NotificationsFragment());
                break;
            case DrawerItemEnum.Settings:
                settingsTransaction.add(R.id.content_frame, new SettingsFragment());
                break;
            case DrawerItemEnum.Info:
                // The fasts and the legal days off share the screen, one above the other.
                transaction.add(R.id.content_frame, new FeastsFragment());
                transaction.add(R.id.content_frame_2, new LegalDaysOffFragment());
                break;
        }
        // Both commits are asynchronous and run later on the main looper. That is why the tests
        // idle the looper after each drawer click.
        transaction.commit();
        settingsTransaction.commit();
        // The second frame is visible only for Info, which fills it with the legal days off. Every
        // other screen hides it.
        findViewById(R.id.content_frame_2).setVisibility(position == DrawerItemEnum.Info ? View.VISIBLE : View.GONE);
        drawerLayout.closeDrawer(drawerList);
    }
}
