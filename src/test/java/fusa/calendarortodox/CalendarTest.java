package fusa.calendarortodox;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CalendarTest extends AppTestBase {

    @Test
    public void startShowsTheCurrentMonthFromTheData() throws Exception {
        NodeList days = days(year, month);
        ListView list = monthList(month);

        assertEquals(days.getLength(), list.getAdapter().getCount());
        String todayText = ((Element) days.item(today - 1)).getElementsByTagName("text").item(0).getTextContent();
        TextView text = list.getAdapter().getView(today - 1, null, list).findViewById(R.id.lblText);
        assertEquals(todayText, text.getText().toString());
        assertEquals(month, activity.getSupportActionBar().getSelectedNavigationIndex());
    }
}
