/*
 * Lists the days of one month whose text matches a search query. onCreateView takes the day list,
 * query, month name and year from the arguments bundle. onViewCreated then adds a bold header
 * naming the month and year and calls setData, which filters the days and installs a
 * CalendarSearchAdapter.
 */
package fusa.calendarortodox.Fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import fusa.calendarortodox.adapter.CalendarSearchAdapter;
import fusa.calendarortodox.model.CalendarDay;
import fusa.calendarortodox.utils.CollectionUtils;
import fusa.calendarortodox.utils.Predicate;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends ListFragment{

    /**
     * Starts empty but is replaced by the bundle's list, which is null when the CALENDAR key is
     * missing.
     */
    List<CalendarDay> calendarItems  = new ArrayList<>();
    ViewGroup myContainer;
    String query;
    String monthName;
    String year;
    LayoutInflater myLayoutInflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myContainer = container;
        myLayoutInflater = inflater;
        final Bundle args = getArguments();

        if (args != null) {
            calendarItems = args.getParcelableArrayList("CALENDAR");
            query = args.getString("QUERY");
            monthName = args.getString("MONTH_NAME");
            year = args.getString("YEAR");
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The header goes in before setData sets the adapter; older ListView versions throw if a
        // header is added after an adapter.
        addHeaderView();
        setData(query);
    }

    private void addHeaderView() {
        TextView header = new TextView(getActivity());
        header.setTextSize(16);
        header.setTypeface(null, Typeface.BOLD);
        header.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        // Month name and year joined by a space; a missing argument shows as the text null.
        String monthDesc = monthName + " " + year;
        header.setText(monthDesc);
        getListView().addHeaderView(header);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {}

    /**
     * An empty query shows every day; any other query keeps the days whose text contains it,
     * ignoring case, so "ana" keeps a day whose text is "Sf. Ana". The query must be non-null
     * because length() is called on it, and each call installs a fresh adapter in place of the
     * previous one.
     */
    public void setData(final String query) {
        List<CalendarDay> filtredList = calendarItems;
        if (query.length() > 0) {
            Predicate<CalendarDay> predicate = new Predicate<CalendarDay>() {
                @Override
                public boolean apply(CalendarDay day) {
                    return day.getText().toLowerCase().contains(query.toLowerCase());
                }
            };

            filtredList = (List<CalendarDay>) CollectionUtils.filter(calendarItems, predicate);
        }

        CalendarSearchAdapter adapter = new CalendarSearchAdapter(getActivity());
        adapter.setData(filtredList);

        setListAdapter(adapter);
    }
}
