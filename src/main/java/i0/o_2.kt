/*
 * Runs one of several unrelated deferred jobs, chosen by the integer code given at construction,
 * so one Runnable class can be posted to handlers, views or executors for many kinds of work. The
 * constructor stores the code and two untyped operands. run() casts them to the types each branch
 * expects, so a wrong pairing only fails with ClassCastException when the job runs. Some branches
 * chain: code 1 posts a code 2 job to a Handler, and code 6 downloads a bitmap and posts a code 8
 * job to the ImageView so the bitmap is set through View.post on the view's UI thread. Code 11
 * parses one RTSP message and either settles the matching pending request or answers a server
 * request with 405, and code 14 forwards a JavaScript channel message over a Flutter pigeon
 * channel.
 */
package i0

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.media.AudioDeviceInfo
import android.media.AudioRouting
import android.net.Uri
import android.os.Handler
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.example.messenger.messenger.OverlayBubbleService
import com.example.messenger.messenger.R
import com.google.common.base.Joiner
import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableMap
import io.agora.agora_rtc_ng.TextureRenderer
import io.flutter.embedding.android.W_2
import java.net.URL
import java.util.Locale
import overlay.Conversation
import w0.c0_2
import w0.u0_2

// Runnable whose work is picked by [c] and applied to [k] with the argument [l].
class o_2 : Runnable {

    /**
     * Chooses the branch in run(). Codes 0 to 14 have their own branches, and any other value
     * falls to the final else branch.
     */
    @JvmField val c: Int
    /**
     * The object the chosen branch acts on. Its real type depends on c, and together with l it
     * must match the casts in that branch.
     */
    @JvmField val k: Any?
    @JvmField val l: Any?

    constructor(c: Int, k: Any?, l: Any?) {
        // All three fields are final and set once, so a job's work and operands cannot change
        // after it is created.
        this.c = c
        this.k = k
        this.l = l
    }

    /**
     * Builds the avatar download job: the code is fixed at 6, the ImageView is the target and the
     * image URL string is the argument. The service parameter is not stored.
     */
    constructor(service: OverlayBubbleService, k: ImageView, l: String) : this(6, k, l)

    override fun run() {
        when (c) {
            0 -> {
                val k = this.k as C0.J_2
                // The monitor of l is taken and released with an empty body. The branch therefore
                // waits until any other holder of that lock lets go, but does no work while
                // holding it.
                synchronized(this.l as g0.d_2) {}
                val b1 = k.b
                val f_ = b1.c.B
                f_.N(f_.K(f_.m.e as w0.I_2), 1013, h0.c_2(25))
            }
            1 -> {
                val k = this.k as I2.b_2
                // The routed device can be null when nothing is routed, and in that case no
                // follow-up is posted. Otherwise the comparison is handed to the Handler in k.m as
                // a code 2 job, so it runs on that handler's thread.
                val routedDevice = (this.l as AudioRouting).routedDevice
                if (routedDevice != null) {
                    (k.m as Handler).post(o_2(2, k, routedDevice))
                }
            }
            2 -> {
                val k = this.k as I2.b_2
                val l1 = this.l as AudioDeviceInfo
                // Nothing happens unless k.n is set, and the cached holder h2 must also exist.
                if (k.n != null) {
                    val h2 = ((k.l as Z2.c_2).k as y_2).h
                    // An update happens only when the device differs from the one cached in h2.i.
                    // Repeated routing callbacks for the same device change nothing after the
                    // first.
                    if (h2 != null && l1 != h2.i) {
                        h2.i = l1
                        h2.a(b_2.b(h2.a, h2.j as Z.d_2, l1))
                    }
                }
            }
            // Delegates to the static TextureRenderer.a with the renderer and the map passed as l.
            3 -> TextureRenderer.a(this.k as TextureRenderer, this.l as HashMap<*, *>)
            4 -> {
                val k = this.k as m0.q_2
                val l1 = this.l as m0.j_2
                val l2 = k.l
                // The v value from l1 is the key for a lookup in k.l.c.k.m, and the object found
                // is cast to n0.b_2 and called with true.
                val v = l1.v
                ((l2.c as m0.k_2).k.m.get(v) as n0.b_2).c(true)
            }
            5 -> {
                val k = this.k as n0.b_2
                val l1 = this.l as Uri
                // The r flag is cleared before d is called with the URI.
                k.r = false
                k.d(l1)
            }
            6 -> {
                val k = this.k as ImageView
                val l1 = this.l as String
                // runCatching turns a failure to open or read the URL into null instead of an
                // exception, and decodeStream also yields null for data it cannot decode. The use
                // block closes the stream in every case.
                val bitmap = runCatching {
                    URL(l1).openStream().use { stream -> BitmapFactory.decodeStream(stream) }
                }.getOrNull()
                // If the download or decode failed, the ImageView is left with whatever image it
                // already shows.
                if (bitmap != null) {
                    k.post(o_2(8, k, bitmap))
                }
            }
            7 -> {
                val service = this.k as OverlayBubbleService
                @Suppress("UNCHECKED_CAST")
                val result = this.l as Result<List<Conversation>>
                // The whole update is skipped while service.conversations is null.
                if (service.conversations != null) {
                    // The progress view is hidden for both success and failure, before either is
                    // handled.
                    service.conversationsProgress?.visibility = View.GONE
                    val conversations = result.getOrNull()
                    if (conversations != null) {
                        val container = service.conversationsContainer
                        if (container != null) {
                            // Old rows are removed first, so each reload replaces the list instead
                            // of adding to it.
                            container.removeAllViews()
                            if (conversations.isEmpty()) {
                                service.showConversationsMessage("No conversations available")
                            } else {
                                // Conversations whose id is already present in service.bubbleViews
                                // are left out, so the list only offers conversations that have no
                                // bubble yet.
                                val visible = conversations.filter { it.id !in service.bubbleViews }
                                visible.forEach { conversation ->
                                    val row = LinearLayout(service).apply {
                                        orientation = LinearLayout.HORIZONTAL
                                        gravity = Gravity.CENTER_VERTICAL
                                        setPadding(service.toPx(8), service.toPx(10), service.toPx(8), service.toPx(10))
                                        background = GradientDrawable().apply {
                                            cornerRadius = service.toPx(16).toFloat()
                                            setColor(0xFFF7F8FA.toInt())
                                        }
                                        // Tapping a row creates a bubble for the conversation
                                        // captured by this iteration.
                                        setOnClickListener { service.createBubble(conversation) }
                                    }
                                    val image = ImageView(service).apply {
                                        layoutParams = LinearLayout.LayoutParams(service.toPx(40), service.toPx(40))
                                        scaleType = ImageView.ScaleType.CENTER_CROP
                                        // The bundled logo shows until loadAvatar replaces it, and
                                        // it stays when the conversation has a blank icon.
                                        setImageResource(R.drawable.ic_dialog_logo)
                                        background = GradientDrawable().apply {
                                            shape = GradientDrawable.OVAL
                                            setColor(0xFFECEFF4.toInt())
                                        }
                                        // Clipping to the outline from the BACKGROUND provider
                                        // crops the avatar to the oval background shape.
                                        clipToOutline = true
                                        outlineProvider = android.view.ViewOutlineProvider.BACKGROUND
                                    }
                                    if (conversation.icon.isNotBlank()) {
                                        service.loadAvatar(image, conversation.icon)
                                    }
                                    row.addView(image)
                                    val text = LinearLayout(service).apply {
                                        orientation = LinearLayout.VERTICAL
                                        setPadding(service.toPx(10), 0, 0, 0)
                                        // A width of 0 with weight 1 makes the text column fill
                                        // whatever width the fixed-size image leaves in the row.
                                        layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                                    }
                                    val title = TextView(service).apply {
                                        this.text = conversation.displayTitle
                                        setTextColor(0xFF111111.toInt())
                                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                                        typeface = Typeface.DEFAULT_BOLD
                                        maxLines = 1
                                    }
                                    text.addView(title)
                                    val subtitle = TextView(service).apply {
                                        // When the last message is blank, the subtitle is shown
                                        // instead.
                                        this.text = conversation.lastMessage.ifBlank { conversation.subtitle }
                                        setTextColor(0xFF6E7175.toInt())
                                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                                        maxLines = 1
                                    }
                                    text.addView(subtitle)
                                    row.addView(text)
                                    container.addView(row, LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                    ).apply {
                                        bottomMargin = service.toPx(8)
                                    })
                                }
                                // No rows after the loop means the filter removed every
                                // conversation. For example, three conversations that all have
                                // bubbles give this message.
                                if (container.childCount == 0) {
                                    service.showConversationsMessage("All current conversations already have bubbles")
                                }
                            }
                        }
                    }
                    // On failure getOrNull is null, so the list step above is skipped and this
                    // shows the exception's message, or the fallback text when the message is
                    // null.
                    result.exceptionOrNull()?.let { error ->
                        service.showConversationsMessage(error.message ?: "Unable to load conversations")
                    }
                }
            }
            8 -> {
                val k = this.k as ImageView
                val l1 = this.l as Bitmap
                // Runs from View.post in the code 6 branch, so the bitmap is set on the view's UI
                // thread.
                k.setImageBitmap(l1)
            }
            9 -> {
                val k = this.k as M2.d_2
                // l is another o_2, which is run inside the lock below.
                val l1 = this.l as o_2
                (k.o as p0.l_2).s()
                val n1 = k.n as p0.f_2
                // n1.b() and the wrapped job run together under the lock on n1.a, so no other code
                // that synchronizes on that object can run between them.
                synchronized(n1.a) {
                    n1.b()
                    l1.run()
                }
            }
            10 -> {
                val k = this.k as p0.q_2
                val l1 = this.l as C0.d_2
                // The result of R, computed with k.G and 0, is stored into k.M through set.
                k.M.set(k.R(l1, k.G, 0))
            }
            11 -> {
                // Handles one received RTSP message: a response to a pending request, or a request from the server.
                val k = this.k as B_2
                val l1 = this.l as ImmutableList<*>
                val l_3 = k.l_3 as s0.m_2
                val p = l_3.p
                val o1 = l_3.o
                val b1 = s0.z_2.b
                // A first line that matches the response pattern is handled as a response.
                // Anything else goes to the else branch as a request from the server.
                if (b1.matcher(l1[0] as CharSequence).matches()) {
                    val matcher = b1.matcher(l1[0] as CharSequence)
                    a0.i_2.f(matcher.matches())
                    // Group 1 holds the status code, so a status line like RTSP/1.0 200 OK gives
                    // 200.
                    val s = matcher.group(1)!!
                    val parseInt = Integer.parseInt(s)
                    // The first empty line divides header lines from the body. For the lines
                    // [RTSP/1.0 200 OK, CSeq: 3, (empty), v=0], indexOf is 2, the headers are
                    // sublist 1 to 2 and the body starts at index 3.
                    var indexOf = l1.indexOf("")
                    a0.i_2.f(indexOf > 0)
                    val list = l1.subList(1, indexOf)
                    val w_ = W_2(18)
                    w_.z(list)
                    val n_ = s0.n_2(w_)
                    val e_ = Joiner.on(s0.z_2.h)
                    // The index moves past the empty line, so only the lines after it are joined
                    // into the body string.
                    indexOf++
                    val s1 = e_.join(l1.subList(indexOf, l1.size))
                    // The CSeq header ties this response to a pending request in o1. The !! makes
                    // a response without CSeq throw.
                    val s2 = n_.b("CSeq")!!
                    val parseInt1 = Integer.parseInt(s2)
                    val c4 = l_3.c
                    val a_ = o1.get(parseInt1)
                    // A response with an unknown CSeq is ignored. A matched request is removed, so
                    // a later duplicate response with the same CSeq is also ignored.
                    if (a_ != null) {
                        o1.remove(parseInt1)
                        val b2 = a_.b
                        // Non-200 statuses are handled in the first try. Every path there returns,
                        // unless a caught exception becomes e1 and is reported after both
                        // branches.
                        val e1: Exception = if (parseInt != 200) {
                            try {
                                if (parseInt != 401) {
                                    if (parseInt != 461) {
                                        // Any status other than 401, 461, 301 or 302 fails the
                                        // session with text made from s0.z_2.g of the request kind
                                        // plus the code, for example a 404 gives that text
                                        // followed by 404.
                                        if (parseInt != 301 && parseInt != 302) {
                                            s0.m_2.a(l_3, O1.c_2(s0.z_2.g(b2) + " " + parseInt))
                                            return
                                        }
                                        // On a redirect, x is reset to 0 unless it is -1.
                                        if (l_3.x != -1) {
                                            l_3.x = 0
                                        }
                                        // A redirect must carry a Location header. Without one, an
                                        // error message goes to c4.f and nothing is resent.
                                        val s3 = n_.b("Location")
                                        if (s3 == null) {
                                            c4.f("Redirection without new location.", null)
                                            return
                                        }
                                        val uri = Uri.parse(s3)
                                        // The new URI replaces q. s is replaced only when s0.z_2.d
                                        // yields a value, so the previous s stays otherwise.
                                        l_3.q = uri
                                        val a_1 = s0.z_2.d(uri)
                                        if (a_1 != null) {
                                            l_3.s = a_1
                                        }
                                        // Sends a request of kind 2 with Accept application/sdp to
                                        // the new location, using session t.
                                        p.l(p.g(2, l_3.t, ImmutableMap.of("Accept", "application/sdp"), l_3.q))
                                        return
                                    }
                                    // For a 461 answer to a kind-10 request whose own Transport
                                    // header does not mention TCP, the failure is wrapped in
                                    // s0.t_2. Any other 461 is wrapped in O1.c_2.
                                    val s3 = s0.z_2.g(b2) + " " + parseInt
                                    val s4 = a_.c.b("Transport")!!
                                    s0.m_2.a(l_3, if (b2 == 10 && !s4.contains("TCP")) s0.t_2(s3) else O1.c_2(s3))
                                    return
                                }
                                // A 401 gets one authenticated retry, and only when s is set. z
                                // then becomes true, so a second 401 falls through to the failure
                                // below.
                                if (l_3.s != null && !l_3.z) {
                                    val i_ = n_.a.get(s0.n_2.a("WWW-Authenticate"))
                                    // A 401 with no WWW-Authenticate values throws, and the catch
                                    // below turns that into a reported failure.
                                    if (i_.isEmpty()) {
                                        throw Z.F_2.b("Missing WWW-Authenticate header in a 401 response.", null)
                                    }
                                    // Each header value is parsed into w in order. The loop stops
                                    // at the first value whose a field is 2, otherwise the last
                                    // parsed value stays in w.
                                    for (i in 0 until i_.size) {
                                        val w = s0.z_2.e(i_.get(i))
                                        l_3.w = w
                                        if (w.a == 2) {
                                            break
                                        }
                                    }
                                    p.k()
                                    l_3.z = true
                                    return
                                }
                                s0.m_2.a(l_3, O1.c_2(s0.z_2.g(b2) + " " + parseInt))
                                return
                            } catch (e2: Z.F_2) {
                                // The catch blocks yield the exception as the value of e1 instead
                                // of rethrowing it.
                                e2
                            } catch (e2: IllegalArgumentException) {
                                e2
                            }
                        } else {
                            try {
                                when (b2) {
                                    // A 200 reply to any of these request kinds needs no further
                                    // action.
                                    1, 3, 7, 8, 9, 11, 12 -> return
                                    2 -> {
                                        k.e0(B_2(n_, s0.F_2.a(s1), 26, false))
                                        return
                                    }
                                    4 -> {
                                        // For kind 4, the Public header is read into a list. If v
                                        // is already set, nothing more is done. An empty list is
                                        // treated as allowing everything, and only a non-empty
                                        // list without 2 stops with an error.
                                        val i_ = ImmutableList.copyOf(s0.z_2.b(n_.b("Public")))
                                        if (l_3.v != null) {
                                            return
                                        }
                                        if (!i_.isEmpty() && !i_.contains(2)) {
                                            c4.f("DESCRIBE not supported.", null)
                                            return
                                        }
                                        p.l(p.g(2, l_3.t, ImmutableMap.of("Accept", "application/sdp"), l_3.q))
                                        return
                                    }
                                    5 -> {
                                        k.f0()
                                        return
                                    }
                                    6 -> {
                                        val s3 = n_.b("Range")
                                        // A missing Range header uses the default s0.B_2.c instead
                                        // of parsing.
                                        val b_ = if (s3 == null) s0.B_2.c else s0.B_2.a(s3)
                                        // A missing or unparsable RTP-Info header is not fatal;
                                        // an empty list is used instead.
                                        val n1 = try {
                                            val s4 = n_.b("RTP-Info")
                                            if (s4 == null) {
                                                ImmutableList.of()
                                            } else {
                                                s0.C_2.a(l_3.q, s4)
                                            }
                                        } catch (f_: Z.F_2) {
                                            ImmutableList.of()
                                        }
                                        val i_ = ImmutableList.copyOf(n1)
                                        val x = l_3.x
                                        // x must be 1 or 2 here before it moves to 2.
                                        a0.i_2.s(x == 1 || x == 2)
                                        l_3.x = 2
                                        // v is created once per session, with a delay of u / 2, so
                                        // a u of 60000 gives 30000. The l flag keeps the delayed
                                        // post from being scheduled twice.
                                        if (l_3.v == null) {
                                            val l2 = l_3.u / 2L
                                            val l_ = s0.l_2(l_3, l2)
                                            l_3.v = l_
                                            if (!l_.l) {
                                                l_.l = true
                                                l_.c.postDelayed(l_, l2)
                                            }
                                        }
                                        l_3.B = -9223372036854775807L
                                        // Passes the converted Range start and the RTP-Info list
                                        // to l_3.k.d.
                                        l_3.k.d(c0.I_2.N(b_.a), i_)
                                        return
                                    }
                                    10 -> {
                                        val s3 = n_.b("Session")
                                        val s4 = n_.b("Transport")
                                        // Both headers are required. Missing either one throws,
                                        // and the catch reports it as a failure.
                                        if (s3 == null || s4 == null) {
                                            throw Z.F_2.b("Missing mandatory session or transport header", null)
                                        }
                                        val j_ = s0.z_2.c(s3)
                                        // x must not be -1 here. It is then set to 1, and t and u
                                        // come from the parsed Session header before l_3.b()
                                        // continues.
                                        a0.i_2.s(l_3.x != -1)
                                        l_3.x = 1
                                        l_3.t = j_.l
                                        l_3.u = j_.k
                                        l_3.b()
                                        return
                                    }
                                    else -> throw IllegalStateException()
                                }
                            } catch (e2: Z.F_2) {
                                e2
                            } catch (e2: IllegalArgumentException) {
                                e2
                            }
                        }
                        // Reached only when an exception was caught above, and it fails the
                        // session with that exception wrapped in O1.c_2.
                        s0.m_2.a(l_3, O1.c_2(e1))
                    }
                } else {
                    // A request sent by the server is matched against the request-line pattern.
                    // Group 1 is the method and group 2 the URI.
                    val matcher = s0.z_2.a.matcher(l1[0] as CharSequence)
                    a0.i_2.f(matcher.matches())
                    val s = matcher.group(1)!!
                    s0.z_2.a(s)
                    val s1 = matcher.group(2)!!
                    Uri.parse(s1)
                    val indexOf = l1.indexOf("")
                    a0.i_2.f(indexOf > 0)
                    val list = l1.subList(1, indexOf)
                    val w_ = W_2(18)
                    w_.z(list)
                    val n_ = s0.n_2(w_)
                    Joiner.on(s0.z_2.h).join(l1.subList(indexOf + 1, l1.size))
                    val s3 = n_.b("CSeq")!!
                    // The request's CSeq is copied into the reply headers, so the server can match
                    // the reply.
                    val parseInt = Integer.parseInt(s3)
                    val l2 = p.l
                    val w_1 = W_2(l2.l, l2.t, parseInt)
                    val n_1 = s0.n_2(w_1)
                    val n_3 = A2.n_2()
                    // Every server request is answered with status 405 and an empty body.
                    n_3.c = 405
                    n_3.k = n_1
                    n_3.l = ""
                    val k1 = n_3.k as s0.n_2
                    val c5 = n_3.c
                    a0.i_2.f(k1.b("CSeq") != null)
                    val f_ = ImmutableList.builderWithExpectedSize<Any>(4)
                    // Status texts for the codes this reply builder accepts. Any other code
                    // throws, and 405 gives the line RTSP/1.0 405 Method Not Allowed.
                    val s4 = when (c5) {
                        200 -> "OK"
                        461 -> "Unsupported Transport"
                        500 -> "Internal Server Error"
                        505 -> "RTSP Version Not Supported"
                        301 -> "Move Permanently"
                        302 -> "Move Temporarily"
                        400 -> "Bad Request"
                        401 -> "Unauthorized"
                        404 -> "Not Found"
                        405 -> "Method Not Allowed"
                        454 -> "Session Not Found"
                        455 -> "Method Not Valid In This State"
                        456 -> "Header Field Not Valid"
                        457 -> "Invalid Range"
                        else -> throw IllegalArgumentException()
                    }
                    f_.add("RTSP/1.0 " + c5 + " " + s4)
                    val a2 = k1.a
                    // Each header name produces one line per value. Locale.US keeps the format the
                    // same whatever the device locale is.
                    val iterator = a2.keySet().iterator()
                    while (iterator.hasNext()) {
                        val s5 = iterator.next()
                        val i_ = a2.get(s5)
                        for (i in 0 until i_.size) {
                            f_.add(String.format(Locale.US, "%s: %s", s5, i_.get(i)))
                        }
                    }
                    // The empty line ends the headers, then the body follows, and the finished
                    // list of lines goes to l2.r.b.
                    f_.add("")
                    f_.add(n_3.l as String)
                    val a0_ = f_.build()
                    l2.r.b(a0_)
                    // Raises p.c to at least the server's CSeq plus one. For example, p.c of 3 and
                    // a server CSeq of 7 gives 8.
                    p.c = Math.max(p.c, parseInt + 1)
                }
            }
            // Hands l to the accept method of the target.
            12 -> (this.k as c0.g_2).accept(this.l)
            // Calls D on the target, with l cast to E0.E.
            13 -> (this.k as c0_2).D(this.l as E0.E)
            14 -> a()
            else -> {
                val k = this.k as i3.j_2
                val l1 = this.l
                try {
                    // An IllegalStateException from k.a is swallowed, so the job ends quietly
                    // instead of crashing the thread that runs it.
                    k.a(l1)
                } catch (e1: IllegalStateException) {
                    // ignored
                }
            }
        }
    }

    /**
     * Sends the string in l as a JavaScript channel message for the channel object in k, through
     * the pigeon channel named below.
     */
    private fun a() {
        val k = this.k as w3.x_2
        val l1 = this.l as String
        val b1 = k.b
        val t_ = A3.t_2(17)
        val a1 = b1.a
        // When the check d on a1.k fails for k, the missing-instance error is handed to
        // io.flutter.view.h_2.B and no message is sent.
        if (!(a1.k as w3.c_2).d(k)) {
            io.flutter.view.h_2.B(
                "missing-instance-error",
                "Callback to `JavaScriptChannel.postMessage` failed because native instance was not in the instance manager.",
                ""
            )
            return
        }
        val c2 = a1.c as j3.f_2
        val m_ = a1.a()
        // The arguments are the channel object and the message string, and the reply goes to a
        // u0_2 built with code 6 and t_.
        I2.b_2(c2, "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage", m_, null)
            .v(listOf(k, l1), u0_2(6, t_))
    }
}
