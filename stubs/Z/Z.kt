// Stand-in for the media library's parse error and audio attributes.
package Z

import java.io.IOException

class F_2(message: String?, cause: Throwable?) : IOException(message, cause) {
    companion object {
        @JvmStatic fun b(message: String?, cause: Throwable?) = F_2(message, cause)
    }
}

class d_2
