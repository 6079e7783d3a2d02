/*
 * Callback a host implements to learn that a dialog was dismissed.
 */
package fusa.calendarortodox.Interfaces;

public interface DialogListener {
    public void onDismissDialog();
}
