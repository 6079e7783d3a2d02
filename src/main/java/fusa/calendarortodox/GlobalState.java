package fusa.calendarortodox;

import android.app.Application;

import java.util.Calendar;

/**
 * The application object; the screens read the year they show from it.
 */
public class GlobalState extends Application {

    /**
     * The year the app shows: the current year.
     */
    public int getSelectedYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }
}
