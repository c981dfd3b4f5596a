package com.zalbetor.credit.util.operator.exception;

/**
 * Base class for operator errors. Overriding fillInStackTrace skips trace capture, which makes
 * throwing these cheap.
 */
public class OptException extends RuntimeException {

    public OptException(String msg) {
        super(msg);
    }

    // Don't fill in the stack trace
    @Override public Throwable fillInStackTrace() {
        return this;
    }
}
