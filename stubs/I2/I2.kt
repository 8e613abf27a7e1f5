// Stand-in for the media library's audio routing listener and the Flutter plug-ins' message channel.
package I2

import android.media.AudioRouting
import android.media.AudioTrack
import android.os.Handler
import i0.o_2

class b_2 {
    @JvmField var m: Any?
    @JvmField var n: Any?
    @JvmField val l: Any?

    // Listens to the routing of track for renderer, posting to handler; n is null once released.
    constructor(track: AudioTrack, renderer: Z2.c_2, handler: Handler) {
        m = handler
        n = track
        l = renderer
        track.addOnRoutingChangedListener(AudioRouting.OnRoutingChangedListener { o_2(1, this, it).run() }, handler)
    }

    // The channel name on messenger, its messages encoded by codec.
    constructor(messenger: j3.f_2, name: String, codec: w3.Codec, taskQueue: Any?) {
        m = messenger
        n = name
        l = codec
    }

    fun v(message: Any?, reply: w0.u0_2?) {
        (m as j3.f_2).send(n as String, (l as w3.Codec).encode(message), reply)
    }
}
