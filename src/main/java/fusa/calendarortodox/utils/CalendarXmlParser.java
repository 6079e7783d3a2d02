/*
 * Reads the calendar XML stream with a pull parser and builds a Calendar holding only the year
 * elements whose name matches the requested year. parse positions the parser on the root and
 * closes the stream even on failure. readFeed, readYear, readMonth and readDay each consume one
 * element up to its end tag, descending from calendar to year to month to day, and they hand
 * unknown elements to skip. Each reader relies on its callee leaving the parser on the child's end
 * tag, so that the loop's next() moves on to the following sibling.
 */
package fusa.calendarortodox.utils;

import android.util.Xml;

import fusa.calendarortodox.model.Calendar;
import fusa.calendarortodox.model.CalendarDay;
import fusa.calendarortodox.model.CalendarMonth;
import fusa.calendarortodox.model.CalendarYear;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * @Description XMLPullParser for the Calendar entity
 */
public class CalendarXmlParser {
	
	/**
	 * A null namespace makes require() accept the tag name in any namespace.
	 */
	private static final String ns = null;
	
	public Calendar parse(InputStream in, String targetYear) throws XmlPullParserException, IOException {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			// A null encoding lets the parser detect the encoding from the stream.
			parser.setInput(in, null);
			// Moves past the XML declaration and whitespace to the root start tag that readFeed
			// requires.
			parser.nextTag();

			return new Calendar( readFeed(parser, targetYear) );
		} finally {
			in.close();
		}
		
	}

	private List<CalendarYear> readFeed(XmlPullParser parser, String targetYear) throws XmlPullParserException, IOException {
		List<CalendarYear> years = new ArrayList<>();
		// The root element must be named calendar; otherwise require throws
		// XmlPullParserException.
		parser.require(XmlPullParser.START_TAG, ns, "calendar");
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG)
				continue;

			String tag = parser.getName();
			String nameAttribute = parser.getAttributeValue(null, "name");
			// Starts by looking for the year tag
			if (tag.equals("year") && nameAttribute.equals(targetYear)) {
				years.add(readYear(parser));
			} 
			else {
				// Other years and any element that is not a year are skipped whole; if no year
				// matches, the returned list is empty.
				skip(parser);
			}
		}
		return years;
	}
	
	private CalendarYear readYear(XmlPullParser parser) throws XmlPullParserException, IOException {
		parser.require(XmlPullParser.START_TAG, ns, "year");
		
		// The year number comes from the name attribute; a non-numeric value throws
		// NumberFormatException.
		int id = Integer.parseInt( parser.getAttributeValue(null, "name") );
		ArrayList<CalendarMonth> months = new ArrayList<CalendarMonth>();
		
		while (parser.next() != XmlPullParser.END_TAG) {
	        if (parser.getEventType() != XmlPullParser.START_TAG)
	            continue;

	        String tag = parser.getName();
	        // Starts by looking for the month tag
	        if (tag.equals("month")) {
	        	months.add( readMonth(parser, id) );
	        } else {
	            skip(parser);
	        }
    	}
		return new CalendarYear(
			 id,
			 months
		);
	}
	
	// Parses the contents of a single month
	private CalendarMonth readMonth(XmlPullParser parser, int year) throws XmlPullParserException, IOException {
		parser.require(XmlPullParser.START_TAG, ns, "month");
		
		// retrieve the attributes from the month tag
		int id = Integer.parseInt( parser.getAttributeValue(null, "id") );
		// name, alt and desc are null when the attribute is absent.
		String name = parser.getAttributeValue(null, "name");
		String alt = parser.getAttributeValue(null, "alt");
		// days must be numeric; otherwise parseInt throws NumberFormatException.
		int days = Integer.parseInt( parser.getAttributeValue(null, "days") );
		String description = parser.getAttributeValue(null, "desc");
		ArrayList<CalendarDay> monthDays = new ArrayList<CalendarDay>();
		
		while (parser.next() != XmlPullParser.END_TAG) {
	        if (parser.getEventType() != XmlPullParser.START_TAG)
	            continue;

	        String tag = parser.getName();
	        // Starts by looking for the day tag
	        if (tag.equals("day")) {
	        	monthDays.add( readDay(parser) );
	        } else {
	            skip(parser);
	        }
    	}
		// The year is passed down as an int and stored on the month as a string.
		return new CalendarMonth(				
			 id,
			 name,
			 alt,
			 days,
			 description,
			 monthDays,
			 Integer.toString(year)
		);
	}
	
	// Parses the contents of a day in a month of a year
	private CalendarDay readDay(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "day");
        
        // initializes the properties of CalendarDay
        int monthDay = 0;
        // These defaults apply to any child that is absent: day 0, null week day and text, and not
        // holy.
        String weekDay = null;
        String text = null;
        boolean isHolly = false;
        
        while (parser.next() != XmlPullParser.END_TAG) {
        	if (parser.getEventType() != XmlPullParser.START_TAG)
        		continue;
        	
        	String name = parser.getName();
        	if (name.equals("monthDay")) {
        		// An empty monthDay element yields "", and parseInt then throws
        		// NumberFormatException.
        		monthDay = Integer.parseInt( readMonthDay(parser) );
        	} 
        	else if (name.equals("weekDay")) {
        		weekDay = readWeekDay(parser);
        	} 
        	else if (name.equals("text")) {
        		text = readDayText(parser);
        	}
        	else if (name.equals("hollyDay")) {
        		isHolly = Boolean.parseBoolean( readHollyDay(parser) );
        	}
        	else {
        		skip(parser);
        	}
        }
        return new CalendarDay(monthDay, weekDay, text, isHolly);
    }
	
	// For the tags monthDay, parses text, from them
	private String readMonthDay(XmlPullParser parser) throws IOException, XmlPullParserException {
	    parser.require(XmlPullParser.START_TAG, ns, "monthDay");
	    // readText leaves the parser on the end tag, and the require that follows checks it.
	    String monthDay = readText(parser);
	    parser.require(XmlPullParser.END_TAG, ns, "monthDay");
	    return monthDay;
	}
	
	// For the tags weekDay, parses text, from them
	private String readWeekDay(XmlPullParser parser) throws IOException, XmlPullParserException {
	    parser.require(XmlPullParser.START_TAG, ns, "weekDay");
	    String weekDay = readText(parser);
	    parser.require(XmlPullParser.END_TAG, ns, "weekDay");
	    return weekDay;
	}
	
	// For the tags text, parses text, from them
	private String readDayText(XmlPullParser parser) throws IOException, XmlPullParserException {
	    parser.require(XmlPullParser.START_TAG, ns, "text");
	    String text = readText(parser);
	    parser.require(XmlPullParser.END_TAG, ns, "text");
	    return text;
	}
	
	// For the tags hollyDay, parses text, from them
	private String readHollyDay(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, ns, "hollyDay");
		String isHolly = readText(parser);
		parser.require(XmlPullParser.END_TAG, ns, "hollyDay");
		return isHolly;
	}
	
	// Extracts the text value of the current tag, or "" if it has none.
	private String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
		String result = "";
		// For <text>abc</text>, next returns TEXT "abc" and nextTag moves to </text>; for <text/>,
		// next is already END_TAG and "" is returned.
		if (parser.next() == XmlPullParser.TEXT) {
			result = parser.getText();
			parser.nextTag();
		}
		return result;
	}
	
	private void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
		// Must be called on a start tag; anywhere else the depth count would be off.
		if (parser.getEventType() != XmlPullParser.START_TAG)
			throw new IllegalStateException();
		// Counts open elements: for <a><b/></a> starting on <a>, depth goes 1, 2, 1, 0 and stops
		// on </a>, so the caller's next() reaches the following sibling.
		int depth = 1;
		while (depth != 0) {
			switch (parser.next()) {
				case XmlPullParser.END_TAG:
					depth--;
					break;
				case XmlPullParser.START_TAG:
					depth++;
					break;
			}
		}	
	}

}
