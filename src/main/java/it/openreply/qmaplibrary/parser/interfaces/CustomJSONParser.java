package it.openreply.qmaplibrary.parser.interfaces;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Interface used to provide a custom JSON parser.
 *
 * @param <R> Type of the returned object.
 */
public interface CustomJSONParser<R> {

    /**
     * Provides the JSON parsing.
     *
     * @param jsonTree JSON tree.
     * @return R
     */
    R parse(JsonNode jsonTree);
}
