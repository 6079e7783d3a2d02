/*
 * Holds one row of the notifications table: its database id, month, day, text and a flag for holy
 * days, with plain getters and setters.
 */
package fusa.calendarortodox.model;

/**
 * One row of the notifications table. Month -1 marks a month header in the notifications list.
 */
public class Notification {
    /**
     * Set only through setId; the four-argument constructor leaves it 0.
     */
    private int id;
    /**
     * Counts from 0, like Calendar.MONTH. The notifications test compares a row added today
     * against Calendar.MONTH.
     */
    private int month;
    private int day;
    private String text;
    /**
     * True marks a holy day, which the notifications list draws in red.
     */
    private boolean holly;

    public Notification() {
    }

    public Notification(int month, int day, String text, boolean isHolly) {
        this.month = month;
        this.day = day;
        this.text = text;
        this.holly = isHolly;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isHolly() {
        return holly;
    }

    public void setHolly(boolean holly) {
        this.holly = holly;
    }
}
