/*
 * Adds nothing to FillInInfoProgressImpl; unlike its siblings it is not final, so other types can
 * extend it.
 */
package com.zalbetor.credit.bean.rspbean;

import com.zalbetor.credit.bean.FillInInfoProgressImpl;

public class ResultUploadInfo extends FillInInfoProgressImpl {
}
