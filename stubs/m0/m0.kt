// Stand-in for the media library's HLS source, playlist tracker and playlist URL.
package m0

import android.net.Uri

// l holds the tracker.
class q_2(@JvmField val l: TrackerHolder)

// c the playlist tracker.
class TrackerHolder(@JvmField val c: Any?)

// k.m: the bundle of each playlist URL.
class k_2 {
    @JvmField val k = Bundles()
}

class Bundles {
    @JvmField val m = HashMap<Uri, n0.b_2>()
}

// v a playlist URL.
class j_2(@JvmField val v: Uri)
