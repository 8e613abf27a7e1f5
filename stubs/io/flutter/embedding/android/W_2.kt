// Stand-in for the media library's RTSP header builder.
package io.flutter.embedding.android

import com.google.common.collect.ImmutableListMultimap

class W_2 {
    @JvmField val headers = ImmutableListMultimap.builder<String, String>()

    constructor(kind: Int)

    constructor(userAgent: String, sessionId: String?, cSeq: Int) {
        z(listOf("User-Agent: $userAgent", "CSeq: $cSeq"))
        if (sessionId != null) z(listOf("Session: $sessionId"))
    }

    // Adds "Name: value" lines.
    fun z(lines: List<*>): W_2 {
        for (line in lines) {
            val text = line as String
            headers.put(s0.n_2.a(text.substringBefore(':').trim()), text.substringAfter(':').trim())
        }
        return this
    }
}
