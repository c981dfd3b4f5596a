/*
 * Lists five modes for handling dialogs; no behaviour is attached here.
 */
package com.zalbetor.credit.manager.dialog;

public enum DialogHandleMode {
    REMOVE_OTHERS,
    SAME_PRIORITY_REMOVE_OTHERS,
    ALL_PRIORITY_FIRST,
    SAME_PRIORITY_FIRST,
    SAME_PRIORITY_LAST;
}
