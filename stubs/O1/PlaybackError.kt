// Stand-in for the media library's RTSP playback error.
package O1

import java.io.IOException

open class c_2 : IOException {
    constructor(message: String) : super(message)
    constructor(cause: Throwable) : super(cause)
}
