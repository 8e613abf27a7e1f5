// Stand-in for the media library's RTSP header builder.
package io.flutter.embedding.android

import B2.ListMultimap

class W_2 {
    @JvmField val headers = ListMultimap()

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
