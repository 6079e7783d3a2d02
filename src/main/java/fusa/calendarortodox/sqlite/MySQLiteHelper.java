/*
 * Opens the notifications database and, when it is first created, builds the table and fills it
 * from the raw XML resource. onCreate runs the contract's CREATE_TABLE and then
 * insertNotifications. onUpgrade drops the table and calls onCreate, so any version change
 * discards the existing rows and reloads them from the resource. insertNotifications needs the
 * context saved by the constructor in order to open that resource.
 */
package fusa.calendarortodox.sqlite;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import fusa.calendarortodox.R;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * @Description Creates the notifications database and fills it from the bundled notifications resource
 */
public class MySQLiteHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "calendarOrtodox.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which
     * rebuilds the table.
     */
    public static final int DATABASE_VERSION = 10;

    private Context _context;

    public MySQLiteHelper(Context ctx) {
        super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
        _context = ctx;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CalendarOrtodoxContract.NotificationEntry.CREATE_TABLE);
        insertNotifications(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The old and new version numbers are ignored; every upgrade is a full drop followed by a
        // re-seed.
        db.execSQL(CalendarOrtodoxContract.NotificationEntry.DROP_TABLE);
        onCreate(db);
    }

    private void insertNotifications(SQLiteDatabase sqLiteDatabase) {
        Resources resources = _context.getResources();
        XPath xPath = XPathFactory.newInstance().newXPath();
        InputSource inputSource = new InputSource(resources.openRawResource(R.raw.notifications));

        NodeList calendarList = null;
        try {
            // Selects every year element directly under the notifications root; each one carries
            // the year number in its name attribute.
            calendarList = (NodeList) xPath.evaluate("/notifications/year",inputSource, XPathConstants.NODESET);

            if(calendarList != null && calendarList.getLength() > 0) {
                for(int i = 0; i < calendarList.getLength(); i++) {
                    String yearName = calendarList.item(i).getAttributes().getNamedItem("name").getTextContent();

                    NodeList monthsList = calendarList.item(i).getChildNodes();
                    Integer len = monthsList.getLength();
                    for(int j = 0; j < len; j++) {
                        Node node = monthsList.item(j);
                        // Child lists also contain text nodes, such as whitespace between
                        // elements, which have no local name; any node that is not a month element
                        // is skipped.
                        if(node.getLocalName() == null || !node.getLocalName().equals("month"))
                            continue;
                        String month = node.getAttributes().getNamedItem("id").getTextContent();

                        NodeList daysList = node.getChildNodes();
                        Integer daysCount = daysList.getLength();
                        for(int k = 0; k < daysCount; k++) {
                            Node dayNode = daysList.item(k);
                            if(dayNode.getLocalName() == null || !dayNode.getLocalName().equals("notification"))
                                continue;
                            String day = dayNode.getAttributes().getNamedItem("day").getTextContent();
                            // Children are taken by position: with whitespace text nodes between
                            // elements, index 1 is the first child element (the text) and index 3
                            // is the second (the holly flag).
                            String text = dayNode.getChildNodes().item(1).getTextContent();
                            // parseBoolean gives true only for "true" in any letter case; any
                            // other value is stored as 0.
                            Boolean isHolly = Boolean.parseBoolean(dayNode.getChildNodes().item(3).getTextContent());


                            // Values are spliced into the SQL string: the text inside single
                            // quotes, and month, day and year as bare numbers taken from the
                            // attributes.
                            sqLiteDatabase.execSQL(
                            "INSERT INTO " + CalendarOrtodoxContract.NotificationEntry.TABLE_NAME + "("
                                + CalendarOrtodoxContract.NotificationEntry.COLUMN_NAME_TEXT + ", "
                                + CalendarOrtodoxContract.NotificationEntry.COLUMN_NAME_MONTH + ", "
                                + CalendarOrtodoxContract.NotificationEntry.COLUMN_NAME_DAY + ", "
                                + CalendarOrtodoxContract.NotificationEntry.COLUMN_NAME_ISHOLLY + ", "
                                + CalendarOrtodoxContract.NotificationEntry.COLUMN_NAME_YEAR
                                + ") VALUES('" + text + "'," + month + "," + day + "," + (isHolly ? "1" : "0") + "," + yearName + ")");
                        }
                    }
                }
            }
        } catch (XPathExpressionException e) {
            // A failed expression is only logged, since the exception can come only from evaluate;
            // onCreate then finishes with an empty table.
            e.printStackTrace();
        }
    }
}
