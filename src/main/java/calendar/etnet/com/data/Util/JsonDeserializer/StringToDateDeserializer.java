/*
 * Turns JSON date text into a Date, reading the fields as Hong Kong time and picking the pattern
 * by length; a parse failure is wrapped in JsonParseException so Gson reports it.
 */
package calendar.etnet.com.data.Util.JsonDeserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads the servers' "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd") text, which is Hong Kong time, into a
 * Date; an empty text gives null.
 */
public class StringToDateDeserializer implements JsonDeserializer<Date> {
    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String text = json.getAsString().trim();
        if (text.isEmpty()) {
            return null;
        }
        // A ten-character date-only text takes the short pattern and gives midnight Hong Kong
        // time; anything longer must carry the time.
        String pattern = text.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        // A new formatter on each call shares no state between threads, since SimpleDateFormat is
        // not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Hong_Kong"));
        try {
            return format.parse(text);
        } catch (ParseException e) {
            throw new JsonParseException(e);
        }
    }
}
