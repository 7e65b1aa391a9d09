/*
 * Turns a JSON wrapper holding a target address and URL-encoded plist XML into GatewayEvent
 * objects, through one shared instance. parse() strips the JSON quotes, decodes and flattens the
 * XML, takes the first array element and passes it to parseDicts. parseDicts keeps each dict whose
 * eventId is non-empty, and parseDict turns a dict's key/value pairs into a JSON object stamped
 * with the target. Gson then maps the collected objects, honouring only @Expose fields.
 */
package app.calendar;

import android.text.TextUtils;
import android.util.Xml;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import event.GatewayEvent;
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

    private JsonArray parseDicts(String target, Element array) {
        JsonArray eventArray = new JsonArray();
        // getElementsByTagName returns every descendant dict in document order, so dicts nested
        // inside other dicts are also collected as separate entries.
        NodeList dictsList = array.getElementsByTagName("dict");
        for (int i = 0; i < dictsList.getLength(); i++) {
            JsonObject dictObject = parseDict(target, dictsList.item(i));
            if (dictObject.has("eventId") && !TextUtils.isEmpty(dictObject.get("eventId").getAsString())) {
                eventArray.add(dictObject);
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
    private JsonObject parseDict(String target, Node dict) {
        JsonObject dictObject = new JsonObject();
        NodeList nodeList = dict.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            try {
                Node key = nodeList.item(i);
                if (key instanceof Element && "key".equalsIgnoreCase(((Element) key).getTagName())) {
                    // The value is taken to be the very next child node. parse() removes line
                    // breaks, tabs and carriage returns first, so no whitespace text node sits
                    // between a key and its value; a key with no following node throws and is
                    // skipped.
                    i++;
                    Node value = nodeList.item(i);
                    String name = key.getTextContent();
                    // getTextContent reads the element's text, so <string>abc</string> yields
                    // "abc" and an empty element such as <true/> yields an empty string; every
                    // value is stored as a JSON string.
                    String contents = value.getTextContent();
                    dictObject.add(name, new JsonPrimitive(contents));
                }
            } catch (Exception ex) {

            }
        }
        dictObject.add("dataSourceAddress", new JsonPrimitive(target));
        return dictObject;
    }


    /**
     * Reads the target address and the URL-encoded XML from the JSON wrapper and converts
     * every dict with an eventId in the first array into an event item.
     *
     * @param response JSON object holding "url" and "ipo"
     */
    public ArrayList<GatewayEvent> parse(String response) {
        com.google.gson.Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setLenient().disableHtmlEscaping().create();
        Type type = new com.google.gson.reflect.TypeToken<ArrayList<GatewayEvent>>() {
        }.getType();
        ArrayList<GatewayEvent> eventItems = new ArrayList<>();
        JsonElement json = gson.fromJson(response, JsonElement.class);
        if (json instanceof JsonObject) {
            // toString gives the JSON text including its quotes, so a value abc comes back as
            // "abc" with quotes, and the substring cuts the first and last characters.
            String target = ((JsonObject) json).get("url").toString();
            target = target.substring(1, target.length() - 1);
            String plistXml = "";
            try {
                // URL-encoded text holds no quote or backslash, so toString adds only the
                // surrounding quotes, and these survive decoding.
                plistXml = URLDecoder.decode(((JsonObject) json).get("ipo").toString(), "utf-8");
            } catch (Exception ex) {
                return eventItems;
            }
            //去掉首尾的引号，并去掉其中的换行符和制表符
            plistXml = plistXml.substring(1, plistXml.length() - 1).replace("\n", "").replace("\t", "").replace("\r", "");
            try {
                // Only the first array in document order is read.
                NodeList arrays = XmlDocuments.parse(plistXml).getElementsByTagName("array");
                if (arrays.getLength() > 0) {
                    Node array = arrays.item(0);
                    if (array instanceof Element) {
                        JsonArray eventsArray = parseDicts(target, (Element) array);
                        // If any step above throws, the empty list created earlier is returned.
                        eventItems = gson.fromJson(eventsArray, type);
                    }
                }
            } catch (Exception ex) {

            }
        }
        return eventItems;
    }
}
