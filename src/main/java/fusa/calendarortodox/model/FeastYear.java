package fusa.calendarortodox.model;

/**
 * The fasts text of one year.
 */
public class FeastYear {
    private String text;

    public FeastYear(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
