package common.app.core.bus

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * App-wide events: one live value per event class, shared by whoever posts or observes it.
 */
object EventBus {
    private val channels = HashMap<Class<*>, MutableLiveData<*>>()

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> get(type: Class<T>): Channel<T> = synchronized(channels) {
        channels.getOrPut(type) { Channel<T>() } as Channel<T>
    }

    @JvmStatic
    fun <T> getLiveData(type: Class<T>): MutableLiveData<T> = get(type)

    @JvmStatic
    fun <T> removeObserver(type: Class<T>, observer: Observer<T>?) {
        if (observer != null) get(type).removeObserver(observer)
    }

    @JvmStatic
    fun <T> getEvent(type: Class<T>): MutableLiveData<T> = get(type)

    @JvmStatic
    fun <T> forClass(type: Class<T>): MutableLiveData<T> = get(type)

    @JvmStatic
    fun <T> getChannel(type: Class<T>): MutableLiveData<T> = get(type)

    @JvmStatic
    fun <T> observable(type: Class<T>): MutableLiveData<T> = get(type)

    @JvmStatic
    fun <T> unregister(type: Class<T>, observer: Observer<T>?) = removeObserver(type, observer)

    /** The channel of an event class, to post to or observe. */
    @JvmStatic
    fun <T> of(type: Class<T>): Channel<T> = get(type)

    /** An event class's live value, with its posting side. */
    class Channel<T> : MutableLiveData<T>() {
        val liveData: MutableLiveData<T> get() = this

        /** Delivers the event to the observers, on the main thread. */
        fun post(event: T) {
            if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) liveData.value = event else liveData.postValue(event)
        }
    }

    @JvmStatic
    fun <T> getBus(type: Class<T>): Channel<T> = of(type)

    @JvmStatic
    fun <T> with(type: Class<T>): Channel<T> = of(type)

    /** Stops the subscription's events. */
    @JvmStatic
    fun <T> unsubscribe(type: Class<T>, subscription: Observer<T>) = removeObserver(type, subscription)
}
