// Stand-in for Fabric API's event (Fabric is not served by any registry here): the listeners
// registered with it, which the example host calls.
package net.fabricmc.fabric.api.event

class Event<T> {
    val listeners = mutableListOf<T>()

    fun register(listener: T) {
        listeners += listener
    }
}
