package i0

import io.agora.agora_rtc_ng.TextureRenderer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class PluginCallbacksTest {
    private val sent = ArrayList<Triple<String, Any?, w0.u0_2?>>()
    private val messenger = j3.f_2 { channel, message, reply -> sent.add(Triple(channel, message, reply)) }

    @Test
    fun textureRendererSendsSizeOnItsChannel() {
        val size = hashMapOf("width" to 640, "height" to 360)
        o_2(3, TextureRenderer(messenger, "texture_render_1"), size).run()
        assertEquals(listOf("texture_render_1" to listOf("onSizeChanged", size)), sent.map { it.first to it.second })
    }

    @Test
    fun javaScriptChannelMessageGoesToDartOnlyWhenRegistered() {
        val instances = w3.c_2()
        val channel = w3.x_2(w3.Api(w3.Registrar(instances, messenger)))
        o_2(14, channel, "early").run()
        assertTrue(sent.isEmpty())
        val id = instances.add(channel)
        o_2(14, channel, "hello").run()
        val (name, message, reply) = sent.single()
        assertEquals("dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage" to listOf(id, "hello"), name to message)
        reply!!.reply("done")
        assertEquals("done", reply.callback.answer)
    }

    @Test
    fun taskRunsUnderLockAfterRunnerIsTold() {
        val runner = p0.l_2()
        val lock = p0.f_2()
        var seen: Triple<Int, Int, Boolean>? = null
        val task = o_2(12, c0.g_2 { seen = Triple(runner.told, lock.entries, Thread.holdsLock(lock.a)) }, null)
        o_2(9, M2.d_2(runner, lock), task).run()
        assertEquals(Triple(1, 1, true), seen)
    }

    @Test
    fun latestValueIsMadeFromInputAndBase() {
        val holder = p0.q_2(100)
        o_2(10, holder, C0.d_2(5)).run()
        assertEquals(105L, holder.M.get())
    }

    @Test
    fun valueAndEventReachTheirReceivers() {
        val got = ArrayList<Any?>()
        val event = E0.E()
        o_2(12, c0.g_2 { got.add(it) }, "value").run()
        o_2(13, w0.c0_2 { got.add(it) }, event).run()
        assertEquals(listOf("value", event), got)
    }

    @Test
    fun secondAnswerIsIgnoredButOtherErrorsPropagate() {
        val answers = ArrayList<Any?>()
        val once = i3.j_2 { check(answers.isEmpty()); answers.add(it) }
        o_2(15, once, "first").run()
        o_2(15, once, "second").run()
        assertEquals(listOf("first"), answers)
        assertThrows(IllegalArgumentException::class.java) { o_2(16, i3.j_2 { throw IllegalArgumentException() }, null).run() }
    }
}
