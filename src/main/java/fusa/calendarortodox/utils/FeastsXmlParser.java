/*
 * Reads a feasts XML stream with a pull parser and returns a Feast holding one FeastYear per year
 * element whose name matches the requested year. The root element name is configurable and
 * defaults to posturi. parse places the parser on the root and closes the stream in all cases.
 * readFeed walks the root's children, readYear collects the year's text child, and skip discards
 * any other element whole; each leaves the parser on the end tag of the element it consumed.
 */
package fusa.calendarortodox.utils;

import android.util.Xml;

import fusa.calendarortodox.model.Feast;
import fusa.calendarortodox.model.FeastYear;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * @Description XMLPullParser implementation for the Feasts entity
 */
public class FeastsXmlParser {

    private static final String ns = null;

    /**
     * The name the root start tag must have; readFeed checks it once.
     */
    private final String root;

    public FeastsXmlParser() {
        this("posturi");
    }

    /**
     * Reads a file of the same form under another root element.
     */
    public FeastsXmlParser(String root) {
        this.root = root;
    }

    public Feast parse(InputStream in, String targetYear) throws XmlPullParserException, IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in, null);
            // Advances to the root start tag, past any declaration and whitespace.
            parser.nextTag();

            return new Feast(readFeed(parser, targetYear));
        } finally {
            // The stream is closed whether parsing succeeds or throws.
            in.close();
        }

    }

    private List<FeastYear> readFeed(XmlPullParser parser, String targetYear) throws XmlPullParserException, IOException {
        List<FeastYear> years = new ArrayList<>();
        // The root must be the expected one, otherwise require() throws XmlPullParserException.
        parser.require(XmlPullParser.START_TAG, ns, root);
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG)
                continue;

            String tag = parser.getName();
            // Compared only when the tag is year; years that don't match and all other elements go
            // to skip.
            String nameAttribute = parser.getAttributeValue(null, "name");
            // Starts by looking for the year tag
            if (tag.equals("year") && nameAttribute.equals(targetYear)) {
                years.add(readYear(parser));
            }
            else {
                skip(parser);
            }
        }
        return years;
    }

    private FeastYear readYear(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "year");

        int id = Integer.parseInt( parser.getAttributeValue(null, "name") );
        // Stays empty if the year has no text child; when there are several, the last one wins.
        String text = "";

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG)
                continue;


            String tag = parser.getName();
            // Starts by looking for the text tag
            if (tag.equals("text")) {
                text = readYearText(parser);
            } else {
                skip(parser);
            }
        }
        return new FeastYear(
                text
        );
    }

    private String readYearText(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, ns, "text");
        String text = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "text");
        return text;
    }

    // Extracts the text value of the current tag, or "" if it has none.
    private String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        String result = "";
        // An empty element gives "" because next() returns END_TAG at once, and the require in
        // readYearText then accepts it.
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }

    private void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() != XmlPullParser.START_TAG)
            throw new IllegalStateException();
        // Depth starts at 1 for the current start tag, and the loop ends on the matching end tag.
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
