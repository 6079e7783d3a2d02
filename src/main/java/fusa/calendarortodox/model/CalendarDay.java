/*
 * Holds one calendar day's number, weekday label, text and holiday flag, and makes it Parcelable.
 * writeToParcel flattens the four fields, and CREATOR rebuilds an object through the Parcel
 * constructor, which hands off to readFromParcel.
 */
package fusa.calendarortodox.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CalendarDay implements Parcelable {
    private int monthDay;
    private String weekDay;
    private String text;
    private boolean hollyDay;

    public CalendarDay(int monthDay, String weekDay, String text, boolean hollyDay) {
        this.monthDay = monthDay;
        this.weekDay = weekDay;
        this.text = text;
        this.hollyDay = hollyDay;
    }

    public CalendarDay(Parcel parcel){
        readFromParcel(parcel);
    }

    public int getMonthDay() {
        return monthDay;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public String getText() {
        return text;
    }

    public boolean isHollyDay() {
        return hollyDay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Fields go out as int, string, string, byte, and readFromParcel must read them in this
        // same order, or values land in the wrong fields.
        parcel.writeInt(monthDay);
        parcel.writeString(weekDay);
        parcel.writeString(text);
        // The flag travels as a byte, 1 or 0, and readFromParcel treats any nonzero byte as true.
        parcel.writeByte((byte)(hollyDay ? 1 : 0));
    }

    public void readFromParcel(Parcel parcel){
        monthDay = parcel.readInt();
        weekDay = parcel.readString();
        text = parcel.readString();
        hollyDay = parcel.readByte() != 0;

    }

    public static final Parcelable.Creator<CalendarDay> CREATOR
            = new Parcelable.Creator<CalendarDay>() {
        public CalendarDay createFromParcel(Parcel in) {
            return new CalendarDay(in);
        }

        public CalendarDay[] newArray(int size) {
            return new CalendarDay[size];
        }
    };


}
