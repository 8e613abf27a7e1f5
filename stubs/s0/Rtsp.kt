// Stand-in for the media library's RTSP client: messages, headers, session and keep-alive.
package s0

import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.google.common.base.Joiner
import io.flutter.embedding.android.W_2
import java.io.OutputStream
import java.security.MessageDigest
import java.util.Base64
import java.util.regex.Pattern

object z_2 {
    private val METHODS = listOf(
        "ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE", "PLAY", "PLAY_NOTIFY", "RECORD",
        "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN"
    )

    // A request line (method, URI) and a status line (code).
    @JvmField val a: Pattern = Pattern.compile("([A-Z_]+) (.+) RTSP/1\\.0")
    @JvmField val b: Pattern = Pattern.compile("RTSP/1\\.0 (\\d+) (.+)")
    const val h = "\r\n"

    @JvmStatic fun g(method: Int) = METHODS[method - 1]

    @JvmStatic fun a(name: String): Int {
        val index = METHODS.indexOf(name)
        if (index < 0) throw IllegalArgumentException(name)
        return index + 1
    }

    // The methods that a Public header lists.
    @JvmStatic fun b(publicHeader: String?): List<Int> =
        publicHeader?.split(',')?.map { a(it.trim()) }.orEmpty()

    @JvmStatic fun d(uri: Uri): UserInfo? {
        val parts = uri.userInfo?.split(':', limit = 2)
        return if (parts?.size == 2) UserInfo(parts[0], parts[1]) else null
    }

    // "ID[;timeout=SECONDS]"
    @JvmStatic fun c(sessionHeader: String): SessionHeader {
        val parts = sessionHeader.split(';')
        val timeout = parts.drop(1).firstOrNull { it.trim().startsWith("timeout=") }
        return SessionHeader(timeout?.substringAfter('=')?.trim()?.toLong()?.times(1000) ?: 60000, parts[0].trim())
    }

    @JvmStatic fun e(challenge: String): Challenge {
        val scheme = challenge.substringBefore(' ')
        val params = Regex("(\\w+)=\"([^\"]*)\"").findAll(challenge).associate { it.groupValues[1] to it.groupValues[2] }
        val kind = when (scheme) {
            "Basic" -> 1
            "Digest" -> 2
            else -> throw Z.F_2.b("Invalid WWW-Authenticate header $challenge", null)
        }
        return Challenge(kind, params["realm"].orEmpty(), params["nonce"].orEmpty())
    }
}

data class UserInfo(val user: String, val password: String)

class SessionHeader(@JvmField val k: Long, @JvmField val l: String)

// a is 1 for Basic and 2 for Digest.
class Challenge(@JvmField val a: Int, val realm: String, val nonce: String)

// Headers; names are kept in their standard spelling, so lookups ignore case.
class n_2(builder: W_2) {
    @JvmField val a = builder.headers.build()

    fun b(name: String): String? = a.get(a(name)).firstOrNull()

    companion object {
        private val NAMES = listOf(
            "Accept", "Authorization", "CSeq", "Content-Type", "Location", "Public", "Range", "RTP-Info",
            "Session", "Transport", "User-Agent", "WWW-Authenticate"
        )

        @JvmStatic fun a(name: String) = NAMES.firstOrNull { it.equals(name, ignoreCase = true) } ?: name
    }
}

// A request: method b, headers c.
class A_2(val uri: Uri, @JvmField val b: Int, @JvmField val c: n_2, val body: String)

// A session description, one "x=value" field a line.
class F_2(val fields: List<Pair<Char, String>>) {
    companion object {
        @JvmStatic fun a(text: String) = F_2(text.split(z_2.h).filter { it.isNotEmpty() }.map { line ->
            if (line.length < 2 || line[1] != '=') throw Z.F_2.b("Malformed SDP line: $line", null)
            line[0] to line.substring(2)
        })
    }
}

// When playback starts, a in ms.
class B_2(@JvmField val a: Long) {
    companion object {
        @JvmField val c = B_2(0)

        // "npt=START-[END]", START in seconds or "now".
        @JvmStatic fun a(range: String): B_2 {
            val match = Regex("npt=([\\d.]+|now)-([\\d.]*)").matchEntire(range.trim())
                ?: throw Z.F_2.b("Invalid range $range", null)
            val start = match.groupValues[1]
            return B_2(if (start == "now") c0.I_2.TIME_UNSET else (start.toDouble() * 1000).toLong())
        }
    }
}

// The timing of one track from an RTP-Info entry.
data class C_2(val uri: Uri, val seq: Int?, val rtpTime: Long?) {
    companion object {
        @JvmStatic fun a(sessionUri: Uri, rtpInfo: String) = rtpInfo.split(',').map { entry ->
            val params = entry.split(';').associate { it.substringBefore('=').trim() to it.substringAfter('=').trim() }
            val url = params["url"] ?: throw Z.F_2.b("Missing url in RTP-Info entry $entry", null)
            val uri = Uri.parse(url)
            C_2(if (uri.isAbsolute) uri else sessionUri.buildUpon().appendEncodedPath(url).build(),
                params["seq"]?.toInt(), params["rtptime"]?.toLong())
        }
    }
}

// The error of a server that refuses UDP transport.
class t_2(message: String) : O1.c_2(message)

// Writes messages, their lines joined by "\r\n".
class Channel(private val output: OutputStream) {
    fun b(lines: List<*>) {
        output.write(Joiner.on(z_2.h).join(lines).toByteArray())
        output.flush()
    }
}

fun interface SessionListener {
    fun f(message: String?, cause: Throwable?)
}

fun interface PlaybackListener {
    fun d(startPositionUs: Long, trackTimings: List<*>)
}

// Sends OPTIONS every intervalMs while the session plays.
class l_2(private val client: m_2, private val intervalMs: Long) : Runnable {
    @JvmField val c = Handler(Looper.getMainLooper())
    @JvmField var l = false

    override fun run() {
        client.p.l(client.p.g(4, client.t, emptyMap<Any, Any>(), client.q))
        c.postDelayed(this, intervalMs)
    }
}

// The client of one RTSP session.
class m_2(
    @JvmField val c: SessionListener,
    @JvmField val k: PlaybackListener,
    @JvmField val l: String,
    @JvmField var q: Uri,
    @JvmField val r: Channel
) {
    @JvmField val o = HashMap<Int, A_2>()
    @JvmField val p = Sender(this)
    @JvmField var s = z_2.d(q)
    @JvmField var t: String? = null
    @JvmField var u = 60000L
    @JvmField var v: l_2? = null
    @JvmField var w: Challenge? = null
    @JvmField var x = -1
    @JvmField var z = false
    @JvmField var B = c0.I_2.TIME_UNSET

    // Setup is done: PLAY.
    fun b() {
        p.l(p.g(6, t, emptyMap<Any, Any>(), q))
    }

    companion object {
        @JvmStatic fun a(client: m_2, error: Throwable) = client.c.f(error.message, error)
    }
}

class Sender(@JvmField val l: m_2) {
    @JvmField var c = 0
    private var last: A_2? = null

    fun g(method: Int, sessionId: String?, headers: Map<*, *>, uri: Uri): A_2 {
        val builder = W_2(l.l, sessionId, c++)
        builder.z(headers.map { "${it.key}: ${it.value}" })
        val user = l.s
        val challenge = l.w
        if (user != null && challenge != null) {
            builder.z(listOf("Authorization: " + authorization(user, challenge, z_2.g(method), uri.toString())))
        }
        return A_2(uri, method, n_2(builder), "")
    }

    fun l(request: A_2) {
        val cSeq = request.c.b("CSeq")!!.toInt()
        l.o[cSeq] = request
        last = request
        val lines = arrayListOf<Any>(z_2.g(request.b) + " " + request.uri + " RTSP/1.0")
        val headers = request.c.a
        for (name in headers.keySet()) headers.get(name).forEach { lines.add("$name: $it") }
        lines.add("")
        lines.add(request.body)
        l.r.b(lines)
    }

    // Sends the last request again, with a new CSeq and the current credentials.
    fun k() {
        val request = last!!
        val headers = LinkedHashMap<Any, Any>()
        for (name in request.c.a.keySet()) {
            if (name !in REGENERATED) headers[name] = request.c.b(name)!!
        }
        l(g(request.b, l.t, headers, request.uri))
    }

    private fun authorization(user: UserInfo, challenge: Challenge, method: String, uri: String): String {
        if (challenge.a == 1) {
            return "Basic " + Base64.getEncoder().encodeToString("${user.user}:${user.password}".toByteArray())
        }
        val ha1 = md5("${user.user}:${challenge.realm}:${user.password}")
        val response = md5("$ha1:${challenge.nonce}:${md5("$method:$uri")}")
        return "Digest username=\"${user.user}\", realm=\"${challenge.realm}\", nonce=\"${challenge.nonce}\", " +
            "uri=\"$uri\", response=\"$response\""
    }

    private fun md5(text: String) =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    companion object {
        private val REGENERATED = setOf("CSeq", "User-Agent", "Session", "Authorization")
    }
}
