package core.credit.app.ext

import android.content.Context
import android.text.SpannableStringBuilder

/** Makes the first clickText in builder tappable (in the link colour); a tap runs onClick. */
fun addClickableSpan(context: Context, builder: SpannableStringBuilder, clickText: String, onClick: () -> Unit) =
    app.credit.main.util.addClickableSpan(context, builder, clickText, onClick)
