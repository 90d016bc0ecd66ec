package it.openreply.qmaplibrary.parser.abstracts;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import it.openreply.qmaplibrary.parser.interfaces.CustomJSONParser;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

/**
 * This class provides and abstract solution to parse JSON data to data models list.
 *
 * @param <T> Model class i.e. POI.
 */
public abstract class QMapJSONParser<T> implements CustomJSONParser<List<T>> {
    /**
     * Configured once by the constructor through customizeObjectMapper and then shared by every
     * parse call.
     */
    protected final ObjectMapper OBJECT_MAPPER = new ObjectMapper();
    private final Class<T> clazz;

    /**
     * Creates an instance of QMapJSONParser.
     *
     * @param dataClass Data model class.
     */
    public QMapJSONParser(Class<T> dataClass) {
        // This runs before clazz is assigned and before any subclass constructor body, so
        // overrides must not rely on subclass fields.
        customizeObjectMapper(OBJECT_MAPPER);
        clazz = dataClass;
    }

    @Override
    public List<T> parse(JsonNode jsonTree) {
        List<T> itemList = new LinkedList<>();
        // The tree is expected to hold a "features" array whose elements each carry a "properties"
        // object.
        JsonNode featureList = jsonTree.get("features");
        for (JsonNode jsonFeature : featureList) {
            JsonNode jsonProperties = jsonFeature.get("properties");
            T item = null;
            try {
                // A feature whose properties fail to map is logged and dropped, so the result can
                // hold fewer items than there are features.
                item = OBJECT_MAPPER.treeToValue(jsonProperties, clazz);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (item != null) {
                customizeItemParsing(item, jsonFeature);
                itemList.add(item);
            }
        }
        return itemList;
    }

    /**
     * This method should be used to further parse JSON model item.
     *
     * @param item        Data model item.
     * @param jsonFeature JSON item content.
     */
    protected abstract void customizeItemParsing(T item, JsonNode jsonFeature);

    /**
     * This method should be used to settings configurations and custom deserializers into
     * ObjectMapper object.
     *
     * @param objectMapper ObjectMapper to customize.
     */
    protected abstract void customizeObjectMapper(ObjectMapper objectMapper);
}
