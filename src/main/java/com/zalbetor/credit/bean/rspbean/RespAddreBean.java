/*
 * Response wrapper adding a list of AddreBean entries to the inherited server time; the list may
 * be null.
 */
package com.zalbetor.credit.bean.rspbean;

import java.util.ArrayList;

public final class RespAddreBean extends ResultServerTime {
       private ArrayList<AddreBean> list;

       public final ArrayList<AddreBean> getList() {
              return this.list;
       }

       public final void setList(ArrayList<AddreBean> arrayList) {
              this.list = arrayList;
       }
}
