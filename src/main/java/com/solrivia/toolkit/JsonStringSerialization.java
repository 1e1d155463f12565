/*
 * Turns an object of type T into its JSON text; it is the counterpart of
 * JsonStringDeserialization.
 */
package com.solrivia.toolkit;

public interface JsonStringSerialization<T> {

    String serialize(T object);
}
