package com.solrivia.toolkit;

public interface JsonStringDeserialization<T> {

    /**
     * Returns null when the text cannot be read.
     */
    T deserialize(String jsonString);
}
