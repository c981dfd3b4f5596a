/*
 * Tracks progress through numbered steps: the response lists each step's finish flag, id and
 * progress, plus a count of steps left. getCurrStep derives the current step from the finished
 * entries, and ProcessStatus maps each id to a drawable and a string resource for display.
 */
package com.zalbetor.credit.bean.rspbean;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import java.util.ArrayList;

public final class RspProcessStatus extends ResultServerTime {
       private ArrayList<ProcessStatus> finish_status;
       /**
        * Stored and returned as is; getCurrStep does not use it.
        */
       private int left_step;

       // starts at 1 and adds one per finished step, not counting step 1010
       public final int getCurrStep() {
              ArrayList<ProcessStatus> arrayList = this.finish_status;
              // A null or empty list gives 1. With entries 1001 finished, 1010 finished and 1002
              // unfinished, only 1001 counts, so the result is 2, whatever the list order.
              if (arrayList == null) {
                     return 1;
              }
              int step = 1;
              int size = arrayList.size();
              if (size > 0) {
                     int index = 0;
                     do {
                            int next = index + 1;
                            ProcessStatus processStatus = arrayList.get(index);
                            if (processStatus.getFinish() && processStatus.getId() != 1010) {
                                   step++;
                            }
                            index = next;
                     } while (index < size);
              }
              return step;
       }

       public final ArrayList<ProcessStatus> getFinish_status() {
              return this.finish_status;
       }

       public final int getLeft_step() {
              return this.left_step;
       }

       public final void setFinish_status(ArrayList<ProcessStatus> arrayList) {
              this.finish_status = arrayList;
       }

       public final void setLeft_step(int left_step) {
              this.left_step = left_step;
       }

       public static final class ProcessStatus {
              private boolean finish;
              private int id;
              private int progress;
              private final int MAX_PROGRESS = 4;

              public final boolean getFinish() {
                     return this.finish;
              }

              public final int getId() {
                     return this.id;
              }

              /**
               * Each listed id has its own drawable except 1010 and 1011, which share one; any
               * other id gives -1, which is not a resource, so a caller has to test for it.
               */
              public final int getItemDrawableRes() {
                     int id = this.id;
                     return id != 1001 ? id != 1002 ? id != 1004 ? id != 1005 ? (id != 1010 && id != 1011) ? id != 104 ? id != 105 ? id != 106 ? id != 107 ? -1 : R.drawable.cn : R.drawable.d0 : R.drawable.d6 : R.drawable.d9 : R.drawable.jl : R.drawable.kf : R.drawable.jn : R.drawable.jv : R.drawable.lg;
              }

              public final int getItemTextRes() {
                     int id = this.id;
                     // 1010 and 1011 share a text, and 104 and 107 share a text even though they
                     // have different drawables; unknown ids give -1.
                     return id != 1001 ? id != 1002 ? id != 1004 ? id != 1005 ? (id != 1010 && id != 1011) ? (id != 104 && id != 107) ? id != 105 ? id != 106 ? -1 : R.string.x9 : R.string.gf : R.string.b8 : R.string.v8 : R.string.vb : R.string.v9 : R.string.v_ : R.string.vd;
              }

              public final int getProgress() {
                     // Capped at MAX_PROGRESS: a stored 6 reads as 4, 2 stays 2, and negatives
                     // pass through.
                     return Math.min(this.progress, this.MAX_PROGRESS);
              }

              public final void setFinish(boolean finish) {
                     this.finish = finish;
              }

              public final void setId(int id) {
                     this.id = id;
              }

              public final void setProgress(int progress) {
                     this.progress = progress;
              }
       }
}
