/*
 * Plain holder for one month: its id, two names, a day count, a description, its list of days, and
 * the year as a string, which is the only field that can change after construction.
 */
package fusa.calendarortodox.model;

import java.util.List;

public class CalendarMonth {
    private int id;
    private String monthName;
    private String alternateName;
    /**
     * Set on its own, so nothing here keeps it equal to days.size().
     */
    private int noDays;
    private String desc;
    /**
     * Stored as passed in, and getDays returns this same list rather than a copy.
     */
    private List<CalendarDay> days;
    private String year;

    public CalendarMonth(int id, String monthName, String alternateName, int noDays, String desc, List<CalendarDay> days, String year) {
        this.id = id;
        this.monthName = monthName;
        this.alternateName = alternateName;
        this.noDays = noDays;
        this.desc = desc;
        this.days = days;
        this.year = year;
    }

    public String getMonthName() {
        return monthName;
    }

    public int getNoDays() {
        return noDays;
    }

    public String getDesc() {
        return desc;
    }

    public List<CalendarDay> getDays() {
        return days;
    }

    public String getAlternateName() {
        return alternateName;
    }

    public int getId() {
        return id;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
