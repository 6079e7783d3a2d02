/*
 * Robolectric tests of the notifications screen, the daily reminder and the settings that drive
 * them. The expected list is rebuilt from the notifications XML for the current year, with month
 * headers inserted, and compared with what the screen lists. The tests add, edit and delete rows
 * through the screen's dialogs and fire the alarm scheduled at start through ShadowAlarmManager,
 * counting the posted notifications. Settings are changed through the shared preferences, then the
 * next scheduled alarm, a preference summary and a calendar row's text size are checked.
 */
package fusa.calendarortodox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import fusa.calendarortodox.Fragments.NotificationsFragment;
import fusa.calendarortodox.model.DrawerItemEnum;
import fusa.calendarortodox.model.Notification;
import fusa.calendarortodox.sqlite.MySQLiteHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class NotificationsTest extends AppTestBase {

    /**
     * The cast assumes the drawer item put a NotificationsFragment in content_frame.
     */
    private NotificationsFragment openList() {
        open(DrawerItemEnum.Notifications);
        return (NotificationsFragment) shown();
    }

    /**
     * Header rows are included, since their text is the month name.
     */
    private List<String> texts(NotificationsFragment list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getListAdapter().getCount(); i++) {
            texts.add(((Notification) list.getListAdapter().getItem(i)).getText());
        }
        return texts;
    }

    /**
     * The looper idles first so that a dialog posted by a click is shown before the latest dialog
     * is read.
     */
    private AlertDialog dialog() {
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf(activity.getSystemService(AlarmManager.class));
    }

    /**
     * Reads the next scheduled alarm's trigger in local time, asserts it falls on the hour, and
     * returns the hour. With no alarm scheduled, peekNextScheduledAlarm gives null and this fails.
     */
    private int alarmHour() {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(alarms().peekNextScheduledAlarm().getTriggerAtMs());
        assertEquals(0, time.get(Calendar.MINUTE));
        return time.get(Calendar.HOUR_OF_DAY);
    }

    @Test
    public void listShowsThePrefilledRowsUnderAHeaderEachTimeTheMonthChanges() throws Exception {
        // The header for the first month always leads the list. Rows in months 0, 0 and 3 give
        // [months[0], A, B, months[3], C].
        String[] months = activity.getResources().getStringArray(R.array.months_array);
        List<String> expected = new ArrayList<>();
        NodeList data = data(R.raw.notifications, "/notifications/year[@name='" + year + "']/month/notification");
        expected.add(months[0]);
        for (int i = 0; i < data.getLength(); i++) {
            Element notification = (Element) data.item(i);
            String monthOf = ((Element) notification.getParentNode()).getAttribute("id");
            // A header is added whenever the parent month element changes, except for month 0,
            // whose header is already in place. If the first row is in month 2, the list starts
            // with months[0] and then months[2].
            if (!monthOf.equals("0") && (i == 0 || notification.getParentNode() != data.item(i - 1).getParentNode())) {
                expected.add(months[Integer.parseInt(monthOf)]);
            }
            expected.add(notification.getElementsByTagName("text").item(0).getTextContent());
        }

        NotificationsFragment list = openList();
        assertEquals(expected, texts(list));

        ListView view = list.getListView();
        View header = list.getListAdapter().getView(0, null, view);
        View holy = list.getListAdapter().getView(1, null, view);
        // A header row hides its date and shows its text in bold. Row 1, the first data row, is
        // expected to be a holy day drawn in red.
        assertEquals(View.GONE, header.findViewById(R.id.textview_date).getVisibility());
        assertEquals(Typeface.BOLD, ((TextView) header.findViewById(R.id.textview_text)).getTypeface().getStyle());
        assertEquals(Color.RED, ((TextView) holy.findViewById(R.id.textview_text)).getCurrentTextColor());
    }

    @Test
    public void addStoresANotificationForTodayThatTheListShows() {
        NotificationsFragment list = openList();
        shadowOf(activity).clickMenuItem(R.id.action_add_notification);
        AlertDialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.notification_text)).setText("Pomenirea bunicilor");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        int position = texts(list).indexOf("Pomenirea bunicilor");
        Notification added = (Notification) list.getListAdapter().getItem(position);
        // A notification added from the menu takes today's month and day.
        assertEquals(month, added.getMonth());
        assertEquals(today, added.getDay());
        TextView text = list.getListAdapter().getView(position, null, list.getListView()).findViewById(R.id.textview_text);
        // A row added by hand is not a holy day, so its text is black.
        assertEquals(Color.BLACK, text.getCurrentTextColor());
    }

    @Test
    public void tappingARowEditsOrDeletesIt() {
        NotificationsFragment list = openList();
        // Row 1 is the first notification after the header at 0. The positive button saves the
        // edit, and the negative button later deletes the row.
        list.getListView().performItemClick(null, 1, 1);
        AlertDialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.notification_text)).setText("Text nou");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Text nou", texts(list).get(1));

        list.getListView().performItemClick(null, 1, 1);
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(texts(list).contains("Text nou"));
    }

    @Test
    public void theReminderSetAtStartPostsOneNotificationPerRowOfToday() {
        // The alarm set by MainActivity at start falls at 7:00. With today's rows deleted, firing
        // it posts nothing.
        assertEquals(7, alarmHour());
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        SQLiteDatabase db = new MySQLiteHelper(activity).getWritableDatabase();
        String[] date = {Integer.toString(month), Integer.toString(today)};
        db.delete("notifications", "month=? AND day=?", date);
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        idle();
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        // Two rows for today must give two notifications, both on the channel that GlobalState
        // creates.
        for (String text : new String[]{"Unu", "Doi"}) {
            ContentValues values = new ContentValues();
            values.put("month", month);
            values.put("day", today);
            values.put("text", text);
            values.put("isHolly", 0);
            values.put("year", year);
            db.insert("notifications", null, values);
        }
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        idle();
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
        assertEquals("calendar_ortodox", shadowOf(manager).getAllNotifications().get(0).getChannelId());
        assertTrue(manager.getNotificationChannel("calendar_ortodox") != null);
    }

    @Test
    public void settingsSwitchTheReminderMoveItsHourAndSetTheFontSize() {
        open(DrawerItemEnum.Settings);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // The settings screen is opened first. With the switch turned off, no alarm stays
        // scheduled.
        preferences.edit().putBoolean("pref_notifications", false).commit();
        assertNull(alarms().peekNextScheduledAlarm());

        preferences.edit().putBoolean("pref_notifications", true).commit();
        // After the switch is back on, hour "9" moves the alarm to 9:00 and becomes the
        // preference's summary.
        preferences.edit().putString("pref_notification_hour", "9").commit();
        assertEquals(9, alarmHour());
        PreferenceFragment settings = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals("9", settings.findPreference("pref_notification_hour").getSummary());

        // The calendar is reopened so that its rows are built again with the new font size.
        preferences.edit().putString("pref_font_size", "20").commit();
        open(DrawerItemEnum.Calendar);
        ListView days = monthList(month);
        TextView text = days.getAdapter().getView(0, null, days).findViewById(R.id.lblText);
        assertEquals(20f, text.getTextSize(), 0.01f);
    }
}
