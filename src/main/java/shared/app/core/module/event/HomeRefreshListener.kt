package shared.app.core.module.event

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zalbetor.credit.module.home.BaseHomeFragment

/** A pull on the home's refresh layout reloads what the shown home page loads on a pull. */
class HomeRefreshListener(private val fragment: BaseHomeFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.onPullToRefresh()
    }
}
