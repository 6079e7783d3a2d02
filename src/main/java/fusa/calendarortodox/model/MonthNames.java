/*
 * Maps a zero-based month index, 0 to 11, to its Romanian name through a static list filled by the
 * constructor.
 */
package fusa.calendarortodox.model;

import java.util.ArrayList;
import java.util.List;

public class MonthNames
{
    /**
     * Shared by all instances, so each construction inserts twelve more names at positions 0 to 11
     * and pushes earlier ones up; lookups 0 to 11 still return these names.
     */
    public static List<String> months = new ArrayList<String>(12);

    public MonthNames()
    {
        months.add(0, "Ianuarie");
        months.add(1, "Februarie");
        months.add(2, "Martie");
        months.add(3, "Aprilie");
        months.add(4, "Mai");
        months.add(5, "Iunie");
        months.add(6, "Iulie");
        months.add(7, "August");
        months.add(8, "Septembrie");
        months.add(9, "Octombrie");
        months.add(10, "Noiembrie");
        months.add(11, "Decembrie");
    }

    public String getMonthName(int monthID)
    {
        return months.get(monthID);
    }

}
