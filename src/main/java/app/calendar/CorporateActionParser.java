/*
 * Turns a JSON reply into calendar event records for corporate actions, one record of the reply's
 * Result array at a time. Each record's dates are rewritten from dd/MM/yyyy to yyyyMMdd in GMT+8,
 * and the record then yields up to three events: type 10 on the announcement date for "result" or
 * "dividend" records, type 8 on the ex-date and type 9 on the payment date. The language given to
 * the constructor picks English, traditional Chinese or simplified Chinese event objects. Every
 * event from one record carries the same id, built from the announcement date, "10" and the name.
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

class CorporateActionParser {
	/**
	 * Only the ENGLISH, TRADITIONAL_CHINESE and SIMPLIFIED_CHINESE constants of EventResultParser
	 * build events; any other value still walks every record but returns an empty list.
	 */
	private final int language;

	CorporateActionParser(int language) {
		this.language = language;
	}

	/**
	 * Expects an array whose first element is an object holding a "Result" array, and any other
	 * shape, an empty array included, gives an empty list. Text Gson cannot parse at all throws
	 * from fromJson, which is not caught here. The list follows the order of the Result array, and
	 * within a record the events come in the order 10, 8, 9.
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
							// Parsing and formatting in the same GMT+8 zone keeps the day number
							// unchanged between the two patterns.
							SimpleDateFormat sdfInput = new SimpleDateFormat("dd/MM/yyyy", Locale.CHINA);
							SimpleDateFormat sdfOutput = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
							TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
							sdfInput.setTimeZone(timeZone);
							sdfOutput.setTimeZone(timeZone);

							for (JsonElement one : ((JsonArray)obj)) {
								if (one instanceof JsonObject) {
									try {
										// All seven keys must be present, even payDate and exDate
										// whose values may be empty; a missing key skips the
										// record. A value that getAsString cannot read throws, and
										// the outer catch skips the record.
										JsonElement elem = ((JsonObject) one).get("Code");
										if (elem == null) continue;
										String code = elem.getAsString();

										elem = ((JsonObject) one).get("Name");
										if (elem == null) continue;
										String name = elem.getAsString();

										elem = ((JsonObject) one).get("NameEng");
										if (elem == null) continue;
										String name_eng = elem.getAsString();

										elem = ((JsonObject) one).get("annDate");
										if (elem == null) continue;
										String annDate = elem.getAsString();
										// An empty date stays empty and only decides later which
										// events are made. Non-empty text that does not match
										// dd/MM/yyyy throws ParseException, which drops the whole
										// record and not just this date.
										if (!TextUtils.isEmpty(annDate)) {
											annDate = sdfOutput.format(sdfInput.parse(annDate));
										}

										elem = ((JsonObject) one).get("exDate");
										if (elem == null) continue;
										String exDate = elem.getAsString();
										if (!TextUtils.isEmpty(exDate)) {
											exDate = sdfOutput.format(sdfInput.parse(exDate));
										}

										elem = ((JsonObject) one).get("payDate");
										if (elem == null) continue;
										String payDate = elem.getAsString();
										if (!TextUtils.isEmpty(payDate)) {
											payDate = sdfOutput.format(sdfInput.parse(payDate));
										}

										elem = ((JsonObject) one).get("type");
										if (elem == null) continue;
										String type = elem.getAsString();

										// Because of this fallback, a record lacks a name only
										// when both Name and NameEng are empty.
										if (TextUtils.isEmpty(name)) name = name_eng;

										if (!TextUtils.isEmpty(code) &&
												!TextUtils.isEmpty(name) &&
												!TextUtils.isEmpty(name_eng) &&
												!TextUtils.isEmpty(type) &&
												!TextUtils.isEmpty(annDate)) {
											// For the name ABC the id is "<annDate>_10_ABC", and
											// the type 10 event's key is the same string.
											String id = TextUtils.join("_", new String[]{annDate, "10", name});
											// "result" and "dividend" both add an event of type 10 on the announcement date
											if (type.equalsIgnoreCase("result")) {

													// Each event is built in its own try, so a failure
													// while building one event leaves the record's other
													// events in place; the failure is swallowed without
													// any trace.
													try {
														if (language==EventResultParser.ENGLISH) {
														// The yyyyMMdd text is parsed back to midnight in
														// GMT+8 and then cut to the start of that day in the
														// default zone of Joda's DateTime. In a zone behind
														// GMT+8 that start falls on the day before.
														EnContentEvent ev = new EnContentEvent(TextUtils.join("_", new String[]{annDate, "10", name}),
																name, name, name_eng,
																new DateTime(sdfOutput.parse(annDate)).withTimeAtStartOfDay().toDate(), null, true, 10,
																code, "", id);
														ret.add(ev);
										}else if (language==EventResultParser.TRADITIONAL_CHINESE)
										{
											ret.add(new TcContentEvent(TextUtils.join("_", new String[]{annDate, "10", name}),
													name, name, name_eng,
													new DateTime(sdfOutput.parse(annDate)).withTimeAtStartOfDay().toDate(), null, true, 10,
													code, "", id));
										}
										else if (language==EventResultParser.SIMPLIFIED_CHINESE)
										{
											ret.add(new ScContentEvent(TextUtils.join("_", new String[]{annDate, "10", name}),
													name, name, name_eng,
													new DateTime(sdfOutput.parse(annDate)).withTimeAtStartOfDay().toDate(), null, true, 10,
													code, "", id));
										}
									}
									catch (Exception ex) {
									}


											} else if (type.equalsIgnoreCase("dividend") && !TextUtils.isEmpty(annDate)) {
												// Builds the same type 10 event as the "result"
												// branch. Other types get no type 10 event but can
												// still get the type 8 and 9 events below.
												try {
													if (language==EventResultParser.ENGLISH) {
													EnContentEvent ev = new EnContentEvent(TextUtils.join("_", new String[]{annDate, "10", name}),
															name, name, name_eng,
															new DateTime(sdfOutput.parse(annDate)).withTimeAtStartOfDay().toDate(), null, true, 10,
															code, "", id);
													ret.add(ev);
													}
													else if (language == EventResultParser.TRADITIONAL_CHINESE) {
														ret.add(new TcContentEvent(TextUtils.join("_", new String[]{annDate, "10", name}),
																name, name, name_eng,
																new DateTime(sdfOutput.parse(annDate)).withTimeAtStartOfDay().toDate(), null, true, 10,
																code, "", id));
													}
													else if (language == EventResultParser.SIMPLIFIED_CHINESE) {
														ret.add(new ScContentEvent(TextUtils.join("_", new String[]{annDate, "10", name}),
																name, name, name_eng,
																new DateTime(sdfOutput.parse(annDate)).withTimeAtStartOfDay().toDate(), null, true, 10,
																code, "", id));
													}

												} catch (Exception ex) {
												}
											}

											// event of type 8, dated on the ex-date
											if (!TextUtils.isEmpty(exDate)) {
												// Runs whatever the type is. The key keeps the
												// announcement date, so the name ABC gives
												// "<annDate>_8_ABC", while the event itself falls on
												// the ex-date.
												try {
													if (language==EventResultParser.ENGLISH) {
													EnContentEvent ev = new EnContentEvent(TextUtils.join("_", new String[]{annDate, "8", name}),
															name, name, name_eng,
															new DateTime(sdfOutput.parse(exDate)).withTimeAtStartOfDay().toDate(), null, true, 8,
															code, "", id);
													ret.add(ev);
												}else if(language==EventResultParser.TRADITIONAL_CHINESE) {
														TcContentEvent ev = new TcContentEvent(TextUtils.join("_", new String[]{annDate, "8", name}),
																name, name, name_eng,
																new DateTime(sdfOutput.parse(exDate)).withTimeAtStartOfDay().toDate(), null, true, 8,
																code, "", id);
														ret.add(ev);
													}
												else if(language==EventResultParser.SIMPLIFIED_CHINESE) {
													ScContentEvent ev = new ScContentEvent(TextUtils.join("_", new String[]{annDate, "8", name}),
															name, name, name_eng,
															new DateTime(sdfOutput.parse(exDate)).withTimeAtStartOfDay().toDate(), null, true, 8,
															code, "", id);
													ret.add(ev);
												}
												}
												catch (Exception ex) {
												}
											}

											// event of type 9, dated on the payment date
											try {
												// An empty payment date adds no type 9 event. Languages
												// other than these three add no event of any type.
												if (!TextUtils.isEmpty(payDate)) {
													if (language == EventResultParser.ENGLISH) {
														EnContentEvent ev = new EnContentEvent(TextUtils.join("_", new String[]{annDate, "9", name}),
																name, name, name_eng,
																new DateTime(sdfOutput.parse(payDate)).withTimeAtStartOfDay().toDate(), null, true, 9,
																code, "", id);
														ret.add(ev);
													} else if (language == EventResultParser.TRADITIONAL_CHINESE) {
														TcContentEvent ev = new TcContentEvent(TextUtils.join("_", new String[]{annDate, "9", name}),
																name, name, name_eng,
																new DateTime(sdfOutput.parse(payDate)).withTimeAtStartOfDay().toDate(), null, true, 9,
																code, "",id);
														ret.add(ev);
													} else if (language == EventResultParser.SIMPLIFIED_CHINESE) {
														ret.add(new ScContentEvent(TextUtils.join("_", new String[]{annDate, "9", name}),
																name, name, name_eng,
																new DateTime(sdfOutput.parse(payDate)).withTimeAtStartOfDay().toDate(), null, true, 9,
																code, "",id));
													}
												}
											}
											catch (Exception ex) {
											}

										}
									}
									catch (Exception ex) {
										// Reached when a date fails to parse or a value cannot be
										// read as a string; the loop goes on with the next record.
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
