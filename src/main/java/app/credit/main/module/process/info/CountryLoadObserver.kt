package app.credit.main.module.process.info

import app.credit.core.module.process.baseinfo.BaseInfoViewModel
import com.base.util.JsonUtils
import com.zalbetor.credit.bean.rspbean.HomeLandBean

/** The cached countries file's text, parsed and published as the view model's result. */
class CountryLoadObserver(private val viewModel: BaseInfoViewModel) : (String) -> Unit {
    override fun invoke(json: String) {
        JsonUtils.fromJson(json, HomeLandBean::class.java)?.let { viewModel.result.value = it }
    }
}
