/*
 * Response wrapper adding a list of CardBean entries to the inherited server time; the list may be
 * null until set.
 */
package com.zalbetor.credit.bean.rspbean;

import java.util.ArrayList;

public final class RespCardList extends ResultServerTime {
       private ArrayList<CardBean> card_list;

       public final ArrayList<CardBean> getCard_list() {
              return this.card_list;
       }

       public final void setCard_list(ArrayList<CardBean> arrayList) {
              this.card_list = arrayList;
       }
}
