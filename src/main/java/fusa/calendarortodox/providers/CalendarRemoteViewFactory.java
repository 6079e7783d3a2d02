/*
 * Supplies the rows of an app widget list from a bundled XML calendar. onCreate prepares resources
 * and an XPath evaluator. onDataSetChanged then reads today and the next days into a list of
 * CalendarDay items, and when the current month runs out it adds a title row and the opening days
 * of the next month. getCount and getViewAt turn that list into RemoteViews. The code relies on
 * onCreate running before onDataSetChanged.
 */
package fusa.calendarortodox.providers;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import fusa.calendarortodox.R;
import fusa.calendarortodox.model.CalendarDay;
import fusa.calendarortodox.model.MonthNames;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class CalendarRemoteViewFactory implements RemoteViewsService.RemoteViewsFactory {
    /**
     * The query spans date to date + mCount, so 3 asks for up to four day rows.
     */
    private static final int mCount = 3;
    /**
     * Rebuilt on each data change, read by getCount and getViewAt, and emptied by onDestroy.
     */
    private List<CalendarDay> mWidgetItems;
    private Context mContext;
    private int mAppWidgetId;
    Resources res;
    XPath xpath;

    public CalendarRemoteViewFactory(Context context, Intent intent) {
        mContext = context;
        mAppWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    @Override
    public void onCreate() {
        mWidgetItems = new ArrayList<CalendarDay>();
        res = mContext.getResources();
        XPathFactory xPathFactory = XPathFactory.newInstance();
        xpath = xPathFactory.newXPath();
    }

    @Override
    public void onDataSetChanged() {
        // A new list replaces the old one, so rows from a previous load never carry over.
        mWidgetItems = new ArrayList<CalendarDay>();

        // XPath reads this stream during evaluate, so the next-month query below opens a fresh
        // one.
        InputSource source = new InputSource(res.openRawResource(R.raw.calendarortodox));
        String query;
        NodeList nodeList;
        Element nodeElem;
        Node hollyDayNode;

        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so in January the queried month id is 0.
        int month = Calendar.getInstance().get(Calendar.MONTH);
        int date = Calendar.getInstance().get(Calendar.DATE);

        // Selects day positions date through date+mCount, up to four rows; near month end fewer match.
        // Example: on day 30 of a 31-day month, positions 30 and 31 give two rows.
        query = "/calendar/year[@name='" + year + "']/month[@id='" + month + "']/day[position() >= " + date + " and position() <= " + (date + mCount) + "]";
        try
        {
            // position() counts day elements within the month, so date n selects the n-th day
            // element.
            nodeList = (NodeList) xpath.evaluate(query, source, XPathConstants.NODESET);
            if (nodeList != null && nodeList.getLength() > 0) {
                int count = nodeList.getLength();
                for (int i = 0; i < count; i++) {
                    nodeElem = (Element) nodeList.item(i);
                    // If a child element is missing, item(0) is null and the call throws; only
                    // XPathExpressionException is caught below, so that error propagates.
                    String monthDay = nodeElem.getElementsByTagName("monthDay").item(0).getTextContent();
                    String weekDay = nodeElem.getElementsByTagName("weekDay").item(0).getTextContent();
                    // Rewrites blue font tags to #00BFFF before the text reaches Html.fromHtml.
                    String text = nodeElem.getElementsByTagName("text").item(0).getTextContent().replace("<font color=blue>", "<font color='#00BFFF'>").replace("<font color=\"blue\">", "<font color='#00BFFF'>");
                    Boolean hollyDay = false;
                    if (nodeElem.getElementsByTagName("hollyDay").getLength() > 0)
                        hollyDayNode = nodeElem.getElementsByTagName("hollyDay").item(0);
                    else
                        hollyDayNode = null;
                    // An explicit hollyDay element wins, and Boolean.parseBoolean gives true only
                    // for "true" in any case. Without that element, a weekDay of "D" marks a
                    // holiday.
                    if (hollyDayNode != null)
                        hollyDay = Boolean.parseBoolean(hollyDayNode.getTextContent());
                    else
                        hollyDay = weekDay.equals("D");

                    // Integer.parseInt throws NumberFormatException on non-numeric text, and
                    // nothing here catches it.
                    CalendarDay item = new CalendarDay(Integer.parseInt(monthDay), weekDay, text, hollyDay);
                    mWidgetItems.add(item);
                }
                // Fewer than four rows means the month ran out, so the list continues into the
                // next month.
                if (count < 4) {
                    // Example in December: month 11 becomes 12, which wraps to 0, so the query
                    // continues in January of year + 1.
                    month++;
                    if (month > 11) {
                        month = 0;
                        year++;
                    }

                    // Add the next month title
                    MonthNames monthNames = new MonthNames();
                    // Built with day number 0, an empty weekday, italic text and no holiday flag,
                    // so it renders as a title row.
                    CalendarDay item = new CalendarDay(0, "", "<i>" + monthNames.getMonthName(month) + " " + year + "</i>", false);
                    mWidgetItems.add(item);

                    // Query next month
                    source = new InputSource(res.openRawResource(R.raw.calendarortodox));
                    // Fetches mCount - count + 1 days from the start of the next month. Example: count
                    // 2 gives positions 1 and 2, five rows in all with the title.
                    query = "/calendar/year[@name='" + year + "']/month[@id='" + month + "']/day[position() >= 1 and position() <= " + (mCount - count + 1) + "]";
                    nodeList = (NodeList) xpath.evaluate(query, source, XPathConstants.NODESET);
                    // If the next month or year is absent from the XML, only the title row is
                    // added.
                    if (nodeList != null && nodeList.getLength() > 0){
                        count = nodeList.getLength();
                        for (int i = 0; i < count; i++) {
                            nodeElem = (Element) nodeList.item(i);
                            String monthDay = nodeElem.getElementsByTagName("monthDay").item(0).getTextContent();
                            String weekDay = nodeElem.getElementsByTagName("weekDay").item(0).getTextContent();
                            String text = nodeElem.getElementsByTagName("text").item(0).getTextContent().replace("<font color='blue'>", "<font color='#00BFFF'>").replace("<font color=\"blue\">", "<font color='#00BFFF'>");
                            Boolean hollyDay = false;
                            if (nodeElem.getElementsByTagName("hollyDay").getLength() > 0)
                                hollyDayNode = nodeElem.getElementsByTagName("hollyDay").item(0);
                            else
                                hollyDayNode = null;
                            if (hollyDayNode != null)
                                hollyDay = Boolean.parseBoolean(hollyDayNode.getTextContent());
                            else
                                hollyDay = weekDay.equals("D");

                            item = new CalendarDay(Integer.parseInt(monthDay), weekDay, text, hollyDay);
                            mWidgetItems.add(item);
                        }
                    }
                }
            }
        }
        catch (XPathExpressionException expXPath) {
            // When an expression fails, the list keeps the rows added before the failure, and the
            // widget shows those.
            expXPath.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        mWidgetItems.clear();
    }

    @Override
    public int getCount() {
        return mWidgetItems.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        final RemoteViews rv = new RemoteViews(mContext.getPackageName(), R.layout.widget_item);
        // Day number 0 is the next-month title row, so its day label stays blank.
        if (mWidgetItems.get(position).getMonthDay() > 0)
            rv.setTextViewText(R.id.lblMonthDay, Integer.toString(mWidgetItems.get(position).getMonthDay()));
        else
            rv.setTextViewText(R.id.lblMonthDay, "");
        rv.setTextViewText(R.id.lblWeekDay, mWidgetItems.get(position).getWeekDay());
        // The day text carries HTML font tags, so it is parsed rather than shown raw.
        rv.setTextViewText(R.id.lblText, Html.fromHtml(mWidgetItems.get(position).getText()));
        // Holiday rows turn all three labels red, and other rows set them white.
        if (mWidgetItems.get(position).isHollyDay()){
            rv.setTextColor(R.id.lblMonthDay, mContext.getResources().getColor(R.color.red));
            rv.setTextColor(R.id.lblWeekDay, mContext.getResources().getColor(R.color.red));
            rv.setTextColor(R.id.lblText, mContext.getResources().getColor(R.color.red));
        }
        else{
            rv.setTextColor(R.id.lblMonthDay, mContext.getResources().getColor(R.color.white));
            rv.setTextColor(R.id.lblWeekDay, mContext.getResources().getColor(R.color.white));
            rv.setTextColor(R.id.lblText, mContext.getResources().getColor(R.color.white));
        }

        final Bundle extras = new Bundle();
        // The row position travels in the fill-in intent under EXTRA_ITEM and is merged into the
        // click template that CalendarWidgetProvider sets on the list.
        extras.putInt(CalendarWidgetProvider.EXTRA_ITEM, position);

        final Intent fillInIntent = new Intent();
        fillInIntent.putExtras(extras);
        rv.setOnClickFillInIntent(R.id.widget_item, fillInIntent);
        return rv;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the host use its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        // Every row, title rows included, uses the single widget_item layout.
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

}
