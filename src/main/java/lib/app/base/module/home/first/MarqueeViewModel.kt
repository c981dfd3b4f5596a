package lib.app.base.module.home.first

import android.content.Context
import androidx.lifecycle.ViewModel

/** The home's marquee: its texts come from the application's resources. */
class MarqueeViewModel(@JvmField val context: Context) : ViewModel()
