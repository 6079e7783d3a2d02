/*
 * Renders search results as calendar rows with the day number, week-day label and HTML text,
 * colouring holidays and days labelled "D" red. Unlike CalendarItemsAdapter it applies no font
 * size and no highlight for today, and setData replaces the rows.
 */
package fusa.calendarortodox.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import fusa.calendarortodox.R;
import fusa.calendarortodox.model.CalendarDay;

import java.util.List;

public class CalendarSearchAdapter extends ArrayAdapter<CalendarDay> {
    private LayoutInflater mInflater;
    int displayedMonth;

    public CalendarSearchAdapter(Context context) {
        super(context, R.layout.row_calendar_item);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Views are recycled, so both colour branches set all three text views.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.row_calendar_item, parent, false);
        }

        CalendarDay entry = getItem(position);
        TextView monthDay = (TextView) convertView.findViewById(R.id.lblMonthDay);
        TextView weekDay = (TextView) convertView.findViewById(R.id.lblWeekDay);
        TextView text = (TextView) convertView.findViewById(R.id.lblText);
        LinearLayout rowCalendar = (LinearLayout) convertView.findViewById(R.id.rowCalendar);

        monthDay.setText(Integer.toString(entry.getMonthDay()));
        weekDay.setText(entry.getWeekDay());

        text.setText(Html.fromHtml(entry.getText()));

        // A day is red if the model flags it as a holiday or its week-day label equals "D"
        // exactly, with case counted.
        if (entry.isHollyDay() || entry.getWeekDay().equals("D")) {
            monthDay.setTextColor(Color.RED);
            weekDay.setTextColor(Color.RED);
            text.setTextColor(Color.RED);
        } else {
            monthDay.setTextColor(Color.BLACK);
            weekDay.setTextColor(Color.BLACK);
            text.setTextColor(Color.BLACK);
        }

        return convertView;
    }

    /**
     * Clears and refills from the list; null leaves no rows.
     */
    public void setData(List<CalendarDay> list) {
        clear();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                add(list.get(i));
            }
        }
    }

}
