// Stand-in for the media library's time conversion and value consumer.
package c0

object I_2 {
    const val TIME_UNSET = -9223372036854775807L

    // Milliseconds to microseconds; the unset time stays as it is.
    @JvmStatic fun N(ms: Long) = if (ms == TIME_UNSET) ms else ms * 1000
}

fun interface g_2 {
    fun accept(value: Any?)
}
