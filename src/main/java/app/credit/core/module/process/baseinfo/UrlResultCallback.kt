package app.credit.core.module.process.baseinfo

/**
 * A proof picture fetched again from its url: its local path (empty when it could not be had) is
 * published (photoResult), and the form's picture slot with it (photoInfoData).
 */
class UrlResultCallback(private val viewModel: BaseInfoViewModel) : (String) -> Unit {
    override fun invoke(path: String) {
        viewModel.photoResult.value = path
        viewModel.photoInfoData.value = viewModel.photoInfo
    }
}
