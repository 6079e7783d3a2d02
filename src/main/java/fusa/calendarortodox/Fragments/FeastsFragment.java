/*
 * Shows one block of HTML text, parsed from the raw resource R.raw.posturi for the current year,
 * in a TextView whose size follows the font size preference. onViewCreated parses the resource
 * once and caches the result in feastsInfo, and onResume then applies the text size to the same
 * view.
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
import fusa.calendarortodox.model.Feast;
import fusa.calendarortodox.model.FeastYear;
import fusa.calendarortodox.utils.FeastsXmlParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class FeastsFragment extends Fragment {

	/**
	 * Parse result; null until a parse succeeds.
	 */
	Feast feastsInfo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_posturi, container, false);
	}

	public void onViewCreated(final View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);

		try {
			// Parsed once per fragment instance; later view creations reuse feastsInfo. The stream
			// is opened only for a parse, which closes it.
			if (feastsInfo == null) {
				InputStream is = getResources().openRawResource(R.raw.posturi);
				int currentYear = Calendar.getInstance().get(Calendar.YEAR);

				String selectedYearString = Integer.toString(currentYear);
				FeastsXmlParser parser = new FeastsXmlParser();
				feastsInfo = parser.parse(is, selectedYearString);
			}

			if (feastsInfo != null) {
				TextView posturiText = (TextView) v
						.findViewById(R.id.posturi_text);
				String text;
				List<FeastYear> allText = feastsInfo.getYears();
				// Only the first FeastYear of the parsed result is shown.
				text = allText.get(0).getText();

				posturiText.setText(Html.fromHtml(text));
			}
		} catch (XmlPullParserException e) {
			// Parse or read errors are only logged, which leaves the view without text and
			// feastsInfo null, so the next view creation parses again.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(getActivity());

		// The font size is stored as a string and parsed to an int; setTextSize(int) treats it as
		// scaled pixels.
		String font_size = settings.getString("pref_font_size", "");

		int value = Integer.parseInt(font_size);
		// Found through the activity because no reference to the view is kept after onViewCreated.
		TextView posturiText = (TextView) getActivity().findViewById(
				R.id.posturi_text);
		posturiText.setTextSize(value);
	}
}
