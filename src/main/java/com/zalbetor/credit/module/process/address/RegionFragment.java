/*
 * First address-picker step: lists regions read from a local file. When one is picked, it asks the
 * server, through the shared address view model, for the next address level under it.
 */
package com.zalbetor.credit.module.process.address;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.zalbetor.credit.bean.rspbean.AddreBean;
import com.zalbetor.credit.bean.rspbean.RespAddreBean;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import androidx.lifecycle.MutableLiveData;

import app.credit.common.observe.ChangeObserver;
import app.credit.common.module.process.address.AddressChangedCallback;
import app.credit.common.module.process.address.AddressQuery;
import app.credit.common.module.process.address.AddressRepository;
import app.credit.common.module.process.address.AddressRequestCallback;
import app.credit.common.module.process.address.AddressResultHandler;
import app.credit.common.module.process.address.AddressViewModel;
import com.zalbetor.credit.net.RequestBuilder;
import app.credit.common.file.ErrorConsumer;
import app.credit.common.file.ResultConsumer;
import app.credit.common.file.CountryCache;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

public final class RegionFragment extends BaseAddreFragment {

  @Override
  public LiveData<RespAddreBean> getData() {
    AddressViewModel viewModel = getViewModel();
    MutableLiveData<RespAddreBean> liveData = new MutableLiveData<>();
    Context context = viewModel.context;
    AddressResultHandler result = new AddressResultHandler(liveData);
    // 读取本地 region 文件，结果写入 liveData
    Flowable.fromCallable(new CountryCache(context, "region")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ResultConsumer(result), ErrorConsumer.INSTANCE, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);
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
    if (name == null) name = "";

    // getLevel() here always returns 1, so the query asks for level 2, the children of the picked
    // region.
    int level = getLevel() == 1 ? 2 : 1;
    AddressViewModel viewModel = getViewModel();
    MutableLiveData<RespAddreBean> liveData = new MutableLiveData<>();
    // The loading state starts before the request, and AddressRequestCallback receives the outcome
    // for this same liveData.
    viewModel.startLoading();
    AddressRepository repository = viewModel.repository;
    viewModel.execute(liveData, RequestBuilder.build(RespAddreBean.class, new AddressQuery(level, id, repository)), new AddressRequestCallback(viewModel, liveData));
    AddressChangedCallback changedFn = new AddressChangedCallback(this, id, name);
    // The observer is tied to this fragment's lifecycle. ChangeObserver hands each change to
    // AddressChangedCallback along with the picked id and name.
    liveData.observe(this, new ChangeObserver<>(liveData, changedFn));
  }
}
