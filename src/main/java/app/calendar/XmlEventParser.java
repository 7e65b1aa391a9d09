package app.calendar;

import android.text.TextUtils;
import android.util.Xml;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;

import n5.h_2;
import n5.k_2;
import n5.n_2;
import n5.p_2;

import event.BookmarkItem;
import util.xml.XmlDocuments;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;

class XmlEventParser {

    private static final XmlEventParser INSTANCE = new XmlEventParser();
    private static final XmlPullParser parser = Xml.newPullParser();

    static {
        try {
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        } catch (Exception ex) {

        }
    }

    private XmlEventParser() {

    }

    static XmlEventParser getInstance() {
        return INSTANCE;
    }

    private h_2 parseDicts(String target, Element dicts) {
        h_2 eventArray = new h_2();
        // getElementsByTagName matches descendants at any depth, so a dict nested inside another
        // is read as a separate event too.
        NodeList dictsList = dicts.getElementsByTagName("dict");
        for (int i = 0; i < dictsList.getLength(); i++) {
            n_2 dictObject = parseDict(target, dictsList.item(i));
            // Dicts without a non-empty eventId are dropped.
            if (dictObject.u("eventId") && !TextUtils.isEmpty(dictObject.t("eventId").l())) {
                eventArray.r(dictObject);
            }
        }
        return eventArray;
    }

    /**
     * Turns the key/value children of a dict node into a JSON object and adds the data source address.
     *
     * @param target the data source address
     * @param dict the dict node
     */
    private n_2 parseDict(String target, Node dict) {
        n_2 dictObject = new n_2();
        NodeList nodeList = dict.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            try {
                Node key = nodeList.item(i);
                // The value is taken as the very next child. The newline, tab and carriage-return
                // removal in parse() keeps whitespace-only text nodes from sitting between key and
                // value. A key that is the last child gets a null value and is skipped by the
                // catch.
                if (key instanceof Element && "key".equalsIgnoreCase(((Element) key).getTagName())) {
                    i++;
                    Node value = nodeList.item(i);
                    String name = key.getTextContent();
                    String contents = value.getTextContent();
                    dictObject.r(name, new p_2(contents));
                }
            } catch (Exception ex) {

            }
        }
        dictObject.r("dataSourceAddress", new p_2(target));
        return dictObject;
    }


    /**
     * Reads the target address and the URL-encoded XML from the JSON wrapper and converts
     * every dict with an eventId in the first array into an event item.
     *
     * @param response JSON object holding "url" and "ipo"
     */
    public ArrayList<BookmarkItem> parse(String response) {
        n5.e_2 gson = new n5.f_2().d().e().c().b();
        Type type = new s5.a_2<ArrayList<BookmarkItem>>() {
        }.e();
        ArrayList<BookmarkItem> eventItems = new ArrayList<>();
        k_2 json = gson.h(response, k_2.class);
        if (json instanceof n_2) {
            String target = ((n_2) json).t("url").toString();
            // Strips the first and last characters, the quotes around the serialized string.
            target = target.substring(1, target.length() - 1);
            String eventNodes = "";
            try {
                eventNodes = URLDecoder.decode(((n_2) json).t("ipo").toString(), "utf-8");
            } catch (Exception ex) {

            }
            //去掉首尾的引号，并去掉其中的换行符和制表符
            eventNodes = eventNodes.substring(1, eventNodes.length() - 1).replace("\n", "").replace("\t", "").replace("\r", "");
            try {
                // Only the first array element is read; any parse failure leaves the list empty.
                NodeList arrays = XmlDocuments.parse(eventNodes).getElementsByTagName("array");
                if (arrays.getLength() > 0) {
                    Node array = arrays.item(0);
                    if (array instanceof Element) {
                        h_2 eventsArray = parseDicts(target, (Element) array);
                        eventItems = gson.j(eventsArray, type);
                    }
                }
            } catch (Exception ex) {

            }
        }
        return eventItems;
    }
}
