// Stand-in for the media library's RTSP message listener and audio sink classes.
package i0

import android.content.Context
import android.media.AudioDeviceInfo
import com.google.common.collect.ImmutableMap

// As the client's message listener, l_3 is the client; built (headers, description, 26, false),
// it is a DESCRIBE reply.
class B_2(@JvmField val l_3: Any?, @JvmField val b: Any?, kind: Int, flag: Boolean) {

    // A DESCRIBE reply: set up the session over TCP.
    fun e0(reply: B_2) {
        val client = l_3 as s0.m_2
        client.x = 0
        val transport = ImmutableMap.of("Transport", "RTP/AVP/TCP;unicast;interleaved=0-1")
        client.p.l(client.p.g(10, client.t, transport, client.q))
    }

    // A PAUSE reply.
    fun f0() {
        (l_3 as s0.m_2).x = 1
    }
}

// The audio sink; h receives the output's capabilities.
class y_2(@JvmField val h: CapabilitiesReceiver?)

// a the context, j the audio attributes, i the routed device.
class CapabilitiesReceiver(@JvmField val a: Context, @JvmField val j: Any?) {
    @JvmField var i: AudioDeviceInfo? = null
    var capabilities: b_2? = null

    fun a(capabilities: b_2) {
        this.capabilities = capabilities
    }
}

// What an output can play.
data class b_2(val maxChannelCount: Int) {
    companion object {
        @JvmStatic fun b(context: Context, attributes: Z.d_2, device: AudioDeviceInfo) =
            b_2(if (device.type == AudioDeviceInfo.TYPE_HDMI) 8 else 2)
    }
}
