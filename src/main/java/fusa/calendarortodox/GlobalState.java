package fusa.calendarortodox;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import java.util.Calendar;

/**
 * The application object; the screens read the year they show from it.
 */
public class GlobalState extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The reminder posts on this channel, which Android 8.0 and later require.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("calendar_ortodox",
                    getString(R.string.notification_channel), NotificationManager.IMPORTANCE_DEFAULT);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
    }

    /**
     * The year the app shows: the current year.
     */
    public int getSelectedYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }
}
