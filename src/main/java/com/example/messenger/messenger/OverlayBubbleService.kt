package com.example.messenger.messenger

import android.app.Service
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import i0.o_2
import java.net.URL
import overlay.Conversation

/**
 * Shows the conversations panel and the conversation bubbles as overlay windows. Each start opens
 * the panel and loads the conversations JSON at the URL in [EXTRA_CONVERSATIONS_URL].
 */
class OverlayBubbleService : Service() {

    companion object {
        const val EXTRA_CONVERSATIONS_URL = "conversations_url"
    }

    // The open panel, null while it is closed, with its progress view and its container of rows.
    var conversations: View? = null
    var conversationsProgress: View? = null
    var conversationsContainer: LinearLayout? = null

    // Bubble views by conversation id.
    val bubbleViews = HashMap<String, View>()

    private val windowManager get() = getSystemService(WINDOW_SERVICE) as WindowManager

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val url = intent?.getStringExtra(EXTRA_CONVERSATIONS_URL) ?: return START_NOT_STICKY
        closeConversations()
        val progress = ProgressBar(this)
        val container = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val panel = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFFFFFFFF.toInt())
            setPadding(toPx(12), toPx(12), toPx(12), toPx(12))
            addView(progress)
            addView(container)
        }
        windowManager.addView(panel, overlayParams(toPx(320)))
        conversations = panel
        conversationsProgress = progress
        conversationsContainer = container
        val main = Handler(Looper.getMainLooper())
        Thread {
            val result = runCatching { Conversation.listFrom(URL(url).readText()) }
            main.post(o_2(7, this, result))
        }.start()
        return START_NOT_STICKY
    }

    fun toPx(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

    fun showConversationsMessage(text: String) {
        conversationsContainer?.addView(TextView(this).apply {
            this.text = text
            setTextColor(0xFF6E7175.toInt())
        })
    }

    fun createBubble(conversation: Conversation) {
        val bubble = ImageView(this).apply { setImageResource(R.drawable.ic_dialog_logo) }
        if (conversation.icon.isNotBlank()) {
            loadAvatar(bubble, conversation.icon)
        }
        windowManager.addView(bubble, overlayParams(toPx(56)))
        bubbleViews[conversation.id] = bubble
        closeConversations()
    }

    // Case 6 of o_2 loads the image off the main thread, then case 8 shows it.
    fun loadAvatar(view: ImageView, url: String) {
        Thread(o_2(this, view, url)).start()
    }

    override fun onDestroy() {
        closeConversations()
        bubbleViews.values.forEach { windowManager.removeView(it) }
        bubbleViews.clear()
        super.onDestroy()
    }

    private fun closeConversations() {
        conversations?.let { windowManager.removeView(it) }
        conversations = null
        conversationsProgress = null
        conversationsContainer = null
    }

    private fun overlayParams(width: Int) = WindowManager.LayoutParams(
        width,
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        PixelFormat.TRANSLUCENT
    )
}
