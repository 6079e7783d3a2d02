/*
 * Renders a notification list with two kinds of rows. Entries with a month of zero or more show a
 * day number beside regular text, red for holidays. Entries with a negative month become bold
 * headings with the date hidden. setData replaces the rows.
 */
package fusa.calendarortodox.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import fusa.calendarortodox.R;
import fusa.calendarortodox.model.Notification;

import java.util.List;

public class NotificationsAdapter extends ArrayAdapter<Notification> {
    private LayoutInflater mInflater;

    public NotificationsAdapter(Context context) {
        super(context, R.layout.row_notification_item);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Views are recycled across both row kinds, so each branch resets visibility, size,
        // typeface and colour.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.row_notification_item, parent, false);
        }

        Notification entry = getItem(position);
        TextView date = (TextView) convertView.findViewById(R.id.textview_date);
        TextView text = (TextView) convertView.findViewById(R.id.textview_text);

        text.setText(Html.fromHtml(entry.getText()));

        // For example, month 3 gives a day row and month -1 a heading.
        if (entry.getMonth() > -1 ) {
            // day entry: show the date next to the text
            date.setVisibility(View.VISIBLE);

            date.setText(Integer.toString(entry.getDay()));
            text.setTextSize(14);
            text.setTypeface(Typeface.DEFAULT);

            if (entry.isHolly()) {
                date.setTextColor(Color.RED);
                text.setTextColor(Color.RED);
            } else
            {
                date.setTextColor(Color.BLACK);
                text.setTextColor(Color.BLACK);
            }
        } else{
            date.setVisibility(View.GONE);
            // Headings use size 16 bold, against 14 regular for day rows.
            text.setTextSize(16);
            text.setTypeface(Typeface.DEFAULT_BOLD);
            text.setTextColor(Color.BLACK);
        }

        return convertView;
    }

    /**
     * Clears, then adds each notification; null leaves the list empty.
     */
    public void setData(List<Notification> noteList) {
        clear();
        if (noteList != null) {
            for (int i = 0; i < noteList.size(); i++) {
                add(noteList.get(i));
            }
        }
    }
}
