/*
 * Hosts the month-by-month calendar in a ViewPager and keeps it in step with an action bar
 * drop-down of month names. Page i is month i (zero-based), so displayedMonth is written both by
 * the page-change listener and by the drop-down callback, and each moves the other to the same
 * month. displayedYear is read from the adapter, through IMonthDescription, for the page on show.
 * The options menu adds a month description dialog and a search box whose submission replaces this
 * fragment with a SearchFragment for the displayed month.
 */
package fusa.calendarortodox.Fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import fusa.calendarortodox.Interfaces.IMonthDescription;
import fusa.calendarortodox.R;
import fusa.calendarortodox.adapter.CalendarPagerAdapter;
import fusa.calendarortodox.model.CalendarMonth;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarFragment extends Fragment implements
		ActionBar.OnNavigationListener, SearchView.OnQueryTextListener {

	/**
	 * Created once per fragment instance and reused when the view is recreated, so the adapter is
	 * not rebuilt with the view.
	 */
	CalendarPagerAdapter calendarPagerAdapter;
	public ViewPager mViewPager;
	public int displayedMonth;
	/**
	 * Holds the adapter's year string for the page on show; it is passed to SearchFragment on a
	 * search.
	 */
	public String displayedYear;
	int currentYear = Calendar.getInstance().get(Calendar.YEAR);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_main, container,
				false);
		// Needed for onCreateOptionsMenu to be called for this fragment.
		setHasOptionsMenu(true);

		if (calendarPagerAdapter == null){
			calendarPagerAdapter = new CalendarPagerAdapter(
					getChildFragmentManager(), getActivity());
		}

		mViewPager = (ViewPager) rootView.findViewById(R.id.pager);
		mViewPager.setAdapter(calendarPagerAdapter);

		// Opens on today's month; e.g. in March the pager starts at page 2.
		int now = Calendar.getInstance().get(Calendar.MONTH);
		mViewPager.setCurrentItem(now);

		displayedMonth = now;
		// Provisional; setUpActionBar below replaces it with the adapter's year for the current
		// page.
		displayedYear = Integer.toString(Calendar.getInstance().get(Calendar.YEAR));

		// Must follow setAdapter and setCurrentItem, since it reads the adapter and the current
		// item from the pager.
		setUpActionBar(calendarPagerAdapter);

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// Keeps displayedMonth and displayedYear on the page just shown and moves the
			// drop-down to the same month.
			@Override
			public void onPageSelected(int month) {
				ActionBar actionBar = ((AppCompatActivity) getActivity())
						.getSupportActionBar();
				IMonthDescription monthDescription = (IMonthDescription) mViewPager
						.getAdapter();

				displayedMonth = month;
				displayedYear = monthDescription.getYear(month);

				if (actionBar != null) {
					actionBar.setSelectedNavigationItem(displayedMonth);
				}
			}

			public void onPageScrollStateChanged(int state) {
			}

			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}
		});

		return rootView;
	}

	/**
	 * Switches the action bar to list navigation with one entry per CalendarMonth in adapter
	 * order, so entry i and page i are the same month. The title is hidden because the drop-down
	 * takes its place.
	 */
	private void setUpActionBar(CalendarPagerAdapter calendarPagerAdapter) {
		IMonthDescription monthDescription = (IMonthDescription) mViewPager.getAdapter();
		displayedYear = monthDescription.getYear(mViewPager.getCurrentItem());

		ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

		if (actionBar != null) {
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
			List<String> months = new ArrayList<String>();
			for (CalendarMonth month : calendarPagerAdapter.calendarMonths) {
				months.add(month.getMonthName());
			}

			// Month names shown in the action bar navigation list
			ArrayAdapter<String> monthSpinnerAdapter = new ArrayAdapter<String>(
					actionBar.getThemedContext(),
					android.R.layout.simple_list_item_1,
					android.R.id.text1,
					months);

			actionBar.setListNavigationCallbacks(monthSpinnerAdapter, this);
			actionBar.setSelectedNavigationItem(displayedMonth);
		}
	}

	/**
	 * Moves the pager to the chosen month; when the page changes, the page listener also updates
	 * displayedYear.
	 */
	@Override
	public boolean onNavigationItemSelected(int position, long id) {
		mViewPager.setCurrentItem(position);
		displayedMonth = position;
		return true;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.calendar, menu);
		((SearchView) menu.findItem(R.id.action_search).getActionView())
				.setOnQueryTextListener(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Shows the displayed month's name and description in a plain dialog with no buttons.
		if (item.getItemId() == R.id.action_month_description) {
			IMonthDescription months = (IMonthDescription) mViewPager.getAdapter();
			new AlertDialog.Builder(getActivity())
					.setTitle(months.getMonthName(displayedMonth))
					.setMessage(months.getMonthDesc(displayedMonth)).show();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Shows the displayed month's days that hold the query in place of the calendar; Back
	 * returns to it.
	 */
	@Override
	public boolean onQueryTextSubmit(String query) {
		IMonthDescription months = (IMonthDescription) mViewPager.getAdapter();
		Bundle arguments = new Bundle();
		// The month's days are copied into an ArrayList because putParcelableArrayList needs one;
		// SearchFragment receives this copy.
		arguments.putParcelableArrayList("CALENDAR",
				new ArrayList<>(months.getCalendarItems(displayedMonth)));
		arguments.putString("QUERY", query);
		arguments.putString("MONTH_NAME", months.getMonthName(displayedMonth));
		arguments.putString("YEAR", displayedYear);

		SearchFragment searchFragment = new SearchFragment();
		searchFragment.setArguments(arguments);
		// Replaces the whole content frame, not just the pager, and records the transaction on the
		// back stack.
		getFragmentManager().beginTransaction()
				.replace(R.id.content_frame, searchFragment)
				.addToBackStack(null).commit();
		return true;
	}

	/**
	 * Returning false leaves typing to the SearchView's default handling; only a submission starts
	 * a search.
	 */
	@Override
	public boolean onQueryTextChange(String newText) {
		return false;
	}
}
