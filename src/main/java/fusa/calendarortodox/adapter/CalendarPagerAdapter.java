/*
 * Pages through calendar months read from a raw XML resource. The constructor parses the calendar
 * for the year held by GlobalState and flattens each year's months, in order, into calendarMonths.
 * The other methods index that list by page position, so titles, count and month details all come
 * from it. getItem wraps a month's days, id and name in a bundle for a new MonthFragment.
 */
package fusa.calendarortodox.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.ListFragment;

import fusa.calendarortodox.Fragments.MonthFragment;
import fusa.calendarortodox.GlobalState;
import fusa.calendarortodox.Interfaces.IMonthDescription;
import fusa.calendarortodox.R;
import fusa.calendarortodox.model.Calendar;
import fusa.calendarortodox.model.CalendarDay;
import fusa.calendarortodox.model.CalendarMonth;
import fusa.calendarortodox.model.CalendarYear;
import fusa.calendarortodox.utils.CalendarXmlParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class CalendarPagerAdapter extends FragmentPagerAdapter implements IMonthDescription {

    private Calendar calendar;
    /**
     * Flattened months: with two parsed years of twelve months each, position 13 is the second
     * month of the second year.
     */
    public List<CalendarMonth> calendarMonths;

    /**
     * FragmentPagerAdapter constructor
     * load the calendar data base in months data model
     * @param fm
     */
    public CalendarPagerAdapter(FragmentManager fm, Context context) {
        super(fm);

        InputStream inputStream;
        CalendarXmlParser calendarXmlParser;

        inputStream = context.getResources().openRawResource(R.raw.calendarortodox);

            try {
                if (calendar == null) {
                    // The application context must be a GlobalState instance, or the cast throws
                    // ClassCastException.
                    int currentSelectedYear =  ((GlobalState) context.getApplicationContext()).getSelectedYear();
                    calendarXmlParser = new CalendarXmlParser();
                    calendar = calendarXmlParser.parse(inputStream, Integer.toString(currentSelectedYear));

                    this.calendarMonths = new ArrayList<>();

                    for (CalendarYear item : calendar.getCalendarYears()) {
                        for (CalendarMonth monthItem : item.getMonths()) {
                            this.calendarMonths.add(monthItem);
                        }
                    }

                    inputStream.close();
                }
            } catch (XmlPullParserException e) {
                // Errors are printed and not rethrown, leaving calendarMonths unset.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return calendarMonths.get(position).getMonthName();
    }

    /**
     * Get the view item
     */
    @Override
    public ListFragment getItem(int position) {

        Bundle bundle = new Bundle();
        // Copied into a new ArrayList because putParcelableArrayList takes an ArrayList of
        // Parcelable elements.
        ArrayList<CalendarDay> list = new ArrayList<>(calendarMonths.get(position).getDays());
        bundle.putParcelableArrayList("CALENDAR", list);
        bundle.putInt("DISPLAYED_MONTH", calendarMonths.get(position).getId());
        bundle.putString("MONTH_NAME", getMonthName(position));

        // FragmentPagerAdapter calls getItem only when it holds no fragment for the position, so
        // each call builds a new instance.
        MonthFragment fragment = new MonthFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getCount() {
        return calendarMonths.size();
    }

    @Override
    public String getMonthDesc(int position) {
        return calendarMonths.get(position).getDesc();
    }

    @Override
    public String getMonthName(int position) {
        return calendarMonths.get(position).getMonthName();
    }

    @Override
    public List<CalendarDay> getCalendarItems(int position) {
        return calendarMonths.get(position).getDays();
    }

    @Override
    public String getYear (int position) {
        return calendarMonths.get(position).getYear();
    }
}
