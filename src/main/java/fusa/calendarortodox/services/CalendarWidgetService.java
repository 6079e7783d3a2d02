package fusa.calendarortodox.services;

import android.content.Intent;
import android.widget.RemoteViewsService;

import fusa.calendarortodox.providers.CalendarRemoteViewFactory;

/**
 * @Description Supplies the remote views factory for the calendar widget
 */
public class CalendarWidgetService extends RemoteViewsService {

    /**
     * Each widget request gets a new factory built with the application context and the incoming
     * intent.
     */
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new CalendarRemoteViewFactory(getApplicationContext(), intent);
    }
}
