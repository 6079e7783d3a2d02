/*
 * Holds a list of per-year feast entries, which can be read or replaced whole.
 */
package fusa.calendarortodox.model;

import java.util.List;

public class Feast {
    private List<FeastYear> years;

    public Feast(List<FeastYear> years) {
        this.years = years;
    }

    public List<FeastYear> getYears() {
        return years;
    }

    public void setYears(List<FeastYear> years) {
        this.years = years;
    }
}
