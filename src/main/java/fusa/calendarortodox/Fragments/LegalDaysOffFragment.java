/*
 * Displays HTML text about legal days off for the current year, taken from the raw resource
 * R.raw.zile_libere, in a TextView sized by the font size preference. onViewCreated hands the view
 * and the year to setDaysOff, which parses the resource at most once per fragment instance and
 * shows the first entry returned for that year. onResume applies the text size.
 */
package fusa.calendarortodox.Fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import fusa.calendarortodox.R;
import fusa.calendarortodox.model.DaysOff;
import fusa.calendarortodox.utils.ZileLibereXmlParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import org.xmlpull.v1.XmlPullParserException;

public class LegalDaysOffFragment extends Fragment {

	/**
	 * The whole parsed file, null until a parse succeeds; kept so that later view creations skip
	 * parsing.
	 */
	private DaysOff daysOff;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frgment_legalhollydays, container,
				false);
	}

	public void onViewCreated(final View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);

		// Read on each view creation, so a view recreated after New Year picks the new year's
		// entry from the cached data.
		int currentYear = Calendar.getInstance().get(Calendar.YEAR);

		TextView txtZileLibere = (TextView) v.findViewById(R.id.txtZileLibere);

		setDaysOff(txtZileLibere, currentYear);
	}

	@Override
	public void onResume() {
		super.onResume();
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(getActivity());

		String font_size = settings.getString("pref_font_size", "");

		int value = Integer.parseInt(font_size);
		TextView txtZileLibere = (TextView) getActivity().findViewById(
				R.id.txtZileLibere);
		txtZileLibere.setTextSize(value);
	}

	private void setDaysOff(TextView txtDaysOff, int year) {
		try {
			// The whole file is parsed once and cached; the year filter is applied on each call.
			// The stream is opened only for a parse, which closes it.
			if (daysOff == null) {
				InputStream is = getResources().openRawResource(R.raw.zile_libere);
				ZileLibereXmlParser parser = new ZileLibereXmlParser();
				daysOff = parser.parse(is);
			}

			if (daysOff != null) {
				// Only the first entry returned for the year is shown, rendered from HTML into
				// styled text.
				String text = daysOff.getCountriesByYear(year).get(0).getText();
				txtDaysOff.setText(Html.fromHtml(text));
			}
		} catch (XmlPullParserException e) {
			// Errors are only logged; daysOff stays null and the text view keeps its inflated
			// content.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
