package common.app.core.bus

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/** One channel of events per event class; its latest event is kept for late observers. */
object EventBus {
    private val channels = HashMap<Class<*>, Channel<*>>()

    class Channel<T> {
        val liveData = MutableLiveData<T>()

        /** Delivers the event to the channel's observers, on the main thread. */
        fun post(event: T) {
            if (Looper.myLooper() == Looper.getMainLooper()) liveData.value = event else liveData.postValue(event)
        }
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> getBus(type: Class<T>): Channel<T> = channels.getOrPut(type) { Channel<T>() } as Channel<T>
}
