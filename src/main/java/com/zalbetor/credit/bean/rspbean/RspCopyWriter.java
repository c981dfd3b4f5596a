/*
 * Text content keyed by a resource id, with res_id starting empty; @Keep stops code shrinking from
 * removing or renaming the class.
 */
package com.zalbetor.credit.bean.rspbean;

import androidx.annotation.Keep;

@Keep
public final class RspCopyWriter extends ResultServerTime {

       private String res_id = "";

       private String content;

       public final String getContent() {
              return this.content;
       }

       public final String getRes_id() {
              return this.res_id;
       }
}
