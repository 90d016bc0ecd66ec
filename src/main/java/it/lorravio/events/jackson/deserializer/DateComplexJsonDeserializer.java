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
    // Patterns only: a SimpleDateFormat is not thread-safe, so each call makes its own.
    private final static String format = "yyyy-MM-dd'T'HH:mm:ss";
    private final static String timeFormat = "HH:mm:ss.SSS";

    @Override
    public Date deserialize(JsonParser parser, DeserializationContext context) throws IOException {
        Date date = null;
        try {
            // Cuts the text at the first dot, so a trailing fraction such as ".123" is dropped;
            // text without a dot is used whole.
            String dateString = parser.getText().split(Pattern.quote("."))[0];
            date = new SimpleDateFormat(format).parse(dateString);
        } catch (Exception e) {
            //Exception when the first format does not match to text
            try {
                // The fallback re-reads the full text and parses it as a time of day only; the
                // fraction (e.g. six digits of microseconds) is cut or padded to milliseconds.
                String dateString = (parser.getText() + "000").replaceFirst("(\\.\\d{3})\\d*$", "$1");
                date = new SimpleDateFormat(timeFormat).parse(dateString);
            } catch (Exception e1) {
                //Exception when both date formats do not match to text
            }
        }
        // Null when neither pattern matches; parse errors never propagate.
        return date;

    }


}
