/*
 * Holds a list of per-year entries of this type, which can be read or replaced whole.
 */
package fusa.calendarortodox.model;

import java.util.List;

public class Randuieli {

    private List<RanduieliYear> years;

    public Randuieli(List<RanduieliYear> years) {
        this.years = years;
    }

    public List<RanduieliYear> getYears() {
        return years;
    }

    public void setYears(List<RanduieliYear> years) {
        this.years = years;
    }

}
