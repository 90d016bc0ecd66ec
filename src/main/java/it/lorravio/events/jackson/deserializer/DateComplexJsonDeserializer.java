package it.lorravio.events.jackson.deserializer;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Deserializes a date-time with optional fraction, falling back to a bare time of day.
 */
public class DateComplexJsonDeserializer extends JsonDeserializer<Date> {
    private final static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    private final static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSSSSS");

    @Override
    public Date deserialize(JsonParser parser, DeserializationContext context) throws IOException {
        Date date = null;
        try {
            // Cuts the text at the first dot, so a trailing fraction such as ".123" is dropped;
            // text without a dot is used whole.
            String dateString = parser.getText().split(Pattern.quote("."))[0];
            date = format.parse(dateString);
        } catch (Exception e) {
            //Exception when the first format does not match to text
            try {
                // The fallback re-reads the full text, fraction included, and parses it as a time
                // of day only.
                String dateString = parser.getText();
                date = timeFormat.parse(dateString);
            } catch (Exception e1) {
                //Exception when both date formats do not match to text
            }
        }
        // Null when neither pattern matches; parse errors never propagate.
        return date;

    }


}
