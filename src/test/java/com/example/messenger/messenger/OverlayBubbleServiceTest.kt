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

    private fun conversation(id: String, lastMessage: String = "", icon: String = "") =
        """{"id":"$id","displayTitle":"Title $id","subtitle":"Sub $id","lastMessage":"$lastMessage","icon":"$icon"}"""

    private fun conversations(vararg items: String) = url("list${System.nanoTime()}.json", items.joinToString(",", "[", "]"))

    private fun row(service: OverlayBubbleService, index: Int) = service.conversationsContainer!!.getChildAt(index) as ViewGroup

    private fun avatarWidth(image: View) = ((image as ImageView).drawable as BitmapDrawable).bitmap.width

    @Test
    fun startListsConversationsInThePanel() {
        val service = startOverlay(conversations(conversation("1", "Hello"), conversation("2")))
        assertEquals(listOf("Title 1 - Hello", "Title 2 - Sub 2"), panelLines(service))
        assertEquals(View.GONE, service.conversationsProgress!!.visibility)
    }

    @Test
    fun tappingRowCreatesBubbleAndNextStartSkipsIt() {
        val list = conversations(conversation("1", "Hello"), conversation("2", "Hi"))
        val service = startOverlay(list)
        row(service, 0).performClick()
        assertEquals(setOf("1"), service.bubbleViews.keys)
        assertNull(service.conversations)
        service.onStartCommand(android.content.Intent().putExtra(OverlayBubbleService.EXTRA_CONVERSATIONS_URL, list), 0, 2)
        runMainLooperUntil { service.conversationsProgress?.visibility == View.GONE }
        assertEquals(listOf("Title 2 - Hi"), panelLines(service))
    }

    @Test
    fun rowAndBubbleAvatarsShowLoadedImage() {
        val png = folder.newFile("avatar.png")
        ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png)
        val service = startOverlay(conversations(conversation("1", icon = png.toURI().toString())))
        val image = row(service, 0).getChildAt(0)
        runMainLooperUntil { avatarWidth(image) == 4 }
        assertEquals(4, avatarWidth(image))
        row(service, 0).performClick()
        val bubble = service.bubbleViews.getValue("1")
        runMainLooperUntil { avatarWidth(bubble) == 4 }
        assertEquals(4, avatarWidth(bubble))
    }

    @Test
    fun avatarKeepsPlaceholderWithoutImage() {
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        val missing = File(folder.root, "missing.png").toURI().toString()
        val service = startOverlay(conversations(
            conversation("1"), conversation("2", icon = missing), conversation("3", icon = url("text.png", "not an image"))
        ))
        val placeholder = avatarWidth(row(service, 0).getChildAt(0))
        runMainLooperUntil(500) { false }
        assertEquals(List(3) { placeholder }, (0 until 3).map { avatarWidth(row(service, it).getChildAt(0)) })
    }

    @Test
    fun panelShowsMessagesForEmptyBubbledAndFailedLoads() {
        assertEquals(listOf("No conversations available"), panelLines(startOverlay(conversations())))
        val list = conversations(conversation("1"))
        val service = startOverlay(list)
        service.createBubble(Conversation("1", "", "", "", ""))
        service.onStartCommand(android.content.Intent().putExtra(OverlayBubbleService.EXTRA_CONVERSATIONS_URL, list), 0, 2)
        runMainLooperUntil { service.conversationsProgress?.visibility == View.GONE }
        assertEquals(listOf("All current conversations already have bubbles"), panelLines(service))
        val missing = File(folder.root, "none.json")
        val failed = panelLines(startOverlay(missing.toURI().toString()))
        assertTrue(failed.single().startsWith(missing.path))
    }

    @Test
    fun lateResultAfterPanelClosedChangesNothing() {
        val service = startOverlay(conversations(conversation("1")))
        val container = service.conversationsContainer!!
        service.createBubble(Conversation("1", "", "", "", ""))
        o_2(7, service, Result.success(listOf(Conversation("2", "Late", "", "", "")))).run()
        assertEquals(1, container.childCount)
    }
}
