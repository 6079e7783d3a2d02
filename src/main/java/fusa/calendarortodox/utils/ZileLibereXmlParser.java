package fusa.calendarortodox.utils;

import android.util.Xml;

import fusa.calendarortodox.model.Country;
import fusa.calendarortodox.model.DaysOff;
import fusa.calendarortodox.model.DaysOffYear;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * @Description XMLPullParser for the legal days off: every year of the file with its countries
 */
public class ZileLibereXmlParser {

    /**
     * Reads year elements holding country elements, each with a text element. The stream is
     * closed even when parsing fails.
     */
    public DaysOff parse(InputStream in) throws XmlPullParserException, IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in, null);
            parser.nextTag();
            // The root must be zile_libere, otherwise require() throws XmlPullParserException.
            parser.require(XmlPullParser.START_TAG, null, "zile_libere");

            List<DaysOffYear> years = new ArrayList<>();
            List<Country> countries = null;
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() != XmlPullParser.START_TAG)
                    continue;

                if (parser.getName().equals("year")) {
                    countries = new ArrayList<>();
                    years.add(new DaysOffYear(Integer.parseInt(parser.getAttributeValue(null, "name")), countries));
                } else if (parser.getName().equals("text") && countries != null) {
                    countries.add(new Country(parser.nextText()));
                }
            }
            return new DaysOff(years);
        } finally {
            in.close();
        }
    }
}
