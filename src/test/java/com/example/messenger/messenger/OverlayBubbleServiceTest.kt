package com.example.messenger.messenger

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import i0.o_2
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBitmapFactory
import overlay.Conversation

@RunWith(RobolectricTestRunner::class)
class OverlayBubbleServiceTest {
    @get:Rule val folder = TemporaryFolder()

    private fun url(name: String, text: String) = folder.newFile(name).apply { writeText(text) }.toURI().toString()

    private fun item(id: String, last: String = "", icon: String = "") =
        """{"id":"$id","displayTitle":"T$id","subtitle":"S$id","lastMessage":"$last","icon":"$icon"}"""

    private fun list(vararg items: String) = url("${System.nanoTime()}.json", items.joinToString(",", "[", "]"))

    private fun avatar(service: OverlayBubbleService, row: Int) = (service.conversationsContainer!!.getChildAt(row) as ViewGroup).getChildAt(0)

    private fun width(image: View) = ((image as ImageView).drawable as BitmapDrawable).bitmap.width

    @Test
    fun startListsConversationsInThePanel() {
        val service = startOverlay(list(item("1", "Hello"), item("2")))
        assertEquals(listOf("T1 - Hello", "T2 - S2"), panelLines(service))
        assertEquals(View.GONE, service.conversationsProgress!!.visibility)
    }

    @Test
    fun tappingRowCreatesBubbleAndNextStartSkipsIt() {
        val conversations = list(item("1", "Hello"), item("2", "Hi"))
        val service = startOverlay(conversations)
        (avatar(service, 0).parent as View).performClick()
        assertEquals(setOf("1"), service.bubbleViews.keys)
        assertNull(service.conversations)
        assertEquals(listOf("T2 - Hi"), panelLines(startOverlay(conversations, service)))
    }

    @Test
    fun rowAndBubbleAvatarsShowLoadedImage() {
        val png = folder.newFile("avatar.png")
        ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png)
        val service = startOverlay(list(item("1", icon = png.toURI().toString())))
        runMainLooperUntil { width(avatar(service, 0)) == 4 }
        assertEquals(4, width(avatar(service, 0)))
        (avatar(service, 0).parent as View).performClick()
        runMainLooperUntil { width(service.bubbleViews.getValue("1")) == 4 }
        assertEquals(4, width(service.bubbleViews.getValue("1")))
    }

    @Test
    fun avatarKeepsPlaceholderWithoutImage() {
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        val missing = File(folder.root, "missing.png").toURI().toString()
        val service = startOverlay(list(item("1"), item("2", icon = missing), item("3", icon = url("text.png", "not an image"))))
        runMainLooperUntil(500) { false }
        assertEquals(List(3) { 48 }, (0 until 3).map { width(avatar(service, it)) })
    }

    @Test
    fun panelShowsMessagesForEmptyBubbledFailedAndLateLoads() {
        assertEquals(listOf("No conversations available"), panelLines(startOverlay(list())))
        val conversations = list(item("1"))
        val service = startOverlay(conversations)
        (avatar(service, 0).parent as View).performClick()
        assertEquals(listOf("All current conversations already have bubbles"), panelLines(startOverlay(conversations, service)))
        val missing = File(folder.root, "none.json")
        assertTrue(panelLines(startOverlay(missing.toURI().toString(), service)).single().startsWith(missing.path))
        val container = service.conversationsContainer!!
        service.createBubble(Conversation("2", "", "", "", ""))
        o_2(7, service, Result.success(listOf(Conversation("3", "", "", "", "")))).run()
        assertEquals(1, container.childCount)
    }
}
