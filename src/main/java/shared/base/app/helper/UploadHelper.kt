package shared.base.app.helper

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.credit.core.media.picker.PickerFactory
import app.credit.core.media.picker.model.CameraConfig
import app.credit.core.media.picker.model.PickConfig
import app.credit.core.media.picker.model.PickResult
import app.credit.core.media.picker.request.PickerRequest
import app.credit.core.media.picker.task.CameraTask
import app.credit.core.media.picker.task.PickTask
import app.credit.core.module.upload.SecondaryViewModel
import com.zalbetor.credit.dialog.BeneficiaryDialog
import com.zalbetor.credit.dialog.BeneficiaryProveDialog
import java.io.File

/** Who receives the loan (1: the user, 2: someone else), chosen in BeneficiaryDialog. */
class UploadHelper(private val uploadViewModel: SecondaryViewModel) {
    var beneficiary = 1
        private set

    fun bindOption(view: TextView?, text: String) {
        view?.text = text
    }

    fun chooseOption(fragment: Fragment, onChosen: (Int) -> Unit) {
        BeneficiaryDialog().setClickListener { type ->
            beneficiary = type
            onChosen(type)
            if (type == 2) askProof(fragment.requireActivity())
        }.show(fragment.childFragmentManager, "beneficiary")
    }

    /** The uploaded picture that proves the beneficiary ("0": none). */
    var imageUrl = "0"
        private set

    init {
        uploadViewModel.uploadResult.observeForever { if (it?.isSuccess() == true) it.data?.resource_id?.let { id -> imageUrl = id } }
    }

    fun showBeneficiary(view: TextView?, text: String) = bindOption(view, text)

    /** type was chosen in BeneficiaryDialog. */
    fun choose(type: Int) {
        beneficiary = type
    }

    /**
     * Someone else receives the loan: BeneficiaryProveDialog asks for the proof, a photo taken (3)
     * or chosen (4), which is uploaded (its id becomes imageUrl), or none for now (5).
     */
    fun askProof(activity: FragmentActivity, onChoice: (Int) -> Unit = {}) {
        BeneficiaryProveDialog().setListener { choice ->
            onChoice(choice)
            if (choice == 3 || choice == 4) pickProof(activity, choice == 3)
        }.show(activity.supportFragmentManager)
    }

    private fun pickProof(activity: FragmentActivity, camera: Boolean) {
        val manager = PickerFactory.create(activity)
        manager.tasks.add(
            if (camera) CameraTask(manager.host, CameraConfig(1, File(activity.cacheDir, "beneficiary_camera.jpg"), true))
            else PickTask(manager.host, PickConfig(1, 0, true, false))
        )
        val request = PickerRequest(manager)
        request.setOutputFile(File(activity.cacheDir, "beneficiary_proof.jpg"))
        request.start { result: PickResult -> result.uri?.path?.let { uploadViewModel.uploadImage(it, PROOF_TYPE) } }
    }

    companion object {
        /** The picture type of a beneficiary's proof. */
        const val PROOF_TYPE = 19
    }
}
