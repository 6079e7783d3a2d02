/*
 * Holds per-year days-off entries and finds one year's countries by filtering the list with a
 * predicate that compares each entry's year to the requested one.
 */
package fusa.calendarortodox.model;

import fusa.calendarortodox.utils.CollectionUtils;
import fusa.calendarortodox.utils.Predicate;

import java.util.List;

public class DaysOff {

    private List<DaysOffYear> years;

    public DaysOff(List<DaysOffYear> years) {
        this.years = years;
    }

    public List<DaysOffYear> getYears() {
        return years;
    }

    public void setYears(List<DaysOffYear> years) {
        this.years = years;
    }

    /**
     * Returns the countries of the first entry whose year equals year, or null when no year matches.
     */
    public List<Country> getCountriesByYear(final int year) {
        // The anonymous predicate captures the final parameter year for its comparison.
        Predicate<DaysOffYear> predicateFilter = new Predicate<DaysOffYear>() {
            @Override
            public boolean apply(DaysOffYear daysOffYear) {
                return daysOffYear.getYear() == year;
            }
        };

        // The unchecked cast assumes the filter hands back a List of DaysOffYear, and an empty
        // result yields null below.
        List<DaysOffYear> result = (List<DaysOffYear>)CollectionUtils.filter(years, predicateFilter);
        if (result != null && result.size() > 0) {
            return result.get(0).getCountries();
        }

        return null;
    }
}
