/*
 * Operator exception whose fixed message says too many files were selected.
 */
package com.zalbetor.credit.util.operator.exception;

public final class QuantityOverflowException extends OptException {

    public QuantityOverflowException() {
        super("Too many files selected");
    }
}
