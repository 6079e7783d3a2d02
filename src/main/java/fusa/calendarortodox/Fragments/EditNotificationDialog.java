/*
 * Lets the user change or remove stored notifications picked out by month and day. The arguments
 * supply month, dayOfMonth and the current text; the dialog shows the day and month name as its
 * message and puts the text up for editing. Save rewrites the text and Delete removes the rows;
 * both then call dialogListener.onDismissDialog so the caller reloads its list, which means
 * setDialogListener must be called first. Cancel does nothing.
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
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import fusa.calendarortodox.Interfaces.DialogListener;
import fusa.calendarortodox.R;
import fusa.calendarortodox.model.MonthNames;
import fusa.calendarortodox.sqlite.MySQLiteHelper;

public class EditNotificationDialog extends DialogFragment {

	private DialogListener dialogListener;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		Bundle arguments = getArguments();
		final int month = arguments.getInt("month");
		final int dayOfMonth = arguments.getInt("dayOfMonth");
		String notificationText = arguments.getString("notificationText");

		// E.g. month 0 and day 5 give "5 " followed by MonthNames' name for month 0, since month
		// is zero-based.
		String message = Integer.toString(dayOfMonth) + " "
				+ new MonthNames().getMonthName(month);

		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater
				.inflate(R.layout.dialog_edit_notification, null);

		final EditText dialogText = (EditText) view
				.findViewById(R.id.notification_text);
		dialogText.setText(notificationText);
		// Puts the cursor after the last character so typing appends; notificationText must be
		// non-null here.
		dialogText.setSelection(notificationText.length());
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog layout
		builder.setView(view)
				.setMessage(message)
				.setPositiveButton(R.string.save,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								updateNotification(month, dayOfMonth,
										dialogText.getText().toString());
								// Called after the database write so that the caller's reload sees
								// the new text.
								dialogListener.onDismissDialog();
							}
						})
				.setNeutralButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
							}
						})
				.setNegativeButton(R.string.delete,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								deleteNotification(month, dayOfMonth);
								dialogListener.onDismissDialog();
							}
						});
		return builder.create();
	}

	public void setDialogListener(DialogListener listener) {
		dialogListener = listener;
	}

	/**
	 * The where clause matches month and day only, so each row with that month and day gets the
	 * new text, whatever its year.
	 */
	private void updateNotification(int month, int day, String text) {
		MySQLiteHelper mDbHelper = new MySQLiteHelper(this.getActivity());
		SQLiteDatabase db = mDbHelper.getWritableDatabase();

		// Create a new map of values, where column names are the keys
		ContentValues values = new ContentValues();
		values.put("text", text);
		db.update("notifications", values,
				"month=? and day=?", new String[] { Integer.toString(month),
						Integer.toString(day) });

		if (db.isOpen())
			db.close();

		Toast.makeText(this.getActivity(),
				getResources().getString(R.string.notification_updated),
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Removes each row whose month and day match, using the same where clause as
	 * updateNotification.
	 */
	private void deleteNotification(int month, int day) {
		MySQLiteHelper mDbHelper = new MySQLiteHelper(this.getActivity());
		SQLiteDatabase db = mDbHelper.getWritableDatabase();

		db.delete("notifications", "month=? and day=?",
				new String[] { Integer.toString(month),
						Integer.toString(day) });

		if (db.isOpen())
			db.close();

		Toast.makeText(this.getActivity(),
				getResources().getString(R.string.notification_deleted),
				Toast.LENGTH_SHORT).show();
	}

}
