/*
 * Adds no members to FillInInfoProgressImpl and only gives it a separate type name.
 */
package com.zalbetor.credit.bean.rspbean;

import com.zalbetor.credit.bean.FillInInfoProgressImpl;

public final class ReloanSubmitStatus extends FillInInfoProgressImpl {}
