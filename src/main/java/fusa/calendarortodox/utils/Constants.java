/*
 * Keys used in the default shared preferences; AlarmReceiver reads the hour key as a string and
 * writes the alarm flag as a boolean.
 */
package fusa.calendarortodox.utils;

/**
 * @Description Constants related to the application settings
 */
public class Constants {

    public static final String SETTINGS_NOTIFICATIONS = "pref_notifications";

    public static final String SETTINGS_NOTIFICATION_HOUR = "pref_notification_hour";

    public static final String SETTINGS_NOTIFICATIONS_ALARM_SET = "pref_notifications_alarm";
}
