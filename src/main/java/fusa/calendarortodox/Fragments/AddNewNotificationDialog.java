/*
 * Builds a dialog for adding a notification on any chosen day of the current year, using a month
 * spinner, a day spinner and a text field. onCreateDialog presets both spinners to today and
 * registers the fragment as the month spinner's listener. onItemSelected then refills the shared
 * daysArray in place and notifies daysSpinnerAdapter, so the day choices follow the chosen month's
 * length. The positive button passes the month index, the chosen day and the text to
 * saveNotification, which inserts one row stamped with currentYear, and then calls
 * dialogListener.onDismissDialog, so setDialogListener must be called before the user confirms.
 */
package fusa.calendarortodox.Fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import fusa.calendarortodox.Interfaces.DialogListener;
import fusa.calendarortodox.R;
import fusa.calendarortodox.model.Notification;
import fusa.calendarortodox.sqlite.MySQLiteHelper;

import java.util.ArrayList;
import java.util.Calendar;

public class AddNewNotificationDialog extends DialogFragment implements
		AdapterView.OnItemSelectedListener {

	private DialogListener dialogListener;
	ArrayAdapter<String> daysSpinnerAdapter;
	/**
	 * Backing list of daysSpinnerAdapter, which keeps a reference to it; onItemSelected clears and
	 * refills this same list rather than replacing it, so the adapter sees the new days.
	 */
	private ArrayList<String> daysArray;
	/**
	 * Read once when the dialog is built and written into every row this dialog inserts, so a
	 * dialog left open across New Year saves the year it was opened in.
	 */
	private int currentYear;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater inflater = getActivity().getLayoutInflater();

		View view = inflater.inflate(R.layout.dialog_add_new_notification, null);

		final EditText dialogText = (EditText) view
				.findViewById(R.id.notification_text);

		// Create months spinner
		final Spinner months_spinner = (Spinner) view
				.findViewById(R.id.months_spinner);
		ArrayAdapter<CharSequence> monthsSpinnerAdapter = ArrayAdapter
				.createFromResource(this.getActivity(), R.array.months_array,
						android.R.layout.simple_spinner_item);
		monthsSpinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		months_spinner.setAdapter(monthsSpinnerAdapter);

		final Spinner days_spinner = (Spinner) view
				.findViewById(R.id.days_spinner);

		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(System.currentTimeMillis());

		// Show default selection for current date
		int currentMonth = now.get(Calendar.MONTH);

		currentYear = now.get(Calendar.YEAR);
		int currentDay = now.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is zero-based (January is 0), and that index is used directly both as the
		// spinner position here and as the stored month when saving.
		months_spinner.setSelection(currentMonth);

		daysArray = new ArrayList<String>();
		// Sized to today's month, e.g. 28 entries for February in a common year; onItemSelected
		// recomputes this when another month is picked.
		int maxDaysThisMonth = now.getActualMaximum(Calendar.DAY_OF_MONTH);

		for (int i = 1; i <= maxDaysThisMonth; i++) {
			daysArray.add(Integer.toString(i));
		}
		daysSpinnerAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, daysArray);
		daysSpinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		days_spinner.setAdapter(daysSpinnerAdapter);
		// onItemSelected refills daysArray when the month changes, so the day list always matches
		// the chosen month's length. It needs daysArray and daysSpinnerAdapter, so it is set once
		// they are.
		months_spinner.setOnItemSelectedListener(this);
		// Day 1 sits at position 0, so today's day of month minus one selects it, e.g. the 15th is
		// position 14.
		days_spinner.setSelection(currentDay - 1);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog layout
		builder.setView(view)
				.setMessage("Adaugă notificare")
				.setPositiveButton(R.string.add,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								// The day is parsed from the selected label rather than taken from
								// its position; the two agree because the labels run 1..n in
								// order. The holy flag is always false for notifications created
								// here.
								saveNotification(
										months_spinner.getSelectedItemPosition(),
										Integer.parseInt(days_spinner
												.getSelectedItem().toString()),
										dialogText.getText().toString(), false);
								dialogListener.onDismissDialog();
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
							}
						});
		return builder.create();
	}

	public void setDialogListener(DialogListener listener) {
		dialogListener = listener;
	}

	/**
	 * Opens a new helper and a writable database for each save, inserts one notifications row with
	 * month, day, text, holy flag and year, closes the database and shows a confirmation toast.
	 * The Notification object only carries the values into the ContentValues.
	 */
	private void saveNotification(int month, int day, String text,
			boolean isHolly) {
		MySQLiteHelper mDbHelper = new MySQLiteHelper(this.getActivity());
		SQLiteDatabase db = mDbHelper.getWritableDatabase();

		Notification notification = new Notification(month, day, text, isHolly);
		// Create a new map of values, where column names are the keys
		ContentValues values = new ContentValues();
		values.put("month",
				notification.getMonth());
		values.put("text",
				notification.getText());
		values.put("day", notification.getDay());
		values.put("isHolly",
				notification.isHolly());
		// The list and the reminder select by year.
		values.put("year", currentYear);

		// Insert the new row
		db.insert("notifications", null, values);

		if (db.isOpen())
			db.close();

		Toast.makeText(this.getActivity(),
				getResources().getString(R.string.notification_added),
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Called for the month spinner with pos as the zero-based month; rebuilds daysArray for that
	 * month of the current year.
	 */
	@Override
	public void onItemSelected(AdapterView<?> spinner, View view, int pos,
			long id) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		// Start from the first day so a short month does not roll over
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.MONTH, pos);
		daysArray.clear();
		// E.g. pos 1 in a leap year gives 29; on the 31st without the day reset, pos 3 would roll
		// over into May and give 31 instead of 30.
		int maxDaysThisMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int i = 1; i <= maxDaysThisMonth; i++) {
			daysArray.add(Integer.toString(i));
		}
		// The adapter already holds daysArray, so notifying it is enough to refresh the day
		// spinner.
		daysSpinnerAdapter.notifyDataSetChanged();
	}

	@Override
	public void onNothingSelected(AdapterView<?> spinner) {
	}
}
