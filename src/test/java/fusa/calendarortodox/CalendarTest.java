/*
 * Robolectric tests of the calendar screen. They cover the current month's list, the month picker
 * in the bar, the month description dialog, search, adding a notification by long press, and row
 * colours. Each test starts from the activity launched by AppTestBase and reads its expected
 * values from the shipped calendar XML through XPath, so the tests follow the data rather than
 * fixed strings. Because year, month and today come from the clock, each run checks the month that
 * is current at the time.
 */
package fusa.calendarortodox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.ListFragment;
import androidx.viewpager.widget.ViewPager;

import fusa.calendarortodox.Fragments.CalendarFragment;
import fusa.calendarortodox.Fragments.SearchFragment;
import fusa.calendarortodox.model.CalendarDay;
import fusa.calendarortodox.model.DrawerItemEnum;
import fusa.calendarortodox.model.Notification;
import fusa.calendarortodox.sqlite.MySQLiteHelper;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CalendarTest extends AppTestBase {

    /** The first day of the month that has a feast. */
    private int feastDay(NodeList days) {
        // Scans forward from row 0 until a day has text. This assumes the month has at least one
        // such day; past the last day days.item returns null and the call inside text() fails.
        int i = 0;
        while (text(days, i).isEmpty()) i++;
        return i;
    }

    @Test
    public void startShowsTheCurrentMonthFromTheData() throws Exception {
        // Row i of the list is day i + 1, so today's row is at today - 1. On the 15th, for
        // example, row 14 must show the 15th's text.
        NodeList days = days(year, month);
        ListView list = monthList(month);

        assertEquals(days.getLength(), list.getAdapter().getCount());
        TextView text = list.getAdapter().getView(today - 1, null, list).findViewById(R.id.lblText);
        assertEquals(text(days, today - 1), text.getText().toString());
        // The bar's month list uses the same zero-based index as Calendar.MONTH.
        assertEquals(month, activity.getSupportActionBar().getSelectedNavigationIndex());

        // Home goes through MainActivity.onOptionsItemSelected to open the drawer. The slide needs
        // time, so the looper runs a second ahead and computeScroll finishes the movement.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.computeScroll(); // what drawing the next frame would do
        assertTrue(drawer.isDrawerVisible(GravityCompat.START));
    }

    @Test
    public void pickingAMonthInTheBarListShowsItsPage() {
        // The modulo keeps the index in 0..11; month 9, for example, gives 2.
        int other = (month + 5) % 12;
        activity.getSupportActionBar().setSelectedNavigationItem(other);
        idle();
        assertEquals(other, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void monthDescriptionShowsTheMonthFromTheData() throws Exception {
        // The month element carries the name and desc attributes that the dialog must show as its
        // title and message.
        Element monthData = (Element) data(R.raw.calendarortodox, "/calendar/year[@name='" + year + "']/month[@id='" + month + "']").item(0);
        shadowOf(activity).clickMenuItem(R.id.action_month_description);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(monthData.getAttribute("name"), shadowOf(dialog).getTitle().toString());
        assertEquals(monthData.getAttribute("desc"), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void searchShowsTheMatchingDaysCaseInsensitivelyAndBackReturns() throws Exception {
        NodeList days = days(year, month);
        // The search word is the first word of the first feast text. The expected count is every
        // day whose text contains it, ignoring case; three such days mean three results.
        String word = text(days, feastDay(days)).split(" ")[0];
        int matching = 0;
        for (int i = 0; i < days.getLength(); i++) {
            if (text(days, i).toLowerCase().contains(word.toLowerCase())) matching++;
        }

        Toolbar bar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        MenuItem search = bar.getMenu().findItem(R.id.action_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery(word.toUpperCase(), true);
        idle();

        ListView results = ((SearchFragment) shown()).getListView();
        // The fragment's own adapter holds only the matches. The list view's adapter also has the
        // header view at position 0, which names the month and year.
        assertEquals(matching, ((ListFragment) shown()).getListAdapter().getCount());
        TextView header = (TextView) results.getAdapter().getView(0, null, results);
        assertEquals(activity.getResources().getStringArray(R.array.months_array)[month] + " " + year, header.getText().toString());

        // The search was put on the back stack, so Back pops it and the calendar is shown again.
        activity.onBackPressed();
        idle();
        assertTrue(shown() instanceof CalendarFragment);
    }

    @Test
    public void anEmptyQueryKeepsEveryDay() throws Exception {
        // Both an empty query and a day with empty text must still be listed, so two days give two
        // rows.
        ArrayList<CalendarDay> days = new ArrayList<>();
        days.add(new CalendarDay(1, "L", "Una", false));
        days.add(new CalendarDay(2, "Ma", "", false));
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("CALENDAR", days);
        arguments.putString("QUERY", "");
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(arguments);
        // commitNow creates the fragment at once, so its adapter exists for the next line.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commitNow();

        assertEquals(2, fragment.getListAdapter().getCount());
    }

    @Test
    public void longPressOnADayThenAddStoresItsNotification() throws Exception {
        NodeList days = days(year, month);
        int position = feastDay(days);
        ListView list = monthList(month);
        // The listener is called directly with the row position. The positive button of the dialog
        // that follows stores the notification.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        Cursor row = new MySQLiteHelper(activity).getReadableDatabase().rawQuery(
                "SELECT month, day, text, isHolly, year, _id FROM notifications ORDER BY _id DESC LIMIT 1", null);
        row.moveToFirst();
        assertEquals(month, row.getInt(0));
        // The stored day is 1-based, position + 1. The isHolly column is expected to be 1 for this
        // feast day.
        assertEquals(position + 1, row.getInt(1));
        assertEquals(text(days, position), row.getString(2));
        assertEquals(1, row.getInt(3));
        assertEquals(year, row.getInt(4));

        // The new row must then appear in the notifications screen as a Notification whose id
        // equals its _id.
        open(DrawerItemEnum.Notifications);
        ListAdapter listed = ((ListFragment) shown()).getListAdapter();
        boolean found = false;
        for (int i = 0; i < listed.getCount(); i++) {
            found |= ((Notification) listed.getItem(i)).getId() == row.getInt(5);
        }
        assertTrue(found);
    }

    @Test
    public void sundaysAndFeastsAreRedAndOnlyTodayOfTheCurrentMonthIsHighlighted() throws Exception {
        ListView list = monthList(month);
        ListAdapter rows = list.getAdapter();
        int yellow = activity.getResources().getColor(R.color.light_yellow);
        for (int i = 0; i < rows.getCount(); i++) {
            CalendarDay day = (CalendarDay) rows.getItem(i);
            View row = rows.getView(i, null, list);
            // Red goes to holy days and to days whose weekday letter is D; every other day is
            // black.
            int expected = day.isHollyDay() || day.getWeekDay().equals("D") ? Color.RED : Color.BLACK;
            assertEquals(expected, ((TextView) row.findViewById(R.id.lblText)).getCurrentTextColor());
            // In the current month, only today's row is yellow and the rest are white.
            assertEquals(i == today - 1 ? yellow : Color.WHITE, ((ColorDrawable) row.findViewById(R.id.rowCalendar).getBackground()).getColor());
        }
        int other = (month + 1) % 12;
        activity.getSupportActionBar().setSelectedNavigationItem(other);
        idle();
        ListView otherList = monthList(other);
        // Rows of any other month get no background at all, so the highlight exists only in the
        // current month.
        assertNull(otherList.getAdapter().getView(0, null, otherList).findViewById(R.id.rowCalendar).getBackground());
    }
}
