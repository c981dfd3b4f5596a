package app.shared.core.module.login.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zalbetor.credit.bean.rspbean.ResultServerTime
import lib.core.app.base.ActivityViewModelHost

/** As SmsSendObserver, for a code sent by voice call. */
class VoiceSendObserver(viewModel: ActivityViewModelHost, sent: MutableLiveData<ResultServerTime>) :
    SmsSendObserver(viewModel, sent)
