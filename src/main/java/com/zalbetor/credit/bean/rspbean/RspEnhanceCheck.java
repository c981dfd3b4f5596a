/*
 * Holds one flag saying whether an enhanced check is needed, false by default.
 */
package com.zalbetor.credit.bean.rspbean;

public final class RspEnhanceCheck extends ResultServerTime {
       private boolean need_enhance;

       public final boolean getNeed_enhance() {
              return this.need_enhance;
       }
}
