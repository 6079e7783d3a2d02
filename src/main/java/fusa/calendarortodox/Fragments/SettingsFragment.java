/*
 * Settings screen built from the preferences XML resource. onCreate shows the stored font size and
 * notification hour as summaries. While the fragment is resumed it listens for preference changes,
 * refreshing summaries and starting, cancelling or rescheduling the AlarmReceiver alarm. The key
 * constants are also read by other classes to fetch the same values.
 */
package fusa.calendarortodox.Fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import fusa.calendarortodox.R;
import fusa.calendarortodox.receivers.AlarmReceiver;

public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Keys shared with RanduieliFragment and CalendarItemsAdapter, which parse the font size value
     * as an integer.
     */
    public static final String KEY_PREF_FONT_SIZE = "pref_font_size";
    public static final String KEY_PREF_NOTIFICATIONS_ACTIVE = "pref_notifications";
    public static final String KEY_PREF_NOTIFICATION_HOUR = "pref_notification_hour";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Load the preferences from an XML resource
        addPreferencesFromResource(R.xml.preferences);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Used only for the summaries when nothing is stored: an empty font size and hour 7.
        String pref_font_size_default = "";
        String pref_notification_hour_default = "7";

        String font_size = sharedPreferences.getString(KEY_PREF_FONT_SIZE, pref_font_size_default);
        String notification_hour = sharedPreferences.getString(KEY_PREF_NOTIFICATION_HOUR, pref_notification_hour_default);

        findPreference(KEY_PREF_FONT_SIZE).setSummary(font_size);
        findPreference(KEY_PREF_NOTIFICATION_HOUR).setSummary(notification_hour);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        if (key.equals(KEY_PREF_FONT_SIZE)) {
            Preference fontSize = findPreference(key);
            fontSize.setSummary(sharedPreferences.getString(key, ""));
        }else if (key.equals(KEY_PREF_NOTIFICATIONS_ACTIVE)) {

            boolean notificationStatus = sharedPreferences.getBoolean(key, true);
            AlarmReceiver alarmReceiver = new AlarmReceiver();

            if (notificationStatus)
                alarmReceiver.SetAlarm(getActivity().getApplicationContext());
            else alarmReceiver.CancelAlarm(getActivity().getApplicationContext());

        }else if (key.equals(KEY_PREF_NOTIFICATION_HOUR)) {
            Preference notificationHour = findPreference(key);
            notificationHour.setSummary(sharedPreferences.getString(key, "7"));
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // Notifications count as on when the flag is unset, so the alarm is rebuilt in that
            // case too; it is cancelled before being set so that its schedule is replaced using
            // the new hour.
            if (prefs.getBoolean(KEY_PREF_NOTIFICATIONS_ACTIVE, true)) {
                AlarmReceiver alarmReceiver = new AlarmReceiver();
                alarmReceiver.CancelAlarm(getActivity().getApplicationContext());
                alarmReceiver.SetAlarm(getActivity().getApplicationContext());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // With registration in onResume and removal here, changes made while the screen is paused
        // are not handled by this listener.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }
}
