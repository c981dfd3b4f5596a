package com.zalbetor.credit.module.process.address;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.bean.rspbean.AddreBean;
import com.zalbetor.credit.bean.rspbean.RespAddreBean;
import com.zalbetor.credit.module.adapter.CountryDecoration;

import java.util.ArrayList;

/** A level's places: kept as the fragment's full list and shown. */
final class AddressObserver implements Observer<RespAddreBean> {
    private final BaseAddreFragment fragment;

    AddressObserver(BaseAddreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(RespAddreBean bean) {
        ArrayList<AddreBean> list = bean == null || bean.getList() == null ? new ArrayList<>() : bean.getList();
        fragment.setAddressList(list);
        if (fragment.getView() == null) {
            return;
        }
        RecyclerView recyclerView = fragment.getView().findViewById(R.id.a2y);
        ((AddressAdapter) recyclerView.getAdapter()).updateData(list);
        recyclerView.addItemDecoration(new CountryDecoration(list, false, 2), 0);
    }
}
