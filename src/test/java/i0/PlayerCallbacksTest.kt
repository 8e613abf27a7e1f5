package i0

import android.media.AudioDeviceInfo
import android.media.AudioFormat
import android.media.AudioTrack
import android.net.Uri
import android.os.Handler
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.AudioDeviceInfoBuilder
import org.robolectric.shadows.ShadowAudioTrack

@RunWith(RobolectricTestRunner::class)
class PlayerCallbacksTest {
    @get:Rule val folder = TemporaryFolder()

    private fun device(type: Int) = AudioDeviceInfoBuilder.newBuilder().setType(type).build()

    @Test
    fun disabledAudioRendererSendsEvent1013() {
        val period = w0.I_2()
        val analytics = C0.Analytics(C0.PeriodQueue(period))
        o_2(0, C0.J_2(C0.ComponentListener(C0.Player(analytics))), g0.d_2()).run()
        assertEquals(listOf(period to 1013), analytics.events.map { it.first.period to it.second })
        assertEquals(h0.c_2(25), analytics.events[0].third)
    }

    @Test
    fun routingToDeviceUpdatesCapabilitiesOnce() {
        val receiver = CapabilitiesReceiver(RuntimeEnvironment.getApplication(), Z.d_2())
        val track = AudioTrack.Builder().setAudioFormat(AudioFormat.Builder().setSampleRate(48000)
            .setEncoding(AudioFormat.ENCODING_PCM_16BIT).setChannelMask(AudioFormat.CHANNEL_OUT_STEREO).build()).build()
        val listener = I2.b_2(track, Z2.c_2(y_2(receiver)), Handler(Looper.getMainLooper()))
        val hdmi = device(AudioDeviceInfo.TYPE_HDMI)
        ShadowAudioTrack.setRoutedDevice(hdmi)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(hdmi to b_2(8), receiver.i to receiver.capabilities)

        receiver.capabilities = null
        o_2(1, listener, track).run()
        ShadowAudioTrack.setRoutedDevice(null)
        listener.n = null
        o_2(2, listener, device(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER)).run()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(hdmi, receiver.i)
        assertNull(receiver.capabilities)
    }

    @Test
    fun reloadReadsPlaylistUnlessPending() {
        val first = Uri.fromFile(folder.newFile("a.m3u8").apply { writeText("#EXTM3U\n#A") })
        val second = Uri.fromFile(folder.newFile("b.m3u8").apply { writeText("#EXTM3U\n#B") })
        val tracker = m0.k_2()
        val bundle = n0.b_2(first)
        tracker.k.m[first] = bundle
        val reload = o_2(4, m0.q_2(m0.TrackerHolder(tracker)), m0.j_2(first))
        bundle.r = true
        reload.run()
        assertNull(bundle.playlist)
        o_2(5, bundle, second).run()
        assertEquals("#EXTM3U\n#B", bundle.playlist)
        reload.run()
        assertEquals("#EXTM3U\n#A", bundle.playlist)
    }
}
