/*
 * Maps a list of CalculateStageRepayInfo to StageItemData by calling toRepeatLoanStageItemData on
 * each element in order, and returns the result in a new list.
 */
package com.zalbetor.credit.bean.rspbean;

import base.loan.ui.repeat.stage.StageItemData;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class RspRepayInfoKt {
    public static final ArrayList<StageItemData> toStageItemData(ArrayList<CalculateStageRepayInfo> arrayList) {
        // An empty input returns a fresh empty list, not the input itself.
        if (arrayList.isEmpty()) {
            return new ArrayList<>();
        }
        // collectionSizeOrDefault sizes the buffer to the input's size and uses 10 only when
        // handed a non-collection iterable.
        ArrayList mapped = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            mapped.add(((CalculateStageRepayInfo) iterator.next()).toRepeatLoanStageItemData());
        }
        ArrayList<StageItemData> result = new ArrayList<>();
        result.addAll((Collection) mapped);
        return result;
    }
}
