package app.core.common.ext

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.zalbetor.credit.util.ViewUtils

/** Makes toolbar this screen's action bar in colorRes (0 keeps the theme's); its navigation goes back. */
fun AppCompatActivity.setupToolbar(toolbar: Toolbar, colorRes: Int = 0) {
    ViewUtils.setupToolbar(this, toolbar, colorRes, 0)
}
