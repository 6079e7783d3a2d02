/*
 * Tests the home-screen calendar widget and the ad-removal purchase. One test builds a widget and
 * compares its header with today's date. Another runs the widget's list factory and renders each
 * row, then compares the rows with four day entries built from the same day data, adding a
 * month-title row when the month runs out. The last test opens the NoAds drawer item and expects
 * the failed-purchase toast while the calendar fragment stays shown.
 */
package fusa.calendarortodox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import fusa.calendarortodox.Fragments.CalendarFragment;
import fusa.calendarortodox.model.DrawerItemEnum;
import fusa.calendarortodox.providers.CalendarWidgetProvider;
import fusa.calendarortodox.services.CalendarWidgetService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;
import org.w3c.dom.NodeList;

public class WidgetAndPurchaseTest extends AppTestBase {

    @Test
    public void aNewWidgetShowsTodayInItsHeader() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(activity));
        int id = widgets.createWidget(CalendarWidgetProvider.class, R.layout.calendar_widget);
        TextView header = widgets.getViewFor(id).findViewById(R.id.widget_header_text);
        // The expected header uses the default locale and the current clock, so the widget must
        // format its header with the same pattern.
        assertEquals(new SimpleDateFormat("EE, d MMMM").format(Calendar.getInstance().getTime()), header.getText().toString());
    }

    @Test
    public void theWidgetListsTodayAndTheNextDaysFromTheData() throws Exception {
        List<String> expected = new ArrayList<>();
        NodeList days = days(year, month);
        // Clamping keeps the loop from reading past the month's last day.
        int last = Math.min(today + 3, days.getLength());
        for (int day = today; day <= last; day++) {
            expected.add(day + " " + text(days, day - 1));
        }
        // Fewer than four days left in the month: the next month's title, then its first days.
        if (expected.size() < 4) {
            int next = (month + 1) % 12, nextYear = month == 11 ? year + 1 : year;
            // The title row has an empty day label, which is why the string starts with a space
            // that matches the day-plus-space join below.
            expected.add(" " + activity.getResources().getStringArray(R.array.months_array)[next] + " " + nextYear);
            NodeList nextDays = days(nextYear, next);
            // This fills the list up to four day rows; with today 29 in a 30-day month, last is 30
            // and two rows exist, so days 1 and 2 of the next month follow.
            for (int day = 1; day <= 4 - (last - today + 1); day++) {
                expected.add(day + " " + text(nextDays, day - 1));
            }
        }

        Intent intent = new Intent(activity, CalendarWidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 1);
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.buildService(CalendarWidgetService.class, intent)
                .create().get().onGetViewFactory(intent);
        // Rows are read only after onDataSetChanged has loaded the data.
        factory.onCreate();
        factory.onDataSetChanged();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < factory.getCount(); i++) {
            // apply inflates the remote row into real views so that its labels can be read.
            View row = factory.getViewAt(i).apply(activity, null);
            shown.add(((TextView) row.findViewById(R.id.lblMonthDay)).getText() + " " + ((TextView) row.findViewById(R.id.lblText)).getText());
        }
        assertEquals(expected, shown);
    }

    @Test
    public void noAdsAnswersUnpaidAndGrantsNothing() {
        open(DrawerItemEnum.NoAds);
        // The toast must match the message that IabHelper.purchase throws.
        assertEquals("Plata nu a fost făcută: magazinul nu este disponibil.", ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof CalendarFragment);
    }
}
