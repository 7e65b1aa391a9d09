/*
 * Turns a JSON reply into calendar event records for listings, one record of the reply's Result
 * array at a time. The listing and subscription start dates are rewritten from dd/MM/yyyy to
 * yyyyMMdd in GMT+8, and the record then yields a type 5 event on the subscription start date,
 * when there is one, and a type 7 event on the listing date. The constructor's language picks
 * English, traditional Chinese or simplified Chinese event objects, and both of a record's events
 * share an id built from the listing date, "7" and the name.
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

import org.joda.time.DateTime;

import app.contentevent.ScContentEvent;
import app.contentevent.TcContentEvent;
import app.contentevent.EventRecord;
import app.contentevent.EnContentEvent;

class IpoEventParser {

	/**
	 * Only the three language constants of EventResultParser build events.
	 */
	private final int language;

	IpoEventParser(int language){
		this.language = language;
	}

	/**
	 * Needs the same shape as the other parsers: an array whose first object holds a "Result"
	 * array, otherwise the list comes back empty. Text that Gson cannot parse throws and is not
	 * caught. Within a record the type 5 event precedes the type 7 event.
	 */
	public ArrayList<EventRecord> parseEvents(String json) {
		ArrayList<EventRecord> ret = new ArrayList<>();
		JsonElement obj = new GsonBuilder().setLenient().create().fromJson(json, JsonElement.class);
		if (obj instanceof JsonArray) {
			if (((JsonArray)obj).size() > 0) {
				obj = ((JsonArray)obj).get(0);
				if (obj instanceof JsonObject) {
					if (((JsonObject)obj).has("Result")) {
						obj = ((JsonObject)obj).get("Result");
						if (obj instanceof JsonArray) {
							// Parsing and formatting both use GMT+8, so the day number survives
							// the change of pattern.
							SimpleDateFormat sdfInput = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
							SimpleDateFormat sdfOutput = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
							TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
							sdfInput.setTimeZone(timeZone);
							sdfOutput.setTimeZone(timeZone);

							for (JsonElement one:((JsonArray)obj)){
								if (one instanceof JsonObject){
									try {
										// All five keys must be present, even subSDate, whose
										// value may be empty; a missing key or an unreadable value
										// skips the record.
										JsonElement elem = ((JsonObject) one).get("Code");
										if (elem == null) continue;
										String code = elem.getAsString();

										elem = ((JsonObject) one).get("Name");
										if (elem == null) continue;
										String name = elem.getAsString();

										elem = ((JsonObject) one).get("NameEng");
										if (elem == null) continue;
										String name_eng = elem.getAsString();

										elem = ((JsonObject) one).get("listDate");
										if (elem == null) continue;
										String listDate = elem.getAsString();
										// Text that does not match dd/MM/yyyy throws
										// ParseException, and the outer catch drops the whole
										// record.
										if (!TextUtils.isEmpty(listDate)) {
											listDate = sdfOutput.format(sdfInput.parse(listDate));
										}

										elem = ((JsonObject) one).get("subSDate");
										if (elem == null) continue;
										String subSDate = elem.getAsString();
										if (!TextUtils.isEmpty(subSDate)) {
											subSDate = sdfOutput.format(sdfInput.parse(subSDate));
										}

										// With this fallback, a record is dropped for want of a
										// name only when both names are empty.
										if (TextUtils.isEmpty(name)) name = name_eng;

										if (!TextUtils.isEmpty(code) &&
												!TextUtils.isEmpty(name) &&
												!TextUtils.isEmpty(name_eng) &&
												!TextUtils.isEmpty(listDate)) {
											// For the name ABC the id is "<listDate>_7_ABC". The
											// type 5 event's key is "<listDate>_5_ABC" but it
											// carries this same id.
											String id = TextUtils.join("_", new String[]{listDate, "7", name});
											// An empty subscription start date adds no type 5
											// event, but the record still gets its type 7 event.
											if (TextUtils.isEmpty(subSDate)) {
											} else {
												// event of type 5, dated on the subscription start date
												try {
													// A language other than these three adds nothing, so the
													// method returns an empty list.
													if (language==EventResultParser.ENGLISH) {
														// The date is midnight GMT+8, cut to the start of
														// the day in Joda's default zone, so in zones behind
														// GMT+8 it lands on the day before.
														EnContentEvent ev = new EnContentEvent(TextUtils.join("_", new String[]{listDate, "5", name}),
																name, name, name_eng,
																new DateTime(sdfOutput.parse(subSDate)).withTimeAtStartOfDay().toDate(), null, true, 5,
																code, "", id);
														ret.add(ev);
													}
													else if(language==EventResultParser.TRADITIONAL_CHINESE){
														ret.add(new TcContentEvent(TextUtils.join("_", new String[]{listDate, "5", name}),
																name, name, name_eng,
																new DateTime(sdfOutput.parse(subSDate)).withTimeAtStartOfDay().toDate(), null, true, 5,
																code, "", id));
													}
													else if(language==EventResultParser.SIMPLIFIED_CHINESE){
														ret.add(new ScContentEvent(TextUtils.join("_", new String[]{listDate, "5", name}),
																name, name, name_eng,
																new DateTime(sdfOutput.parse(subSDate)).withTimeAtStartOfDay().toDate(), null, true, 5,
																code, "", id));
													}
												}
												catch (Exception ex) {
												}
											}

											// event of type 7, dated on the listing date
											try {
												if (!TextUtils.isEmpty(listDate)) {
													if(language==EventResultParser.ENGLISH){
														// Here the key and the id are the same string.
														EnContentEvent ev = new EnContentEvent(TextUtils.join("_", new String[]{listDate, "7", name}),
																name, name, name_eng,
																new DateTime(sdfOutput.parse(listDate)).withTimeAtStartOfDay().toDate(), null, true, 7,
																code, "", id);
														ret.add(ev);
													}
													else if(language==EventResultParser.TRADITIONAL_CHINESE){
														ret.add(new TcContentEvent(TextUtils.join("_", new String[]{listDate, "7", name}),
																name, name, name_eng,
																new DateTime(sdfOutput.parse(listDate)).withTimeAtStartOfDay().toDate(), null, true, 7,
																code, "", id));
													}
													else if(language==EventResultParser.SIMPLIFIED_CHINESE){
														ret.add(new ScContentEvent(TextUtils.join("_", new String[]{listDate, "7", name}),
																name, name, name_eng,
																new DateTime(sdfOutput.parse(listDate)).withTimeAtStartOfDay().toDate(), null, true, 7,
																code, "", id));
													}
												}
											}
											catch (Exception ex) {
											}
										}
									}
									catch (Exception ex) {
										// The loop goes on with the next record.
										continue;
									}
								}
							}
						}
					}
				}
			}
		}
		// Never null, though it may be empty.
		return ret;
	}
}
