package fusa.calendarortodox.model;

/**
 * The legal days off of one country in one year.
 */
public class Country {
    private String text;

    public Country(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
