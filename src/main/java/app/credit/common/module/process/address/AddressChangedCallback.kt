/*
 * Opens the province level from a region's answer. The region's id (as text), its name and the
 * province list serialized to JSON become the arguments of a new ProvinceFragment, which the
 * hosting activity shows.
 */
package app.credit.common.module.process.address

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.base.util.JsonUtils
import com.zalbetor.credit.base.BaseFragmentActivity
import com.zalbetor.credit.bean.rspbean.RespAddreBean
import com.zalbetor.credit.module.process.address.BaseAddreFragment
import com.zalbetor.credit.module.process.address.ProvinceFragment

/** A region was chosen: its provinces open in the next level, which carries the region's id and name. */
class AddressChangedCallback(private val fragment: Fragment, private val id: Int, private val name: String) : (RespAddreBean) -> Unit {
    override fun invoke(provinces: RespAddreBean) {
        // Does nothing when the fragment has no activity or its activity isn't a
        // BaseFragmentActivity, since showToFragment belongs to that class.
        val activity = fragment.activity as? BaseFragmentActivity ?: return
        val args = Bundle().apply {
            putString(BaseAddreFragment.EXTRA_ID, id.toString())
            putString(BaseAddreFragment.EXTRA_SELECT, name)
            // The list travels as a JSON string, so the next level must parse it back into
            // RespAddreBean.
            putString(BaseAddreFragment.EXTRA_LIST, JsonUtils.toJson(provinces))
        }
        activity.showToFragment(Fragment.instantiate(activity, ProvinceFragment::class.java.name, args) as ProvinceFragment)
    }
}
