package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN SERVER, not the provider's: the app's gateway and content servers can't be had here, so
 * this small replacement answers the same requests (see CalendarAPI and MContentAPI) over plain
 * http on 127.0.0.1, on the JDK's own HTTP server and a free port, from a small data set of its own:
 * <ul>
 * <li>GET /calendar/main: the date range, the type groups, the event types and one entry per
 * event list with its file name and update time;</li>
 * <li>GET /calendar/plist/{file}: that list's events as a plist;</li>
 * <li>GET /calendar/control?q=CAL|ANP|version|id: RTN00005 (forced update) when the version is
 * below the minimum it is set with, RTN00006 (optional update) when below the latest, else
 * RTN00000;</li>
 * <li>GET /mcontent/calendar/{eng|tc|sc}/{filter}?month&amp;year&amp;duration: the records of that
 * filter and language dated in that window of months.</li>
 * </ul>
 * Start it from a test with {@link #start()}, or from the command line (main), then point the app
 * at it with the system properties calendar.gateway.url and calendar.mcontent.url = {@link #url()}.
 */
public final class CalendarServer {
    public static final String IPO = "ipo";
    public static final String STATISTICS = "statistics";
    public static final String RESULTS = "results";
    private static final TimeZone HONG_KONG = TimeZone.getTimeZone("Asia/Hong_Kong");

    private final HttpServer http;
    private volatile String minimumVersion = "0";
    private volatile String latestVersion = "0";
    private final JsonObject groups = new JsonObject();
    private final JsonArray eventTypes = new JsonArray();
    private final Map<String, JsonObject> entries = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> lists = new LinkedHashMap<>();
    private final Map<String, List<Map<String, JsonObject>>> content = new LinkedHashMap<>();
    private final Set<String> failing = ConcurrentHashMap.newKeySet();
    private final Set<String> dropping = ConcurrentHashMap.newKeySet();

    private CalendarServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        loadDataSet();
    }

    /** Starts a server with its own data set on a free port of 127.0.0.1. */
    public static CalendarServer start() throws IOException {
        CalendarServer server = new CalendarServer();
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        CalendarServer server = start();
        if (args.length == 2) {
            server.setVersions(args[0], args[1]);
        }
        System.out.println("-Dcalendar.gateway.url=" + server.url() + " -Dcalendar.mcontent.url=" + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Back to its own data set, with no version needing an update and no request failing. */
    public synchronized void reset() {
        setVersions("0", "0");
        failing.clear();
        dropping.clear();
        groups.entrySet().clear();
        while (eventTypes.size() > 0) {
            eventTypes.remove(0);
        }
        entries.clear();
        lists.clear();
        content.clear();
        loadDataSet();
    }

    /** Versions below minimum must update; versions below latest may update. */
    public void setVersions(String minimum, String latest) {
        minimumVersion = minimum;
        latestVersion = latest;
    }

    /** Sets one event list (replacing any with that file name) and lists it in the main JSON. */
    public synchronized void putEventList(int typeId, String fileName, String updateTime, JsonObject... events) {
        JsonObject entry = new JsonObject();
        entry.addProperty("typeId", typeId);
        entry.addProperty("fileName", fileName);
        entry.addProperty("updateDate", updateTime);
        entries.put(fileName, entry);
        lists.put(fileName, new ArrayList<>(List.of(events)));
    }

    /** Adds one content record of a filter, in each language, dated by its first date field. */
    public synchronized void putContent(String filter, JsonObject eng, JsonObject tc, JsonObject sc) {
        Map<String, JsonObject> record = new LinkedHashMap<>();
        record.put("eng", eng);
        record.put("tc", tc);
        record.put("sc", sc);
        content.computeIfAbsent(filter, k -> new ArrayList<>()).add(record);
    }

    /** Requests whose path starts with this prefix get an HTTP 500 until cleared. */
    public void fail(String pathPrefix, boolean failing) {
        if (failing) {
            this.failing.add(pathPrefix);
        } else {
            this.failing.remove(pathPrefix);
        }
    }

    /** Requests whose path starts with this prefix get no answer (the connection is closed) until cleared. */
    public void drop(String pathPrefix, boolean dropping) {
        if (dropping) {
            this.dropping.add(pathPrefix);
        } else {
            this.dropping.remove(pathPrefix);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (dropping.stream().anyMatch(path::startsWith)) {
            exchange.close();
            return;
        }
        String[] segments = path.substring(1).split("/");
        String body = null;
        String type = "application/json";
        try {
            if (failing.stream().anyMatch(path::startsWith)) {
                send(exchange, 500, "text/plain", "failed");
                return;
            } else if (path.equals("/calendar/main")) {
                body = mainJson();
            } else if (segments.length == 3 && path.startsWith("/calendar/plist/")) {
                body = plist(segments[2]);
                type = "text/xml";
            } else if (path.equals("/calendar/control")) {
                body = versionCheck(query(exchange, "q"));
            } else if (segments.length == 4 && path.startsWith("/mcontent/calendar/")) {
                body = contentJson(segments[3], segments[2], Integer.parseInt(query(exchange, "month")),
                        Integer.parseInt(query(exchange, "year")), Integer.parseInt(query(exchange, "duration")));
            } else {
                send(exchange, 404, "text/plain", "not found");
                return;
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e));
            return;
        }
        if (body == null) {
            send(exchange, 404, "text/plain", "not found");
        } else {
            send(exchange, 200, type, body);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String query(HttpExchange exchange, String name) {
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        throw new IllegalArgumentException("missing " + name);
    }

    private synchronized String mainJson() {
        JsonObject root = new JsonObject();
        root.addProperty("startDate", "2012-01-01 00:00:00");
        root.addProperty("endDate", "2032-12-31 23:59:59");
        root.add("groups", groups);
        root.add("eventTypes", eventTypes);
        JsonArray list = new JsonArray();
        entries.values().forEach(list::add);
        root.add("entries", list);
        return root.toString();
    }

    /** Tab-indented, without a DOCTYPE, with every value as a string element. */
    private synchronized String plist(String fileName) {
        List<JsonObject> events = lists.get(fileName);
        if (events == null) {
            return null;
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<plist version=\"1.0\">\n<array>\n");
        for (JsonObject event : events) {
            xml.append("\t<dict>\n");
            for (String key : event.keySet()) {
                xml.append("\t\t<key>").append(escape(key)).append("</key>\n\t\t<string>")
                        .append(escape(event.get(key).getAsString())).append("</string>\n");
            }
            xml.append("\t</dict>\n");
        }
        return xml.append("</array>\n</plist>\n").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private String versionCheck(String query) {
        String[] parts = query.split("\\|");
        String version = parts.length > 2 ? parts[2] : "";
        String code = compareVersions(version, minimumVersion) < 0 ? "RTN00005"
                : compareVersions(version, latestVersion) < 0 ? "RTN00006" : "RTN00000";
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", code);
        return answer.toString();
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    /** The records dated from the first day of month/year up to (not including) duration months later. */
    private synchronized String contentJson(String filter, String lang, int month, int year, int duration) {
        if (!lang.equals("eng") && !lang.equals("tc") && !lang.equals("sc")) {
            throw new IllegalArgumentException("language " + lang);
        }
        Calendar from = Calendar.getInstance(HONG_KONG);
        from.clear();
        from.set(year, month - 1, 1);
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.MONTH, duration);
        JsonArray results = new JsonArray();
        for (Map<String, JsonObject> record : content.getOrDefault(filter, List.of())) {
            Date date = recordDate(record.get("eng"));
            if (!date.before(from.getTime()) && date.before(to.getTime())) {
                results.add(record.get(lang));
            }
        }
        JsonObject wrapper = new JsonObject();
        wrapper.add("Result", results);
        JsonArray root = new JsonArray();
        root.add(wrapper);
        return root.toString();
    }

    private static Date recordDate(JsonObject record) {
        for (String key : new String[]{"listDate", "eventDate", "annDate"}) {
            if (record.has(key)) {
                try {
                    return dayFormat().parse(record.get(key).getAsString());
                } catch (ParseException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalStateException("record without a date: " + record);
    }

    private static SimpleDateFormat dayFormat() {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        format.setTimeZone(HONG_KONG);
        return format;
    }

    /** A day this many days after the first of next month, in the content servers' dd/MM/yyyy. */
    public static String day(int daysAfterNextMonth) {
        Calendar day = Calendar.getInstance(HONG_KONG);
        day.set(Calendar.DAY_OF_MONTH, 1);
        day.add(Calendar.MONTH, 1);
        day.add(Calendar.DAY_OF_MONTH, daysAfterNextMonth);
        return dayFormat().format(day.getTime());
    }

    public static JsonObject object(String... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            object.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }

    private void group(int id, String tc, String sc, String eng, int... types) {
        JsonObject group = object("displayTc", tc, "displaySc", sc, "displayEng", eng);
        JsonArray typeIds = new JsonArray();
        for (int type : types) {
            typeIds.add(String.valueOf(type));
        }
        group.add("type", typeIds);
        groups.add(String.valueOf(id), group);
    }

    private void type(int id, int position, String tc, String sc, String eng, String rgb) {
        String[] c = rgb.split(",");
        eventTypes.add(object("typeId", String.valueOf(id), "position", String.valueOf(position), "groupId", "",
                "displayTc", tc, "displaySc", sc, "displayEng", eng, "icon", "",
                "colorRed", c[0], "colorGreen", c[1], "colorBlue", c[2], "status", "active"));
    }

    /**
     * The server's own small data set; content dates follow the day it starts. Its group and type
     * ids name the same groups and types as the app's seed data (PrepopulatedMigration).
     */
    private void loadDataSet() {
        group(1, "假期", "假期", "Holidays", 11, 12);
        group(2, "股票", "股票", "Stocks", 3, 5, 7, 8, 9, 10);
        type(11, 1, "公眾假期", "公众假期", "Public Holiday", "230,60,60");
        type(12, 2, "休市", "休市", "Market Closed", "200,120,40");
        type(3, 3, "經濟數據", "经济数据", "Financial Statistics", "60,160,90");
        type(5, 4, "新股認購", "新股认购", "IPO Subscription", "120,80,200");
        type(7, 5, "新股上市", "新股上市", "IPO Listing", "40,120,200");
        type(8, 6, "除淨日", "除净日", "Ex-date", "160,160,40");
        type(9, 7, "派息日", "派息日", "Payment Date", "200,80,160");
        type(10, 8, "業績/股息公佈", "业绩/股息公布", "Results/Dividend", "90,90,90");
        putEventList(11, "public-holidays", "2026-01-05 10:00:00",
                object("eventId", "G1001", "type", "11", "startTime", "2027-07-01 00:00:00", "endTime", "",
                        "isDateOnly", "1", "descTc", "香港特別行政區成立紀念日", "descSc", "香港特别行政区成立纪念日",
                        "descEng", "HKSAR Establishment Day", "code", "", "location", "Hong Kong"),
                object("eventId", "G1002", "type", "11", "startTime", "2027-10-01 00:00:00", "endTime", "",
                        "isDateOnly", "1", "descTc", "國慶日", "descSc", "国庆日",
                        "descEng", "National Day", "code", "", "location", "Hong Kong"));
        putEventList(12, "market-closures", "2026-01-05 10:00:00",
                object("eventId", "G2001", "type", "12", "startTime", "2027-12-24 12:00:00", "endTime", "2027-12-24 23:59:59",
                        "isDateOnly", "0", "descTc", "半日市", "descSc", "半日市",
                        "descEng", "Half-day Trading", "code", "", "location", "Hong Kong"));
        putContent(IPO,
                object("Code", "09999", "Name", "NetEase", "NameEng", "NetEase", "listDate", day(12), "subSDate", day(2)),
                object("Code", "09999", "Name", "網易", "NameEng", "NetEase", "listDate", day(12), "subSDate", day(2)),
                object("Code", "09999", "Name", "网易", "NameEng", "NetEase", "listDate", day(12), "subSDate", day(2)));
        putContent(STATISTICS,
                object("eventDate", day(5), "eventDesc", "US Nonfarm Payrolls"),
                object("eventDate", day(5), "eventDesc", "美國非農就業數據"),
                object("eventDate", day(5), "eventDesc", "美国非农就业数据"));
        String[][] results = {{"00005", "HSBC", "滙豐控股", "汇丰控股", "dividend", day(20), day(35), day(60)},
                {"00700", "Tencent", "騰訊控股", "腾讯控股", "result", day(40), "", ""}};
        for (String[] r : results) {
            putContent(RESULTS,
                    object("Code", r[0], "Name", r[1], "NameEng", r[1], "annDate", r[5], "exDate", r[6], "payDate", r[7], "type", r[4]),
                    object("Code", r[0], "Name", r[2], "NameEng", r[1], "annDate", r[5], "exDate", r[6], "payDate", r[7], "type", r[4]),
                    object("Code", r[0], "Name", r[3], "NameEng", r[1], "annDate", r[5], "exDate", r[6], "payDate", r[7], "type", r[4]));
        }
    }
}
