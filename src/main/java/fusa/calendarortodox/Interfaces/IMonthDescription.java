/*
 * Gives per-position access to a month's description, name, day list and year;
 * CalendarPagerAdapter implements it over its flattened month list.
 */
package fusa.calendarortodox.Interfaces;

import fusa.calendarortodox.model.CalendarDay;

import java.util.List;

public interface IMonthDescription {

    /**
     * @return detailed month description
     */
    public String getMonthDesc(int position);

    public String getMonthName(int position);

    public List<CalendarDay> getCalendarItems(int position);

    public String getYear (int position);
}
