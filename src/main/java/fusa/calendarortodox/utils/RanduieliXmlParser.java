package fusa.calendarortodox.utils;

import fusa.calendarortodox.model.FeastYear;
import fusa.calendarortodox.model.Randuieli;
import fusa.calendarortodox.model.RanduieliYear;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * @Description Reads the church rules file, which has the form of the fasts file under the root randuieli
 */
public class RanduieliXmlParser {

    /**
     * Returns the years whose name equals targetYear. The stream is closed even when parsing
     * fails.
     */
    public Randuieli parse(InputStream in, String targetYear) throws XmlPullParserException, IOException {
        List<RanduieliYear> years = new ArrayList<>();
        for (FeastYear year : new FeastsXmlParser("randuieli").parse(in, targetYear).getYears()) {
            years.add(new RanduieliYear(year.getText()));
        }
        return new Randuieli(years);
    }
}
