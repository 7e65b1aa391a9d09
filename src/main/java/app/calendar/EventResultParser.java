/*
 * Converts a JSON response into language-specific event records. parse() expects a root array
 * whose first object holds a "Result" array, reads each result's eventDate and eventDesc, and
 * builds an English, Traditional Chinese or Simplified Chinese record according to the language
 * code fixed at construction. Dates arrive as day/month/year text and are rewritten as compact
 * year-month-day text, with both formats read in GMT+8. The rewritten text then feeds both the
 * record id and the start date. A result that fails any step is skipped on its own, so the
 * remaining results are still read.
 */
package app.calendar;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.contentevent.ScContentEvent;
import app.contentevent.TcContentEvent;
import app.contentevent.EventRecord;
import app.contentevent.EnContentEvent;
import date.CalendarDate;

class EventResultParser {

    /**
     * Language codes passed to the constructor; ResponseParser picks one from the path segment
     * eng, tc or sc, and any other value makes parse() return no records.
     */
    static final int ENGLISH = 0;
    static final int TRADITIONAL_CHINESE = 2;
    static final int SIMPLIFIED_CHINESE = 1;
    private final int language;

    EventResultParser(int language) {
        this.language = language;
    }

    /**
     * @param response JSON array whose first object holds a "Result" array
     * @return an event record for every result that has both a date and a description
     */
    public ArrayList<EventRecord> parse(String response) {


        ArrayList<EventRecord> eventRecords = new ArrayList<>();
        // Lenient Gson accepts loosely formed JSON; a failure while reading the root text is not
        // caught in this method and reaches the caller, unlike the per-result failures below.
        JsonElement rootElement = new GsonBuilder().setLenient().create().fromJson(response, JsonElement.class);
        if (rootElement instanceof JsonArray && ((JsonArray) rootElement).size() > 0) {
            JsonElement firstElement = ((JsonArray) rootElement).get(0);
            if (firstElement instanceof JsonObject && ((JsonObject) firstElement).has("Result")) {
                JsonElement results = ((JsonObject) firstElement).get("Result");
                if (results instanceof JsonArray) {
                    // Both formats use GMT+8 so that parsing and re-formatting describe the same
                    // calendar day; with different zones a date near midnight could shift by one
                    // day.
                    SimpleDateFormat sdfInput = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                    SimpleDateFormat sdfOutput = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                    sdfInput.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                    sdfOutput.setTimeZone(TimeZone.getTimeZone("GMT+8"));

                    for (JsonElement result : (JsonArray) results) {
                        if (result instanceof JsonObject) {
                            try {
                                JsonElement dateElement = ((JsonObject) result).get("eventDate");
                                if(dateElement == null) {
                                    continue;
                                }
                                // getAsString throws on an object or array value, and parse throws
                                // on text not matching dd/MM/yyyy; either case lands in the catch
                                // below and drops only this result.
                                String eventDate = dateElement.getAsString();
                                if (!TextUtils.isEmpty(eventDate)) {
                                    eventDate = sdfOutput.format(sdfInput.parse(eventDate));
                                }

                                JsonElement descElement = ((JsonObject) result).get("eventDesc");
                                if(descElement == null) {
                                    continue;
                                }
                                String title = descElement.getAsString();

                                // The id joins the date, the fixed category 3 and the title with
                                // underscores, giving text of the form yyyyMMdd_3_title, so two
                                // results with the same date and title get the same id.
                                String id = TextUtils.join("_", new String[]{eventDate, "3", title});

                                // An empty date or title leaves the result out, even though the id
                                // was already built.
                                if (!TextUtils.isEmpty(eventDate) && !TextUtils.isEmpty(title)) {
                                    final EventRecord eventRecord;
                                    // The three branches differ only in the record class: each
                                    // passes the title three times, the id twice, category 3,
                                    // Boolean.TRUE and empty strings, plus a start date made by
                                    // re-parsing the yyyyMMdd text and applying CalendarDate's
                                    // startOfDay.
                                    if (language == ENGLISH) {
                                        eventRecord = new EnContentEvent(
                                                id,
                                                title,
                                                title,
                                                title, new CalendarDate(sdfOutput.parse(eventDate)).startOfDay().toDate(),
                                                null, Boolean.TRUE, 3, "", "", id);
                                    } else if (language == TRADITIONAL_CHINESE) {
                                        eventRecord = new TcContentEvent(
                                                id,
                                                title,
                                                title,
                                                title, new CalendarDate(sdfOutput.parse(eventDate)).startOfDay().toDate(),
                                                null, Boolean.TRUE, 3, "", "", id);
                                    } else if (language == SIMPLIFIED_CHINESE) {
                                        eventRecord = new ScContentEvent(
                                                id,
                                                title,
                                                title,
                                                title, new CalendarDate(sdfOutput.parse(eventDate)).startOfDay().toDate(),
                                                null, Boolean.TRUE, 3, "", "", id);
                                    } else {
                                        // An unrecognised language code yields no record, and the
                                        // null check below filters it out.
                                        eventRecord = null;
                                    }
                                    if (eventRecord != null) {
                                        eventRecords.add(eventRecord);
                                    }
                                }
                            } catch (Exception ex) {

                            }
                        }
                    }
                }
            }
        }
        return eventRecords;
    }
}
