package com.example.messenger.messenger

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Starts the overlay service in Robolectric with the conversations JSON at -Dconversations=<url>
 * and prints what its panel shows: a line a row (title - second line) or the message.
 */
@RunWith(RobolectricTestRunner::class)
class OverlayStart {
    @Test
    fun start() {
        panelLines(startOverlay(System.getProperty("conversations"))).forEach(::println)
    }
}

// Starts the service as Android would, and runs the main looper until the list has loaded.
fun startOverlay(url: String, service: OverlayBubbleService = Robolectric.setupService(OverlayBubbleService::class.java)): OverlayBubbleService {
    service.onStartCommand(Intent().putExtra(OverlayBubbleService.EXTRA_CONVERSATIONS_URL, url), 0, 1)
    runMainLooperUntil { service.conversationsProgress?.visibility != View.VISIBLE }
    return service
}

fun runMainLooperUntil(timeoutMs: Long = 10000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done() && System.currentTimeMillis() < end) {
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

fun panelLines(service: OverlayBubbleService): List<String> {
    val container = service.conversationsContainer ?: return emptyList()
    return (0 until container.childCount).map { index ->
        when (val child = container.getChildAt(index)) {
            is TextView -> child.text.toString()
            else -> {
                val texts = (child as ViewGroup).getChildAt(1) as ViewGroup
                (texts.getChildAt(0) as TextView).text.toString() + " - " + (texts.getChildAt(1) as TextView).text
            }
        }
    }
}
