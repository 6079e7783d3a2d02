package fusa.calendarortodox;

import android.widget.ListAdapter;

import androidx.viewpager.widget.ViewPager;

import fusa.calendarortodox.model.CalendarDay;

import org.junit.Test;

/**
 * Starts the app as the launcher does and prints what its first screen shows:
 * mvn test -Dtest=StartApp
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        int selected = activity.getSupportActionBar().getSelectedNavigationIndex();
        ViewPager pager = activity.findViewById(R.id.pager);
        System.out.println(pager.getAdapter().getPageTitle(selected) + " " + year);
        ListAdapter rows = monthList(selected).getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            CalendarDay day = (CalendarDay) rows.getItem(i);
            System.out.println(day.getMonthDay() + "\t" + day.getWeekDay() + "\t" + day.getText());
        }
    }
}
