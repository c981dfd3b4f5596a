/*
 * Adds nothing to FillInInfoProgressImpl; it only gives this response its own type.
 */
package com.zalbetor.credit.bean.rspbean;

import com.zalbetor.credit.bean.FillInInfoProgressImpl;

public final class ResultRfcInfo extends FillInInfoProgressImpl {
}
