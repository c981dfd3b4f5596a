/*
 * Base class shared by many response types here, holding the server timestamp as a long that stays
 * 0 until set.
 */
package com.zalbetor.credit.bean.rspbean;

public class ResultServerTime {

       private long server_time;

       public final long getServer_time() {
              return this.server_time;
       }


       public final void setServer_time(long server_time) {
              this.server_time = server_time;
       }
}
