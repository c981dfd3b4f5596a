/*
 * Final address-picker step: choosing an entry here returns the whole selection to the calling
 * screen and closes the picker.
 */
package com.zalbetor.credit.module.process.address;

import android.app.Activity;
import android.content.Intent;

import com.zalbetor.credit.bean.rspbean.AddreBean;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import kotlin.jvm.internal.Intrinsics;

public final class ProvinceFragment extends BaseAddreFragment {

  @Override
  public int getLevel() {
    return 2;
  }

  @Override
  public int getTitle() {
    return R.string.vh;
  }

  @Override
  public void itemClick(AddreBean item) {
    Intrinsics.checkNotNullParameter(item, "item");
    AddressSelectActivity addressSelectActivity = (AddressSelectActivity) getCurrentActivity();
    if (addressSelectActivity != null) {
      Intent intent = new Intent();
      // The extras ids and addres carry the chosen id and name merged by the base class's appendId
      // and appendSelect. A null name is sent as an empty string, and nothing is returned when
      // there is no current activity.
      intent.putExtra("ids", appendId(item.getId()));
      String address = item.getName();
      if (address == null) address = "";
      intent.putExtra("addres", appendSelect(address));
      addressSelectActivity.setResult(Activity.RESULT_OK, intent);
      addressSelectActivity.finish();
    }
  }
}
