// Stand-in for the media library's string joiner and RTSP response.
package A2

class e_2(private val separator: String) {
    fun b(parts: Iterable<*>) = parts.joinToString(separator)
}

// A response: status c, headers k, body l.
class n_2 {
    @JvmField var c = 0
    @JvmField var k: Any? = null
    @JvmField var l: Any? = null
}
