/*
 * A checked exception that carries only a message about a URL.
 */
package com.tornerel.tax.link;

public class UnsupportedUrlException extends Exception {
    public UnsupportedUrlException(String message) {
        super(message);
    }
}
