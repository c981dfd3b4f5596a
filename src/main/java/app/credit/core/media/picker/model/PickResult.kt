package app.credit.core.media.picker.model

import android.net.Uri

/** The picture written to the request's output file (uri), and where it was taken from (sourceUri). */
class PickResult(val uri: Uri?, val sourceUri: Uri?)
