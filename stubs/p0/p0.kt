// Stand-in for a library's task runner, lock holder and latest value.
package p0

import java.util.concurrent.atomic.AtomicReference

// Told before each task.
class l_2 {
    var told = 0

    fun s() {
        told++
    }
}

// a the lock; b() counts entries.
class f_2 {
    @JvmField val a = Any()
    var entries = 0

    fun b() {
        entries++
    }
}

// G the base value, M the latest value.
class q_2(@JvmField val G: Long) {
    @JvmField val M = AtomicReference<Any?>()

    fun R(input: C0.d_2, base: Long, offset: Long) = input.position + base + offset
}
