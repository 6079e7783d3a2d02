package fusa.calendarortodox.providers;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import fusa.calendarortodox.MainActivity;
import fusa.calendarortodox.R;
import fusa.calendarortodox.services.CalendarWidgetService;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Builds each home screen widget: a date header plus a list filled through CalendarWidgetService.
 */
public class CalendarWidgetProvider extends AppWidgetProvider {
    /**
     * Extra key for the clicked row position, supplied by each row's fill-in intent.
     */
    public static final String EXTRA_ITEM = "com.example.android.calendarwidget.EXTRA_ITEM";

    public CalendarWidgetProvider() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int i = 0; i < appWidgetIds.length; i++) {
            // Set up the intent that starts the CalendarWidgetService, which will
            // provide the views for this collection.
            Intent intent = new Intent(context, CalendarWidgetService.class);

            // Add the app widget ID to the intent extras.
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
            // Intents that differ only in extras compare equal. Writing the extras into the data
            // URI keeps each widget id bound to its own adapter.
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

            // Instantiate the RemoteViews object for the widget layout.
            RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.calendar_widget);

            // Set up the RemoteViews object to use a RemoteViews adapter.
            // This adapter connects to a RemoteViewsService  through the
            // specified intent.
            // This is how you populate the data.
            rv.setRemoteAdapter(R.id.list_view, intent);

            // Get current time
            Calendar c = Calendar.getInstance();
            System.out.println("Current time => "+c.getTime());
            // Uses the default locale, e.g. "Mon, 5 January".
            SimpleDateFormat df = new SimpleDateFormat("EE, d MMMM");
            String formattedDate = df.format(c.getTime());
            rv.setTextViewText(R.id.widget_header_text,formattedDate);
            // Set item click
            Intent clickIntent = new Intent(context, MainActivity.class);
            // One template serves all rows; each row's fill-in intent adds its position.
            PendingIntent clickPI = PendingIntent.getActivity(context, 0, clickIntent, 0);
            rv.setPendingIntentTemplate(R.id.list_view, clickPI);

            // Makes the factory run onDataSetChanged again so the list follows the current day.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds[i], R.id.list_view);
            appWidgetManager.updateAppWidget(appWidgetIds[i], rv);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
