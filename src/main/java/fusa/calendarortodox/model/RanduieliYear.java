package fusa.calendarortodox.model;

/**
 * The church rules text of one year.
 */
public class RanduieliYear {
    private String text;

    public RanduieliYear(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
