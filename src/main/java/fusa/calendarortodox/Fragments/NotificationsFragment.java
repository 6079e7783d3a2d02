/*
 * Shows the stored notifications for the year held in GlobalState as one list grouped by month,
 * and opens the dialogs that add, edit or delete them. getAllNotifications reads the rows in month
 * and day order and puts a header entry, marked by month -1, before each month's first row.
 * Tapping a real entry opens EditNotificationDialog, and the menu's add action opens
 * AddNewNotificationDialog; both get this fragment as their DialogListener, so onDismissDialog
 * reloads the list after a change. mDbHelper must be set, as onCreateView does, before any load.
 */
package fusa.calendarortodox.Fragments;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import fusa.calendarortodox.GlobalState;
import fusa.calendarortodox.R;
import fusa.calendarortodox.Interfaces.DialogListener;
import fusa.calendarortodox.adapter.NotificationsAdapter;
import fusa.calendarortodox.model.MonthNames;
import fusa.calendarortodox.model.Notification;
import fusa.calendarortodox.sqlite.MySQLiteHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class NotificationsFragment extends ListFragment implements
		DialogListener {

	NotificationsFragment thisFragment;
	NotificationsAdapter notificationsAdapter;
	MySQLiteHelper mDbHelper;
	/**
	 * Rebuilt whole on each load; getAllNotifications also assigns it directly.
	 */
	List<Notification> notifications;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		getArguments();

		mDbHelper = new MySQLiteHelper(getActivity());
		thisFragment = this;
		setHasOptionsMenu(true);

		try {
			notifications = getAllNotifications();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		notificationsAdapter = new NotificationsAdapter(inflater.getContext());
        notificationsAdapter.setData(notifications);
		setListAdapter(notificationsAdapter);

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Notification notification = notificationsAdapter.getItem(position);
		// Month headers have month -1 and open nothing.
		if (notification.getMonth() > -1) {
			Bundle arguments = new Bundle();
			// Only month, day and text are passed on, and the edit dialog finds rows by month and
			// day.
			arguments.putInt("month", notification.getMonth());
			arguments.putInt("dayOfMonth", notification.getDay());
			arguments.putString("notificationText", notification.getText());

			EditNotificationDialog dialog = new EditNotificationDialog();
			dialog.setArguments(arguments);
			dialog.setDialogListener(thisFragment);
			dialog.show(getFragmentManager(), "dialog_edit_notification");
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.notifications, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_add_notification) {
			showAddNotificationDialog();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	public void showAddNotificationDialog() {
		AddNewNotificationDialog dialog = new AddNewNotificationDialog();
		dialog.setDialogListener(thisFragment);
		dialog.show(getFragmentManager(), "dialog_add_new_notification");
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Reloads from the database and gives the new list to the adapter; the dialogs call this after
	 * they write.
	 */
	@Override
	public void onDismissDialog() {
		try {
			notifications = getAllNotifications();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		notificationsAdapter.setData(notifications);
		notificationsAdapter.notifyDataSetChanged();
	}

	/**
	 * Starts with a header for month 0, then adds a new header each time a row's month is greater
	 * than the last header's month. E.g. rows in months 0, 0 and 2 give: header 0, row, row,
	 * header 2, row. Because previousMonth starts at 0, month-0 rows never add a second header.
	 */
	private List<Notification> getAllNotifications() throws ParseException {
		notifications = new ArrayList<Notification>();

		GlobalState globalState = ((GlobalState) getActivity()
				.getApplication());
		int selectedYear = globalState.getSelectedYear();

		// selectedYear is an int, so concatenating it into the SQL adds only digits.
		String selectQuery = "SELECT  * FROM notifications"
				+ " WHERE year="
				+ Integer.toString(selectedYear)
				+ " ORDER BY month, day";

		// Added before the query, so a year with no rows still shows the month-0 header alone.
		Notification header = new Notification(-1, 0, new MonthNames()
				.getMonthName(0), false);
		notifications.add(header);

		SQLiteDatabase db = mDbHelper.getReadableDatabase();
		Cursor cursor;
		// If db is null, the list holds only the first header.
		if (db != null) {
			cursor = db.rawQuery(selectQuery, null);

			int previousMonth = 0;
			if (cursor.moveToFirst()) {
				do {
					int month = cursor.getInt(cursor
							.getColumnIndex("month"));
					int day = cursor.getInt(cursor
							.getColumnIndex("day"));

					if (month > previousMonth) {
						Notification monthSeparator = new Notification();
						monthSeparator
								.setText(new MonthNames().getMonthName(month));
						monthSeparator.setMonth(-1);

						notifications.add(monthSeparator);
						previousMonth = month;
					}

					Notification notification = new Notification();
					notification
							.setId(cursor.getInt(cursor
									.getColumnIndex("_id")));
					notification
							.setText(cursor.getString(cursor
									.getColumnIndex("text")));
					notification
							.setHolly(cursor.getInt(cursor
									.getColumnIndex("isHolly")) == 1);

					notification.setMonth(month);
					notification.setDay(day);
					notifications.add(notification);
				} while (cursor.moveToNext());

			}
			// Only the cursor is closed here; the database is not closed.
			cursor.close();
		}
		return notifications;
	}
}
