package com.solrivia.toolkit;

/**
 * Hands the text on unchanged.
 */
public class RawJsonStringDeserialization implements JsonStringDeserialization<String> {

    @Override
    public String deserialize(String jsonString) {
        return jsonString;
    }
}
