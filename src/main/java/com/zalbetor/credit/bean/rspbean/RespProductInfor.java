/*
 * Lists suitable products with a raise-quota number and a server time. It keeps its own
 * server_time field rather than extending ResultServerTime, and it has no setters.
 */
package com.zalbetor.credit.bean.rspbean;

import java.util.List;

public final class RespProductInfor {
       private List<ProductInfor> product_suitable;
       private int raise_quota;
       private long server_time;

       public final List<ProductInfor> getProduct_suitable() {
              return this.product_suitable;
       }

       public final int getRaise_quota() {
              return this.raise_quota;
       }

       public final long getServer_time() {
              return this.server_time;
       }
}
