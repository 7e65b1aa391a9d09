package calendar.etnet.com.data.Util.JsonDeserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/** Reads an integer given as a number or a text; an empty text gives -1. */
public class EmptyStringToMinusOneDeserializer implements JsonDeserializer<Integer> {
    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String text = json.getAsString().trim();
        // Blank text gives -1; text such as "1.5" throws NumberFormatException, which is not
        // caught here.
        return text.isEmpty() ? -1 : Integer.parseInt(text);
    }
}
