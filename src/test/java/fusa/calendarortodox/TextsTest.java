/*
 * Robolectric tests of the text screens and the XML parsers behind them. Through the drawer, the
 * church rules and Info screens must show the current year's text from their raw files at the
 * chosen font size, and the second frame appears only with Info. Called directly, the parsers must
 * keep just the asked year, throw XmlPullParserException on a different root element, and report
 * no countries for a year the legal days off file lacks.
 */
package fusa.calendarortodox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import fusa.calendarortodox.model.DrawerItemEnum;
import fusa.calendarortodox.model.Feast;
import fusa.calendarortodox.utils.FeastsXmlParser;
import fusa.calendarortodox.utils.RanduieliXmlParser;
import fusa.calendarortodox.utils.ZileLibereXmlParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.Test;
import org.xmlpull.v1.XmlPullParserException;

public class TextsTest extends AppTestBase {

    /**
     * The string becomes bytes in the platform charset, which is enough for these plain ASCII
     * documents.
     */
    private static InputStream xml(String text) {
        return new ByteArrayInputStream(text.getBytes());
    }

    /** Opens a drawer item at font size 18 and checks that a text view shows the year's text. */
    private void assertShows(int item, int textView, int raw, String path) throws Exception {
        // The size is stored before the screen opens, so the fragment reads 18 when it builds its
        // view.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_font_size", "18").commit();
        open(item);
        TextView view = activity.findViewById(textView);
        // Y in the path becomes the current year. The expected text is compared after
        // Html.fromHtml, the way the view shows it.
        String text = data(raw, path.replace("Y", Integer.toString(year))).item(0).getTextContent();
        assertEquals(Html.fromHtml(text).toString(), view.getText().toString());
        assertEquals(18f, view.getTextSize(), 0.01f);
    }

    @Test
    public void churchRulesShowTheYearsText() throws Exception {
        assertShows(DrawerItemEnum.Randuieli, R.id.randuieli_text, R.raw.randuieli2014, "/randuieli/year[@name='Y']/text");
    }

    @Test
    public void infoShowsTheYearsFastsAndLegalDaysOffTogether() throws Exception {
        assertShows(DrawerItemEnum.Info, R.id.posturi_text, R.raw.posturi, "/posturi/year[@name='Y']/text");
        // The legal days off sit in the second frame. country[1] is XPath's first country, whose
        // text must be shown.
        assertShows(DrawerItemEnum.Info, R.id.txtZileLibere, R.raw.zile_libere, "/zile_libere/year[@name='Y']/country[1]/text");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.content_frame_2).getVisibility());
        open(DrawerItemEnum.Calendar);
        assertEquals(View.GONE, activity.findViewById(R.id.content_frame_2).getVisibility());
    }

    @Test
    public void parsersKeepTheAskedYearAndRefuseAnotherRoot() throws Exception {
        // Of the two years, only 2027 is asked for, so one year with text B must remain.
        Feast feast = new FeastsXmlParser().parse(xml(
                "<posturi><year name='2026'><text>A</text></year><year name='2027'><text>B</text></year></posturi>"), "2027");
        assertEquals(1, feast.getYears().size());
        assertEquals("B", feast.getYears().get(0).getText());

        try {
            // The church rules parser expects the root randuieli, so a posturi root must throw.
            new RanduieliXmlParser().parse(xml("<posturi><year name='2027'><text>B</text></year></posturi>"), "2027");
            fail();
        } catch (XmlPullParserException expected) {
        }
        try {
            // The legal days off parser requires the root zile_libere.
            new ZileLibereXmlParser().parse(xml("<posturi/>"));
            fail();
        } catch (XmlPullParserException expected) {
        }
    }

    @Test
    public void daysOffHaveNoCountriesForAYearTheFileLacks() throws Exception {
        // 1999 is not in the file, so getCountriesByYear must give null rather than an empty list.
        assertNull(new ZileLibereXmlParser().parse(activity.getResources().openRawResource(R.raw.zile_libere)).getCountriesByYear(1999));
    }
}
