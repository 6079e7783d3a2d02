package fusa.calendarortodox.model;

import java.util.List;

/**
 * The countries whose legal days off are listed for one year.
 */
public class DaysOffYear {
    private int year;
    private List<Country> countries;

    public DaysOffYear(int year, List<Country> countries) {
        this.year = year;
        this.countries = countries;
    }

    public int getYear() {
        return year;
    }

    public List<Country> getCountries() {
        return countries;
    }
}
