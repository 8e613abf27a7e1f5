package app.gallery

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class GalleryInfoTest {
    @Test
    fun equalByAllThreeStrings() {
        val info = GalleryInfo("/sdcard/DCIM", "1", "Camera")
        assertEquals(GalleryInfo("/sdcard/DCIM", "1", "Camera"), info)
        assertEquals(GalleryInfo("/sdcard/DCIM", "1", "Camera").hashCode(), info.hashCode())
        assertNotEquals(GalleryInfo("/sdcard/DCIM", "1", "Screenshots"), info)
    }
}
