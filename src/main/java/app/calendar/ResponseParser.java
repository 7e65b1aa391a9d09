package app.calendar;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

import n5.h_2;
import n5.k_2;
import n5.n_2;
import n5.p_2;

import event.BookmarkItem;
import app.contentevent.EventRecord;
import gateway.GatewayResponse;

public class ResponseParser {

    /**
     * Rewrites the "groups" member into a list of groups plus a flat "group_mapping" list, then
     * hands the re-serialized text to ResponseParser2, which returns null when deserialization
     * fails.
     */
    public static GatewayResponse parseGroups(String results) {
        n5.e_2 gson = new n5.f_2().e().d().c().b();
        k_2 response = gson.h(results, k_2.class);
        h_2 groupMapping = new h_2();
        h_2 groups = new h_2();
        if (response instanceof n_2) {
            n_2 root = (n_2) response;
            if (root.u("groups")) {
                k_2 groupsElement = root.t("groups");
                if (groupsElement instanceof n_2) {
                    // Each key is a group id. A group keyed "7" with type entries "1" and "2"
                    // gains group_id 7 and yields the mappings (type 1, group 7) and (type 2,
                    // group 7).
                    for (Map.Entry<String, k_2> group : ((n_2) groupsElement).s()) {
                        try {
                            if (group.getValue() instanceof n_2) {
                                String groupId = group.getKey();
                                n_2 groupObject = (n_2) group.getValue();
                                // A key that is not an integer throws here, before the group is
                                // added, so that whole group is dropped.
                                groupObject.r("group_id", new p_2(Integer.parseInt(groupId)));
                                groups.r(groupObject);
                                if (groupObject.u("type")) {
                                    k_2 typesElement = ((n_2) group.getValue()).t("type");
                                    if (typesElement instanceof h_2) {
                                        for (k_2 type : (h_2) typesElement) {
                                            try {
                                                n_2 mapping = new n_2();
                                                // A type entry that does not parse as an integer
                                                // drops only that mapping; the group's other types
                                                // are kept.
                                                mapping.r("type_id", new p_2(Integer.parseInt(type.l())));
                                                mapping.r("group_id", new p_2(Integer.parseInt(groupId)));
                                                groupMapping.r(mapping);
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
            // Both members are written whenever the root is an object, so a response without
            // "groups" gets two empty lists.
            root.r("groups", groups);
            root.r("group_mapping", groupMapping);
        }
        // A root that is not an object is re-serialized unchanged.
        return ResponseParser2.getInstance().parse(gson.r(response));
    }

    /**
     * Wraps the target address and the URL-encoded IPO calendar XML into a JSON object
     * and parses it into event items.
     *
     * @return the parsed event items, or an empty list if encoding or parsing fails
     */
    public static ArrayList<BookmarkItem> fetchEvents(String target, String ipoCalendarXml) {
        n_2 dictsObject = new n_2();
        dictsObject.r("url", new p_2(target));
        try {
            // The XML is URL-encoded here and decoded again by XmlEventParser.parse; an exception
            // from either step gives the empty list below.
            dictsObject.r("ipo", new p_2(URLEncoder.encode(ipoCalendarXml, "utf-8")));
            return XmlEventParser.getInstance().parse(dictsObject.toString());
        } catch (Exception ex) {

        }
        return new ArrayList<>();
    }

    public static ArrayList<EventRecord> parseEnglishEvents(String target, String eventResults) {
        ArrayList<EventRecord> eventRecords = new ArrayList<>();
        // The sixth "/"-separated segment picks the language, so "a/b/c/d/e/tc" gives "tc". Fewer
        // segments or an unknown code return an empty list.
        String targets[] = target.split("/");
        if (targets.length > 5) {
            if ("eng".equalsIgnoreCase(targets[5])) {
                EventResultParser englishEventParser = new EventResultParser(EventResultParser.ENGLISH);
                eventRecords.addAll(englishEventParser.parse(eventResults));
            } else if ("tc".equalsIgnoreCase(targets[5])) {
                EventResultParser traditionalChineseEventParser = new EventResultParser(EventResultParser.TRADITIONAL_CHINESE);
                eventRecords.addAll(traditionalChineseEventParser.parse(eventResults));
            } else if ("sc".equalsIgnoreCase(targets[5])) {
                EventResultParser simplifiedChineseEventParser = new EventResultParser(EventResultParser.SIMPLIFIED_CHINESE);
                eventRecords.addAll(simplifiedChineseEventParser.parse(eventResults));
            }
            for (EventRecord eventRecord : eventRecords) {
                eventRecord.q(target);
            }
        }
        return eventRecords;
    }

    public static ArrayList<EventRecord> parseTraditionalChineseEvents(String target, String eventResults) {
        ArrayList<EventRecord> eventRecords = new ArrayList<>();
        String targets[] = target.split("/");
        if (targets.length > 5) {
            if ("eng".equalsIgnoreCase(targets[5])) {
                // The codes map eng to 0, sc to 1 and tc to 2, the same numbering as
                // EventResultParser's constants.
                IpoEventParser ipoEventParser = new IpoEventParser(0);
                eventRecords.addAll(ipoEventParser.parse(eventResults));
            } else if ("tc".equalsIgnoreCase(targets[5])) {
                IpoEventParser ipoEventParser = new IpoEventParser(2);
                eventRecords.addAll(ipoEventParser.parse(eventResults));
            } else if ("sc".equalsIgnoreCase(targets[5])) {
                IpoEventParser ipoEventParser = new IpoEventParser(1);
                eventRecords.addAll(ipoEventParser.parse(eventResults));
            }
            for (EventRecord eventRecord : eventRecords) {
                eventRecord.q(target);
            }
        }
        return eventRecords;
    }


    public static ArrayList<EventRecord> parseSimplifiedChineseEvents(String target, String eventResults) {
        ArrayList<EventRecord> eventRecords = new ArrayList<>();
        String targets[] = target.split("/");
        if (targets.length > 5) {
            if ("eng".equalsIgnoreCase(targets[5])) {
                CorporateActionParser corporateActionParser = new CorporateActionParser(0);
                eventRecords.addAll(corporateActionParser.parse(eventResults));
            } else if ("tc".equalsIgnoreCase(targets[5])) {
                CorporateActionParser corporateActionParser = new CorporateActionParser(2);
                eventRecords.addAll(corporateActionParser.parse(eventResults));
            } else if ("sc".equalsIgnoreCase(targets[5])) {
                CorporateActionParser corporateActionParser = new CorporateActionParser(1);
                eventRecords.addAll(corporateActionParser.parse(eventResults));
            }
            for (EventRecord eventRecord : eventRecords) {
                eventRecord.q(target);
            }
        }
        return eventRecords;
    }
}
