package app.credit.core.media.picker

import app.credit.core.media.picker.task.PickerTask

/** What a picker request runs: its tasks, in order, for the screen (host). */
class PickerManager(val host: PickerHost) {
    val tasks: MutableList<PickerTask> = arrayListOf()
}
