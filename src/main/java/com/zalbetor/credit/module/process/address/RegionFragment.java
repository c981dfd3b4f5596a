package com.zalbetor.credit.module.process.address;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.zalbetor.credit.bean.rspbean.AddreBean;
import com.zalbetor.credit.bean.rspbean.RespAddreBean;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import e.q.n_2;

import app.credit.common.observe.ChangeObserver;
import app.credit.common.module.process.address.AddressChangedCallback;
import app.credit.common.module.process.address.AddressQuery;
import app.credit.common.module.process.address.AddressRepository;
import app.credit.common.module.process.address.AddressRequestCallback;
import app.credit.common.module.process.address.AddressResultHandler;
import app.credit.common.module.process.address.AddressViewModel;
import app.credit.common.request.RequestBuilder;
import app.credit.common.file.ErrorConsumer;
import app.credit.common.file.ResultConsumer;
import app.credit.common.file.CountryCache;

import io.reactivex.internal.operators.flowable.FlowableInternalHelper;

import j.l.b.Intrinsics;

public final class RegionFragment extends BaseAddreFragment {

  @Override
  public LiveData<RespAddreBean> getData() {
    AddressViewModel viewModel = getViewModel();
    n_2<RespAddreBean> liveData = new n_2<>();
    Context context = viewModel.context;
    // The returned LiveData starts empty and is filled later by AddressResultHandler from the
    // local "region" cache, so callers must wait for it rather than read it at once.
    AddressResultHandler result = new AddressResultHandler(liveData);
    // 读取本地 region 文件，结果写入 liveData
    h.c.c_2.g(new CountryCache(context, "region")).n(h.c.v.a.b).j(h.c.o.a.a.a())
        .k(new ResultConsumer(result), ErrorConsumer.INSTANCE, h.c.s.b.a.c, FlowableInternalHelper.RequestMax.INSTANCE);
    return liveData;
  }

  @Override
  public int getLevel() {
    return 1;
  }

  @Override
  public int getTitle() {
    return R.string.vz;
  }

  @Override
  public void itemClick(AddreBean item) {
    Intrinsics.checkNotNullParameter(item, "item");
    int id = item.getId();
    String name = item.getName();
    // A null name becomes empty text, so the callback never receives null.
    if (name == null) name = "";

    // getLevel() always returns 1 here, so the follow-up query always asks for level 2 under the
    // clicked id.
    int level = getLevel() == 1 ? 2 : 1;
    AddressViewModel viewModel = getViewModel();
    n_2 liveData = new n_2<>();
    // Loading is started before the request is sent.
    viewModel.startLoading();
    AddressRepository repository = viewModel.repository;
    viewModel.execute(liveData, RequestBuilder.build(RespAddreBean.class, new AddressQuery(level, id, repository)), new AddressRequestCallback(viewModel, liveData));
    AddressChangedCallback changedFn = new AddressChangedCallback(this, id, name);
    // The query result is handed to AddressChangedCallback along with the clicked id and name.
    liveData.f(this, new ChangeObserver<>(liveData, changedFn));
  }
}
