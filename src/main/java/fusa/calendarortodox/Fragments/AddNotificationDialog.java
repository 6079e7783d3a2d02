/*
 * Shows a confirmation dialog for adding a notification on one specific calendar day, with an
 * editable text field prefilled from that day's content. Month, day, month name, day text and holy
 * flag all come from the fragment arguments, which must be set before the dialog is shown.
 * Confirming inserts one row into the notifications table, stamped with the year held in
 * GlobalState rather than the current year, and shows a toast. No listener is told about the
 * change.
 */
package fusa.calendarortodox.Fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import fusa.calendarortodox.GlobalState;
import fusa.calendarortodox.R;
import fusa.calendarortodox.model.Notification;
import fusa.calendarortodox.sqlite.MySQLiteHelper;

public class AddNotificationDialog extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

        // month is zero-based and dayOfMonth is 1-based, as MonthFragment puts them; they are
        // saved as given.
        Bundle arguments = getArguments();
        final String monthName = arguments.getString("monthName");
        final int month = arguments.getInt("month");
        final int dayOfMonth = arguments.getInt("dayOfMonth");
        final String dayText = arguments.getString("dayText");
        final boolean isHolly = arguments.getBoolean("isHolly");

		// The prompt is the localized question text followed by the day and the month name, e.g.
		// day 15 gives "<prompt> 15 <monthName>?".
		String message = getResources().getString(
				R.string.dialog_add_notification)
				+ " "
				+ Integer.toString(dayOfMonth)
				+ " "
				+ monthName
				+ "?";

		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_add_notification, null);

		final EditText dialogText = (EditText) view.findViewById(R.id.notification_text);
		// dayText is HTML, so it is rendered to styled text for editing; getText().toString()
		// later drops the styling, so plain text is what gets saved.
		dialogText.setText(Html.fromHtml(dayText));
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog layout
		builder.setView(view).setMessage(message)
				.setPositiveButton(R.string.add,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								saveNotification(month, dayOfMonth, dialogText
										.getText().toString(), isHolly);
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

	/**
	 * Same row layout as the dialog that picks its own date, except that the year comes from
	 * GlobalState, the year the calendar is showing.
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
		// The list and the reminder select by year, so the row gets the year the calendar shows.
		values.put("year", ((GlobalState) getActivity().getApplication()).getSelectedYear());

		// Insert the new row
		db.insert("notifications", null, values);

		if (db.isOpen())
			db.close();

		Toast.makeText(this.getActivity(),
				getResources().getString(R.string.notification_added),
				Toast.LENGTH_SHORT).show();
	}

	private class SaveNotificationTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			String month = params[0];
			String day = params[1];
			String text = params[2];
			return null;
		}

		@Override
		protected void onPostExecute(Void results) {
			super.onPostExecute(results);
		}
	}
}
