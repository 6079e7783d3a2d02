/*
 * Schedules a daily broadcast at the user's chosen hour and, when it fires, posts one notification
 * for each stored entry dated today. SetAlarm and CancelAlarm build the same broadcast
 * PendingIntent (request code 0, intent for this class), so a cancel matches what was set, and
 * both record the state in the SETTINGS_NOTIFICATIONS_ALARM_SET preference. On each broadcast,
 * onReceive creates the database helper, getNotifications reads today's rows from the
 * notifications table, and notifyUser posts them. The helper field must be set before
 * getNotifications runs, and onReceive does this first.
 */
package fusa.calendarortodox.receivers;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import fusa.calendarortodox.MainActivity;
import fusa.calendarortodox.R;
import fusa.calendarortodox.model.Notification;
import fusa.calendarortodox.sqlite.CalendarOrtodoxContract;
import fusa.calendarortodox.sqlite.MySQLiteHelper;
import fusa.calendarortodox.utils.Constants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @Description Receiver for Alarm & Actions on Pending Intents
 */
public class AlarmReceiver extends BroadcastReceiver {

    private static final String DEBUG_TAG = "AlarmReceiver";

    /**
     * Set at the start of every onReceive and used by getNotifications within the same call.
     */
    MySQLiteHelper mDbHelper;

    @Override
    public void onReceive(Context context, Intent intent) {
        mDbHelper = new MySQLiteHelper(context);
        Calendar cal = Calendar.getInstance();

        // Calendar.MONTH counts from 0 and DATE is the day of the month, and both go into the
        // query unchanged; a delivery on March 5 looks up month 2, day 5.
        List<Notification> notifications = getNotifications(cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
        // When there are no rows for today, nothing is posted.
        if (notifications.size() > 0) {
            notifyUser(context, notifications);
        }
    }

    public void SetAlarm(Context context) {
        Log.i(DEBUG_TAG, "setting notifications alarm");

        //create intent for the alarm service
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        // Request code 0 and this intent must match those in CancelAlarm, since PendingIntent
        // identity depends on them; otherwise the cancel would not find this alarm.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // The hour is stored as a string. With no value saved it defaults to 7, and a non-numeric
        // value makes parseInt throw NumberFormatException.
        Integer notificationHour = Integer.parseInt(sharedPref.getString(Constants.SETTINGS_NOTIFICATION_HOUR, "7"));

        // The reminder rings at the chosen hour, minute 0. If this time has already passed today,
        // the first trigger time lies in the past and AlarmManager delivers it at once.
        cal.set(Calendar.HOUR_OF_DAY, notificationHour);
        cal.set(Calendar.MINUTE, 0);


        //run every day
        am.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);

        // set alarm flag to true in shared preferences
        SharedPreferences.Editor editor = sharedPref.edit();
        // Records that the alarm is scheduled; CancelAlarm sets the flag back to false.
        editor.putBoolean(Constants.SETTINGS_NOTIFICATIONS_ALARM_SET, true);
        editor.apply();
    }

    public void CancelAlarm(Context context) {
        Log.i(DEBUG_TAG, "cancelling notifications alarm");
        //remove alarm
        Intent intent = new Intent(context, AlarmReceiver.class);
        // Built exactly as in SetAlarm so that AlarmManager.cancel matches the scheduled alarm.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(Constants.SETTINGS_NOTIFICATIONS_ALARM_SET, false);
        editor.apply();
    }

    private List<Notification> getNotifications(int month, int day) {

        // load notifications from db
        List<Notification> notifications = new ArrayList<>();
        // Filters on the current year, read fresh from Calendar, together with the month and day
        // passed in.
        String selectQuery = "SELECT  * FROM " + CalendarOrtodoxContract.NotificationEntry.TABLE_NAME
                + " WHERE " + CalendarOrtodoxContract.NotificationEntry.COLUMN_NAME_YEAR + "=" + Integer.toString(Calendar.getInstance().get(Calendar.YEAR))
                + " AND " + CalendarOrtodoxContract.NotificationEntry.COLUMN_NAME_MONTH + "=" + Integer.toString(month)
                + " AND " + CalendarOrtodoxContract.NotificationEntry.COLUMN_NAME_DAY + "=" + Integer.toString(day);

        SQLiteDatabase sqLiteDatabase = mDbHelper.getReadableDatabase();

        // If no database is returned, the method returns the empty list.
        if (sqLiteDatabase != null) {
            Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

            // moveToFirst is false on an empty result, so the loop body never runs and the list
            // stays empty.
            if (cursor.moveToFirst()) {
                do {
                    Notification notification = new Notification();
                    notification.setId(cursor.getInt((cursor.getColumnIndex(CalendarOrtodoxContract.NotificationEntry._ID))));
                    notification.setText(cursor.getString(cursor.getColumnIndex(CalendarOrtodoxContract.NotificationEntry.COLUMN_NAME_TEXT)));
                    notification.setHolly(cursor.getInt(cursor.getColumnIndex(CalendarOrtodoxContract.NotificationEntry.COLUMN_NAME_ISHOLLY)) == 1);
                    // Month and day come from the arguments rather than the cursor; they equal the
                    // stored values because the query filtered on them.
                    notification.setMonth(month);
                    notification.setDay(day);

                    notifications.add(notification);

                } while (cursor.moveToNext());
            }
            cursor.close();
            sqLiteDatabase.close();
        }
        return notifications;
    }

    private void notifyUser(Context context, List<Notification> notifications) {

        // Ids start at 0 on every call, so the n entries of one day get ids 0 to n-1, and the next
        // day's delivery replaces those notifications instead of adding to them.
        int id = 0;
        for (Notification notification : notifications) {
            Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // Entries with the isHolly flag are shown in red text and the others in blue, through
            // an HTML font tag.
            String color = notification.isHolly() ? "red" : "blue";

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.cross_black)
                    .setContentTitle("Calendar Ortodox")
                    .setContentText(Html.fromHtml("<font color='"+color+"'>" + notification.getText() + "</font>"))
                    .setSound(notificationUri)
                    .setColor(context.getResources().getColor(R.color.gold));

            // From Android O onward a notification must name a channel; older versions have no
            // channels, so the call is skipped there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId("calendar_ortodox");
            }

            // Tapping any of these notifications opens MainActivity; they all use request code 0,
            // so FLAG_UPDATE_CURRENT reuses one PendingIntent.
            PendingIntent pi = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pi);

            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(id++, builder.build());
        }

    }



}
