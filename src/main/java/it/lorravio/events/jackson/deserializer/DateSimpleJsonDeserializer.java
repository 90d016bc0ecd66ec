package it.lorravio.events.jackson.deserializer;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public class DateSimpleJsonDeserializer extends JsonDeserializer<Date> {
    // Pattern only: a SimpleDateFormat is not thread-safe, so each call makes its own.
    private final static String format = "dd/MM/yyyy";

    @Override
    public Date deserialize(JsonParser parser, DeserializationContext context) throws IOException {
        Date date = null;
        try {
            // Anything after the first dot is dropped before matching the day/month/year pattern.
            String dateString = parser.getText().split(Pattern.quote("."))[0];
            date = new SimpleDateFormat(format).parse(dateString);
        } catch (Exception e) {
            //Exception when the format does not match to text
        }
        // Null when the text does not match; the parse exception is swallowed.
        return date;
    }


}
