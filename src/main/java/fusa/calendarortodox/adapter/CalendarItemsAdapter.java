/*
 * Renders one month's days as list rows showing the day number, week-day label and HTML text.
 * Holidays and rows whose week-day label is "D" are drawn red, and when the shown month matches
 * the current month, today's row gets a light yellow background. The font size is read once from
 * preferences in the constructor, and setData reloads the rows.
 */
package fusa.calendarortodox.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import fusa.calendarortodox.Fragments.SettingsFragment;
import fusa.calendarortodox.R;
import fusa.calendarortodox.model.CalendarDay;

import java.util.Calendar;
import java.util.List;

public class CalendarItemsAdapter extends ArrayAdapter<CalendarDay> {
    private LayoutInflater mInflater;
    /**
     * displayedMonth is compared with Calendar.MONTH, so it must be zero-based; font_size stays
     * fixed for this adapter's lifetime.
     */
    int displayedMonth, font_size;

    public CalendarItemsAdapter(Context context, int displayedMonth) {
        super(context, R.layout.row_calendar_item);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.displayedMonth = displayedMonth;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        String font_size = prefs.getString(SettingsFragment.KEY_PREF_FONT_SIZE, "");
        // Throws NumberFormatException unless the stored size is an integer string.
        this.font_size = Integer.parseInt(font_size);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Rows are recycled, so each colour below is set in both branches to clear a previous
        // row's styling.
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

        if (entry.getText() != null)
        text.setText(Html.fromHtml(entry.getText()));

        monthDay.setTextSize(font_size);
        weekDay.setTextSize(font_size);
        text.setTextSize(font_size);

        if (entry.isHollyDay() || entry.getWeekDay().equals("D")) {
            monthDay.setTextColor(Color.RED);
            weekDay.setTextColor(Color.RED);
            text.setTextColor(Color.RED);
        } else {
            monthDay.setTextColor(Color.BLACK);
            weekDay.setTextColor(Color.BLACK);
            text.setTextColor(Color.BLACK);
        }

        Calendar calendar = Calendar.getInstance();
        int currentMonth = calendar.get(Calendar.MONTH);
        // Day of month minus one gives the row position, assuming row i holds day i+1: on the 5th,
        // position 4 is highlighted.
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH) - 1;



        if (displayedMonth == currentMonth)
        {
            // Other rows of that month are reset to white because a recycled view may still carry
            // the highlight.
            if (position == currentDay)
                rowCalendar.setBackgroundColor(getContext().getResources().getColor(R.color.light_yellow));
             else rowCalendar.setBackgroundColor(Color.WHITE);
        }

        return convertView;
    }

    /**
     * Clears, then adds each day; null leaves the adapter empty, and by default each add notifies
     * the attached list.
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
