/*
 * Operator exception that carries the fixed message "No data".
 */
package com.zalbetor.credit.util.operator.exception;

public final class NoDataException extends OptException {

    public NoDataException() {
        super("No data");
    }
}
