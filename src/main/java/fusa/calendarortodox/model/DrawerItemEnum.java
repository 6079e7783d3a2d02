/*
 * Integer constants 0 to 5, one per item, in declaration order.
 */
package fusa.calendarortodox.model;

public class DrawerItemEnum {
    public static final int Calendar = 0;
    public static final int Randuieli = 1;
    public static final int Notifications = 2;
    public static final int Settings = 3;
    public static final int Info = 4;
    public static final int NoAds = 5;
}
