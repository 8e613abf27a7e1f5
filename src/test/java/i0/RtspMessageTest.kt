package i0

import android.net.Uri
import com.google.common.collect.ImmutableList
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

private const val URI = "rtsp://user:pass@host/s"

@RunWith(RobolectricTestRunner::class)
class RtspMessageTest {
    private class Session(uri: String = URI) {
        val out = ByteArrayOutputStream()
        val failures = ArrayList<Pair<String?, Throwable?>>()
        var startUs = -1L
        var timings: List<*>? = null
        val client = s0.m_2({ m, e -> failures.add(m to e) }, { us, t -> startUs = us; timings = t }, "ua", Uri.parse(uri), s0.Channel(out))

        fun send(method: Int, vararg headers: Pair<String, String>) = client.p.l(client.p.g(method, client.t, headers.toMap(), client.q))

        // Feeds one message to case 11; returns the first line of each message written.
        fun receive(vararg lines: String): List<String> {
            out.reset()
            o_2(11, B_2(client, null, 0, false), ImmutableList.copyOf(lines)).run()
            return out.toString().split("\r\n\r\n").filter { it.isNotEmpty() }.map { it.substringBefore("\r\n") }
        }

        fun written(text: String) = assertTrue(out.toString(), out.toString().contains(text))

        fun reply(code: Int, cSeq: Int, vararg headers: String) = receive("RTSP/1.0 $code R", "CSeq: $cSeq", *headers, "")
    }

    @Test
    fun serverRequestIsAnsweredWith405() {
        val session = Session()
        session.receive("GET_PARAMETER rtsp://host/s RTSP/1.0", "CSeq: 7", "")
        assertEquals("RTSP/1.0 405 Method Not Allowed\r\nUser-Agent: ua\r\nCSeq: 7\r\n\r\n", session.out.toString())
        assertEquals(8, session.client.p.c)
    }

    @Test
    fun sessionGoesFromOptionsToPlaying() {
        val session = Session()
        session.send(4)
        assertEquals(listOf("RTSP/1.0 405 Method Not Allowed"), session.receive("OPTIONS * RTSP/1.0", "CSeq: 5", ""))
        assertEquals(listOf("DESCRIBE $URI RTSP/1.0"), session.reply(200, 0, "Public: OPTIONS, DESCRIBE, SETUP"))
        session.reply(401, 6, "WWW-Authenticate: Basic realm=\"r\"", "WWW-Authenticate: Digest realm=\"r\", nonce=\"n\"")
        session.written("CSeq: 7\r\nAccept: application/sdp\r\nAuthorization: Digest username=\"user\", realm=\"r\", " +
            "nonce=\"n\", uri=\"$URI\", response=\"b8b3dba3cf3c0e0c17f613ab5bcd70ee\"\r\n")
        session.receive("RTSP/1.0 200 OK", "CSeq: 7", "", "v=0", "s=Talk")
        session.written("SETUP $URI RTSP/1.0\r\nUser-Agent: ua\r\nCSeq: 8\r\nTransport: RTP/AVP/TCP;unicast;interleaved=0-1\r\n")
        session.reply(200, 8, "Session: 12345678;timeout=30", "Transport: RTP/AVP/TCP;unicast;interleaved=0-1")
        session.written("PLAY $URI RTSP/1.0\r\nUser-Agent: ua\r\nCSeq: 9\r\nSession: 12345678\r\n")
        session.reply(200, 9, "Range: npt=10.5-", "RTP-Info: url=track1;seq=3;rtptime=4")
        assertEquals("2 30000 10500000", "${session.client.x} ${session.client.u} ${session.startUs}")
        assertEquals(listOf(s0.C_2(Uri.parse("$URI/track1"), 3, 4)), session.timings)
        assertTrue(session.failures.isEmpty())
        session.out.reset()
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS)
        session.written("OPTIONS $URI RTSP/1.0\r\nUser-Agent: ua\r\nCSeq: 10\r\nSession: 12345678\r\n")
    }

    @Test
    fun errorRepliesFailTheSession() {
        val session = Session()
        session.send(4)
        assertEquals(emptyList<String>(), session.reply(200, 0, "Public: OPTIONS, PLAY"))
        session.send(10, "Transport" to "RTP/AVP;unicast")
        session.send(10, "Transport" to "RTP/AVP/TCP;unicast")
        session.reply(461, 1)
        session.reply(461, 2)
        session.send(2)
        assertEquals(listOf("DESCRIBE $URI RTSP/1.0"), session.reply(401, 3, "WWW-Authenticate: Basic realm=\"r\""))
        assertEquals(emptyList<String>(), session.reply(401, 4, "WWW-Authenticate: Basic realm=\"r\""))
        session.send(10)
        session.reply(200, 5, "Transport: RTP/AVP/TCP")
        session.send(2)
        session.reply(404, 6)
        session.reply(404, 6)
        assertEquals(listOf("DESCRIBE not supported.", "SETUP 461", "SETUP 461", "DESCRIBE 401",
            "Z.F_2: Missing mandatory session or transport header", "DESCRIBE 404"), session.failures.map { it.first })
        assertEquals(listOf(null, s0.t_2::class, O1.c_2::class, O1.c_2::class, O1.c_2::class, O1.c_2::class),
            session.failures.map { it.second?.let { e -> e::class } })
    }

    @Test
    fun redirectPlayAndPauseReplies() {
        val session = Session("rtsp://host/s")
        session.send(2)
        assertEquals(emptyList<String>(), session.reply(301, 0))
        assertEquals(listOf("Redirection without new location." to null), session.failures)
        session.send(2)
        assertEquals(listOf("DESCRIBE rtsp://other/s RTSP/1.0"), session.reply(302, 1, "Location: rtsp://other/s"))
        session.client.x = 1
        session.send(6)
        session.reply(200, 3, "RTP-Info: seq=1")
        assertEquals(0L to emptyList<Any>(), session.startUs to session.timings)
        session.send(5)
        session.reply(200, 4)
        assertEquals(1, session.client.x)
    }
}
