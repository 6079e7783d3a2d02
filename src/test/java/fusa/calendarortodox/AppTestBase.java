package fusa.calendarortodox;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;

import java.util.Calendar;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Starts the app as the launcher does and reads the expected values from the shipped data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected MainActivity activity;
    protected int year = Calendar.getInstance().get(Calendar.YEAR);
    protected int month = Calendar.getInstance().get(Calendar.MONTH);
    protected int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Chooses an item of the navigation drawer. */
    protected void open(int item) {
        ListView drawer = activity.findViewById(R.id.left_drawer);
        drawer.performItemClick(null, item, item);
        idle();
    }

    protected Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The list of a calendar page, as the pager's adapter names its fragments. */
    protected ListView monthList(int page) {
        Fragment month = shown().getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page);
        return ((ListFragment) month).getListView();
    }

    /** Evaluates an XPath on a raw resource of the app. */
    protected static NodeList data(int raw, String path) throws Exception {
        return (NodeList) XPathFactory.newInstance().newXPath().evaluate(path,
                new InputSource(RuntimeEnvironment.getApplication().getResources().openRawResource(raw)),
                XPathConstants.NODESET);
    }

    protected NodeList days(int year, int month) throws Exception {
        return data(R.raw.calendarortodox, "/calendar/year[@name='" + year + "']/month[@id='" + month + "']/day");
    }

    /** The text of a day in the data, by its row position. */
    protected static String text(NodeList days, int index) {
        return ((Element) days.item(index)).getElementsByTagName("text").item(0).getTextContent();
    }
}
