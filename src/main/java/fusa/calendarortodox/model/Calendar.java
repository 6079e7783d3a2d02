package fusa.calendarortodox.model;

import fusa.calendarortodox.utils.CollectionUtils;
import fusa.calendarortodox.utils.Predicate;

import java.util.List;

/**
 * Holds all loaded years. Lookups scan the list from the start.
 */
public class Calendar {

    private List<CalendarYear> calendarYears;

    public Calendar(List<CalendarYear> calendarYears) {
        this.calendarYears = calendarYears;
    }

    public List<CalendarYear> getCalendarYears() {
        return calendarYears;
    }

    /**
     * Returns the first year whose number equals year. Returns null when none matches or when the
     * filter gives back null.
     */
    public CalendarYear getCalendarYear(final int year) {
        Predicate<CalendarYear> predicateFilter = new Predicate<CalendarYear>() {
            @Override
            public boolean apply(CalendarYear item) {
                return item.getYear() == year;
            }
        };

        List<CalendarYear> result = (List<CalendarYear>)CollectionUtils.filter(calendarYears, predicateFilter);
        if (result != null && result.size() > 0) {
            return result.get(0);
        }

        return null;
    }

}
