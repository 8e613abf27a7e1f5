// Stand-in for the media library's RTSP response.
package A2

// A response: status c, headers k, body l.
class n_2 {
    @JvmField var c = 0
    @JvmField var k: Any? = null
    @JvmField var l: Any? = null
}
