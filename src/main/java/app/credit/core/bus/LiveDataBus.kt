package app.credit.core.bus

import androidx.lifecycle.MutableLiveData

/** One live channel per event class: what is posted reaches its observers on the main thread. */
object LiveDataBus {
    class Channel<T> : MutableLiveData<T>() {
        fun post(event: T) = postValue(event)
    }

    private val channels = HashMap<Class<*>, Channel<*>>()

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> get(type: Class<T>): Channel<T> = synchronized(channels) {
        channels.getOrPut(type) { Channel<T>() } as Channel<T>
    }
}
