/*
 * Unchecked exception with a message and an optional cause; the one-argument constructor passes a
 * null cause.
 */
package com.zalbetor.credit.util.image.exception;

public class BaseException extends RuntimeException {

    public BaseException(String message) {
        this(message, null);
    }

    public BaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
