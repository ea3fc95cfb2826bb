/*
 * Converts Joda DateTime values to and from JSON strings for Gson, using one shared pattern: date,
 * then 24-hour time to the second, with no zone or offset. Both directions use FORMATTER, so a
 * value written by serialize can be read back by deserialize, but milliseconds are dropped and the
 * zone is not carried in the string.
 */
package pl.zenteno.android.fitman.helpers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import app.util.FitLog;

public class JodaDateTimeConverter implements JsonDeserializer<DateTime>,
                                              JsonSerializer<DateTime> {

    public static final String TAG = FitLog.buildTag("JodaDateTimeConverter");

    public static final DateTimeFormatter FORMATTER = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");

    @Override
    public DateTime deserialize(JsonElement json, Type type,
                                JsonDeserializationContext context) throws JsonParseException {
        // A string that does not match the pattern makes Joda's parser throw
        // IllegalArgumentException rather than JsonParseException. The parsed value is placed in
        // the formatter's default zone.
        return FORMATTER.parseDateTime(json.getAsString());
    }

    @Override
    public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
        String date = FORMATTER.print(src);
        return new JsonPrimitive(date);
    }
}
