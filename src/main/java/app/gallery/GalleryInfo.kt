/*
 * Holds a gallery's path, id and name as an immutable value with generated equality and copy.
 */
package app.gallery

data class GalleryInfo(
    val path: String,
    val galleryId: String,
    val galleryName: String
)
