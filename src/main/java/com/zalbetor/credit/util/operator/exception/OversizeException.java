/*
 * Operator exception whose fixed message says the selected file is too large.
 */
package com.zalbetor.credit.util.operator.exception;

public final class OversizeException extends OptException {

    public OversizeException() {
        super("The selected file is too large");
    }
}
