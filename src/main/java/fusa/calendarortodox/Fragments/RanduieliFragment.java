/*
 * Shows one block of formatted text read from a raw XML resource: onViewCreated parses the
 * resource for the year held by GlobalState and fills the randuieli_text view. onResume then
 * applies the font size stored in the default shared preferences to that same view.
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

import fusa.calendarortodox.GlobalState;
import fusa.calendarortodox.R;
import fusa.calendarortodox.model.Randuieli;
import fusa.calendarortodox.model.RanduieliYear;
import fusa.calendarortodox.utils.RanduieliXmlParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class RanduieliFragment extends Fragment {

    /**
     * Parsed model; null until the first successful parse in onViewCreated.
     */
    Randuieli randuieli;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
       return inflater.inflate(R.layout.fragment_randuieli, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        InputStream inputStream;
        RanduieliXmlParser randuieliXmlParser;

        try {
            // Parsing runs once per fragment instance. A recreated view reuses the cached result,
            // so a later change of the selected year is not picked up here. The stream is opened
            // only for a parse, which closes it.
            if (randuieli == null) {
                inputStream = getResources().openRawResource(R.raw.randuieli2014);
                // The application object must be a GlobalState, or this cast throws
                // ClassCastException; the year reaches the parser as its decimal string.
                int currentSelectedYear =  ((GlobalState) getActivity().getApplication()).getSelectedYear();
                randuieliXmlParser = new RanduieliXmlParser();
                randuieli = randuieliXmlParser.parse(inputStream, Integer.toString(currentSelectedYear));
            }

            if (randuieli != null) {
                TextView randuieliText = (TextView) view.findViewById(R.id.randuieli_text);
                List<RanduieliYear> randuieliYearList = randuieli.getYears();

                // Only the first year entry is displayed; Html.fromHtml turns its markup into
                // styled text, and an empty year list would throw IndexOutOfBoundsException.
                randuieliText.setText(Html.fromHtml(randuieliYearList.get(0).getText()));
            }

        } catch (XmlPullParserException e) {
            // Parse and read errors are only printed, so the text view keeps whatever the layout
            // gave it.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String font_size = prefs.getString(SettingsFragment.KEY_PREF_FONT_SIZE, "");
        TextView textView = ((TextView)getActivity().findViewById(R.id.randuieli_text));
        // The stored size must be a plain integer string, since parseInt throws
        // NumberFormatException on anything else, including the empty default; setTextSize(float)
        // applies the number in sp units.
        textView.setTextSize(Integer.parseInt(font_size));
    }
}
