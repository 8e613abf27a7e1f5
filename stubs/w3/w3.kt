// Stand-in for the web view plug-in's JavaScript channel, its API and instance manager.
package w3

import java.util.IdentityHashMap

// b the channel's API.
class x_2(@JvmField val b: Api)

// a the registrar.
class Api(@JvmField val a: Registrar)

// k the instance manager, c the messenger.
class Registrar(@JvmField val k: Any?, @JvmField val c: Any?) {
    fun a() = Codec(k as c_2)
}

// The instances that Dart holds, by identifier.
class c_2 {
    private val ids = IdentityHashMap<Any, Long>()

    fun add(instance: Any): Long = ids.getOrPut(instance) { ids.size.toLong() }

    fun d(instance: Any) = ids.containsKey(instance)

    fun id(instance: Any) = ids[instance]
}

// Encodes a message for Dart: instances it holds go as their identifiers.
class Codec(private val instances: c_2) {
    fun encode(message: Any?): Any? = when (message) {
        is List<*> -> message.map { encode(it) }
        null -> null
        else -> instances.id(message) ?: message
    }
}
