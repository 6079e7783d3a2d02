/*
 * Supplies the stock ListFragment list screen: onCreateView defers to the superclass, and a tapped
 * item triggers no action.
 */
package fusa.calendarortodox.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

public class OnomasticiFragment extends ListFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getArguments();

        // The superclass builds the standard list layout, including its empty-text and progress
        // views.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
    }
}
