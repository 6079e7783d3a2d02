/*
 * Pairs a year number with its months, and getCalendarMonth indexes that list by zero-based
 * position, so 0 is the first month.
 */
package fusa.calendarortodox.model;

import java.util.List;

public class CalendarYear {
    private int year;
    private List<CalendarMonth> months;

    /**
     * Leaves months null, so getCalendarMonth throws on an object built this way.
     */
    public CalendarYear(int year) {
        this.year = year;
    }

    public CalendarYear(int year, List<CalendarMonth> months) {
        this.year = year;
        this.months = months;
    }

    public int getYear() {
        return year;
    }

    public List<CalendarMonth> getMonths() {
        return months;
    }

    public CalendarMonth getCalendarMonth(int month){
        return months.get(month);
    }
}
