/*
 * Static entry points that turn raw gateway and calendar responses into model objects.
 * parseGateway reshapes the groups JSON before handing it to GatewayResponseParser.
 * parseGatewayEvents packs a target address and plist XML into a JSON wrapper for XmlEventParser.
 * The three remaining methods read a language code from the target path, delegate to
 * EventResultParser, IpoEventParser or CorporateActionParser, and then stamp each record with the
 * target as its data source address.
 */
package app.calendar;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import event.GatewayEvent;
import app.contentevent.EventRecord;
import gateway.GatewayResponse;

public class ResponseParser {

    /**
     * Rewrites the "groups" member into a list of groups plus a flat "group_mapping" list, then
     * hands the re-serialized text to GatewayResponseParser, which returns null when deserialization
     * fails.
     */
    public static GatewayResponse parseGateway(String results) {
        com.google.gson.Gson gson = new GsonBuilder().setLenient().excludeFieldsWithoutExposeAnnotation().disableHtmlEscaping().create();
        JsonElement response = gson.fromJson(results, JsonElement.class);
        JsonArray groupMapping = new JsonArray();
        JsonArray groups = new JsonArray();
        // Only an object root is reshaped, and any other value is re-serialized unchanged. groups
        // and group_mapping are written even when "groups" was absent or not an object, in which
        // case both are empty arrays.
        if (response instanceof JsonObject) {
            JsonObject root = (JsonObject) response;
            if (root.has("groups")) {
                JsonElement groupsElement = root.get("groups");
                if (groupsElement instanceof JsonObject) {
                    // Each key is a numeric group id. For example "12": {"type": ["4","5"]}
                    // becomes a group object with group_id 12, plus mapping entries {type_id 4,
                    // group_id 12} and {type_id 5, group_id 12}.
                    for (Map.Entry<String, JsonElement> group : ((JsonObject) groupsElement).entrySet()) {
                        try {
                            if (group.getValue() instanceof JsonObject) {
                                String groupId = group.getKey();
                                JsonObject groupObject = (JsonObject) group.getValue();
                                // A key that is not an integer throws here, before the object is
                                // added, so that group and all its mappings are dropped. The group
                                // object is modified in place, so the parsed tree itself gains
                                // group_id.
                                groupObject.add("group_id", new JsonPrimitive(Integer.parseInt(groupId)));
                                groups.add(groupObject);
                                if (groupObject.has("type")) {
                                    JsonElement typesElement = ((JsonObject) group.getValue()).get("type");
                                    if (typesElement instanceof JsonArray) {
                                        for (JsonElement type : (JsonArray) typesElement) {
                                            // This inner catch drops only the one type entry that
                                            // is not an integer and keeps the rest of the group's
                                            // mappings.
                                            try {
                                                JsonObject mapping = new JsonObject();
                                                mapping.add("type_id", new JsonPrimitive(Integer.parseInt(type.getAsString())));
                                                mapping.add("group_id", new JsonPrimitive(Integer.parseInt(groupId)));
                                                groupMapping.add(mapping);
                                            } catch (Exception ex) {

                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception ex) {

                        }
                    }
                }
            }
            // Replacing "groups" turns the id-keyed object into an array, so the text handed on
            // carries arrays for both groups and group_mapping.
            root.add("groups", groups);
            root.add("group_mapping", groupMapping);
        }
        // Malformed input already throws at the fromJson call above and is not caught in this
        // method, whereas deserialization failures at this step come back as null.
        return GatewayResponseParser.getInstance().parse(gson.toJson(response));
    }

    /**
     * Wraps the target address and the URL-encoded event plist XML into a JSON object
     * and parses it into event items.
     *
     * @return the parsed event items, or an empty list if encoding or parsing fails
     */
    public static ArrayList<GatewayEvent> parseGatewayEvents(String target, String plistXml) {
        // The XML is URL-encoded so that it travels as one JSON string value; XmlEventParser
        // decodes it again and cuts off the quotes that JSON serialization adds.
        JsonObject wrapper = new JsonObject();
        wrapper.add("url", new JsonPrimitive(target));
        try {
            wrapper.add("ipo", new JsonPrimitive(URLEncoder.encode(plistXml, "utf-8")));
            return XmlEventParser.getInstance().parse(wrapper.toString());
        } catch (Exception ex) {

        }
        return new ArrayList<>();
    }

    public static ArrayList<EventRecord> parseFinancialStatistics(String target, String eventResults) {
        ArrayList<EventRecord> eventRecords = new ArrayList<>();
        // The language code is the sixth slash-separated piece (index 5), and empty pieces count,
        // so "//" in the target takes up an index of its own. Fewer than six pieces, or a code
        // other than eng, tc or sc (ignoring case), gives an empty list.
        String segments[] = target.split("/");
        if (segments.length > 5) {
            if ("eng".equalsIgnoreCase(segments[5])) {
                EventResultParser englishEventParser = new EventResultParser(EventResultParser.ENGLISH);
                eventRecords.addAll(englishEventParser.parse(eventResults));
            } else if ("tc".equalsIgnoreCase(segments[5])) {
                EventResultParser traditionalChineseEventParser = new EventResultParser(EventResultParser.TRADITIONAL_CHINESE);
                eventRecords.addAll(traditionalChineseEventParser.parse(eventResults));
            } else if ("sc".equalsIgnoreCase(segments[5])) {
                EventResultParser simplifiedChineseEventParser = new EventResultParser(EventResultParser.SIMPLIFIED_CHINESE);
                eventRecords.addAll(simplifiedChineseEventParser.parse(eventResults));
            }
            // Each parsed record is given the full target as its data source address once parsing
            // has finished.
            for (EventRecord eventRecord : eventRecords) {
                eventRecord.setDataSourceAddress(target);
            }
        }
        return eventRecords;
    }

    public static ArrayList<EventRecord> parseIpo(String target, String eventResults) {
        ArrayList<EventRecord> eventRecords = new ArrayList<>();
        String segments[] = target.split("/");
        // Uses the same language selection as parseFinancialStatistics, with IpoEventParser doing
        // the parsing.
        if (segments.length > 5) {
            if ("eng".equalsIgnoreCase(segments[5])) {
                IpoEventParser ipoEventParser = new IpoEventParser(EventResultParser.ENGLISH);
                eventRecords.addAll(ipoEventParser.parseEvents(eventResults));
            } else if ("tc".equalsIgnoreCase(segments[5])) {
                IpoEventParser ipoEventParser = new IpoEventParser(EventResultParser.TRADITIONAL_CHINESE);
                eventRecords.addAll(ipoEventParser.parseEvents(eventResults));
            } else if ("sc".equalsIgnoreCase(segments[5])) {
                IpoEventParser ipoEventParser = new IpoEventParser(EventResultParser.SIMPLIFIED_CHINESE);
                eventRecords.addAll(ipoEventParser.parseEvents(eventResults));
            }
            for (EventRecord eventRecord : eventRecords) {
                eventRecord.setDataSourceAddress(target);
            }
        }
        return eventRecords;
    }


    public static ArrayList<EventRecord> parseResultDividend(String target, String eventResults) {
        ArrayList<EventRecord> eventRecords = new ArrayList<>();
        String segments[] = target.split("/");
        // Uses the same language selection again; CorporateActionParser does the parsing, and the
        // records are stamped with the target afterwards.
        if (segments.length > 5) {
            if ("eng".equalsIgnoreCase(segments[5])) {
                CorporateActionParser corporateActionParser = new CorporateActionParser(EventResultParser.ENGLISH);
                eventRecords.addAll(corporateActionParser.parseEvents(eventResults));
            } else if ("tc".equalsIgnoreCase(segments[5])) {
                CorporateActionParser corporateActionParser = new CorporateActionParser(EventResultParser.TRADITIONAL_CHINESE);
                eventRecords.addAll(corporateActionParser.parseEvents(eventResults));
            } else if ("sc".equalsIgnoreCase(segments[5])) {
                CorporateActionParser corporateActionParser = new CorporateActionParser(EventResultParser.SIMPLIFIED_CHINESE);
                eventRecords.addAll(corporateActionParser.parseEvents(eventResults));
            }
            for (EventRecord eventRecord : eventRecords) {
                eventRecord.setDataSourceAddress(target);
            }
        }
        return eventRecords;
    }
}
