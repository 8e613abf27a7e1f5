// Stand-in for the media library's HLS playlist bundle.
package n0

import android.net.Uri
import java.net.URL

// r: a load is pending.
class b_2(private val url: Uri) {
    @JvmField var r = false
    var playlist: String? = null

    fun c(allowDeliveryDirectives: Boolean) {
        if (!r) d(url)
    }

    fun d(uri: Uri) {
        playlist = URL(uri.toString()).readText()
    }
}
