/*
 * Provides a process-wide event bus keyed by string event type. Registering appends a handler
 * entry to that type's list, and posting invokes each entry of that type in registration order
 * with one shared parameter. Entries tied to a LifecycleOwner are removed when it reaches
 * ON_DESTROY. unRegisterEvent drops every handler of a type at once.
 */
package cm.lib.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

typealias BusBlock<R> = (Any) -> R

object Bus {

    data class BusEntry<out R : Any>(val eventType: String, val block: BusBlock<R>)

    private val map = mutableMapOf<String, MutableList<BusEntry<*>>>()

    /**
     * Without params a fresh Object is passed, and a type with no entries does nothing.
     */
    fun postEvent(eventType: String, params: Any = Any()) {
        map[eventType]?.forEach {
            it?.block?.invoke(params)
        }
    }

    fun <R : Any> registerEventType(eventType: String, block: BusBlock<R>) {
        // With a null owner, the entry stays until unRegisterEvent removes its whole type.
        registerEventType(null, eventType, block)
    }

    fun unRegisterEvent(eventType: String) {
        map.remove(eventType)
    }

    fun <R : Any> registerEventType(
        owner: LifecycleOwner?,
        eventType: String,
        block: BusBlock<R>
    ) {
        var list = map[eventType]
        if (list == null) {
            list = mutableListOf()
            map[eventType] = list
        }
        // Keeping this entry lets the destroy observer remove just this handler from the shared
        // list.
        val entry = BusEntry(eventType, block)
        list.add(entry)
        if (owner?.lifecycle != null) {
            owner.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    when (event) {
                        Lifecycle.Event.ON_DESTROY -> {
                            // Removing the observer first keeps it from reacting to further
                            // events.
                            owner.lifecycle.removeObserver(this)
                            map[eventType]?.remove(entry)
                        }
                        else -> {
                        }
                    }
                }
            })
        }
    }

}
