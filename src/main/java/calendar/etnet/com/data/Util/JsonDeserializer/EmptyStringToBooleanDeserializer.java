package calendar.etnet.com.data.Util.JsonDeserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/** Reads "1"/"true" (or a JSON true) as true; an empty text, "0" and anything else give false. */
public class EmptyStringToBooleanDeserializer implements JsonDeserializer<Boolean> {
    @Override
    public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsString also accepts a JSON number or boolean, so 1 and true arrive as "1" and
        // "true".
        String text = json.getAsString().trim();
        // After trimming, " 1 " and "TRUE" give true, but "yes" or "2" give false.
        return "1".equals(text) || "true".equalsIgnoreCase(text);
    }
}
