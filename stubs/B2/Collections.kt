// Stand-in for the immutable collections that the media library's RTSP code uses.
package B2

// A read-only list.
class I_2(private val items: List<Any?>) : AbstractList<Any?>() {
    override val size get() = items.size
    override fun get(index: Int) = items[index]

    companion object {
        @JvmStatic fun j(items: Collection<*>) = I_2(items.toList())
    }
}

// Builds an I_2.
class F_2(capacity: Int) {
    private val items = ArrayList<Any?>(capacity)

    fun b(item: Any?): F_2 {
        items.add(item)
        return this
    }

    fun f() = I_2(items)
}

object a0_2 {
    @JvmField val n = I_2(emptyList())
}

object f0_2 {
    // The map of the first n key/value pairs of keysAndValues.
    @JvmStatic fun b(n: Int, keysAndValues: Array<Any>, unused: Any?): Map<Any, Any> =
        (0 until n).associate { keysAndValues[2 * it] to keysAndValues[2 * it + 1] }
}

// Values by key, the keys in the order they were first added.
class ListMultimap {
    @JvmField val m = KeyedLists()

    fun g(key: Any): I_2 = I_2.j(m.lists[key].orEmpty())

    fun put(key: Any, value: Any) {
        m.lists.getOrPut(key) { ArrayList() }.add(value)
    }
}

class KeyedLists {
    val lists = LinkedHashMap<Any, MutableList<Any>>()
    val keys get() = Keys(lists.keys)
}

class Keys(private val keys: Set<Any>) {
    fun g_3(): Iterator<Any> = keys.iterator()
}
