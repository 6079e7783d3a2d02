/*
 * Lists the days of one month passed in through the arguments, and a long press on a day opens
 * AddNotificationDialog for that day. onCreateView reads CALENDAR, DISPLAYED_MONTH and MONTH_NAME
 * and feeds them to a CalendarItemsAdapter. onResume scrolls to today when this fragment shows the
 * current month.
 */
package fusa.calendarortodox.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import fusa.calendarortodox.adapter.CalendarItemsAdapter;
import fusa.calendarortodox.model.CalendarDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MonthFragment extends ListFragment {
	/**
	 * Zero-based month; stays 0 when no arguments are given.
	 */
	int displayedMonth;
	String monthName;
	/**
	 * Replaced by the argument list when arguments exist; otherwise the list stays empty.
	 */
	List<CalendarDay> calendarItems = new ArrayList<CalendarDay>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle args = getArguments();
		if (args != null) {
			calendarItems = args.getParcelableArrayList("CALENDAR");
			displayedMonth = args.getInt("DISPLAYED_MONTH");
			monthName = args.getString("MONTH_NAME");
		}
		

		CalendarItemsAdapter adapter = new CalendarItemsAdapter(
				inflater.getContext(), displayedMonth);
		adapter.setData(calendarItems);
		setListAdapter(adapter);

		// setListAdapter can run before the list view exists because ListFragment keeps the
		// adapter and attaches it once its view is made.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		this.getListView().setLongClickable(true);
		// A long press on a day offers a notification for it, prefilled with the day's text.
		this.getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View row, int position, long id) {
				CalendarDay day = (CalendarDay) parent.getItemAtPosition(position);
				Bundle arguments = new Bundle();
				arguments.putString("monthName", monthName);
				arguments.putInt("month", displayedMonth);
				// dayOfMonth is the day's own 1-based number, not the row position; month and
				// month name come from this fragment's arguments.
				arguments.putInt("dayOfMonth", day.getMonthDay());
				arguments.putString("dayText", day.getText());
				arguments.putBoolean("isHolly", day.isHollyDay());

				AddNotificationDialog dialog = new AddNotificationDialog();
				dialog.setArguments(arguments);
				dialog.show(getFragmentManager(), "dialog_add_notification");
				return true;
			}
		});
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();

		int currentMonth = Calendar.getInstance().get(Calendar.MONTH);

		// Scrolls to position day minus one, e.g. row 9 on the 10th; only the month index is
		// compared, not the year.
		if (displayedMonth == currentMonth) {
			setSelection(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1);
		}
	}

}
