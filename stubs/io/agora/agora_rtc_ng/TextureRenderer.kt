// Stand-in for the video plug-in's texture renderer, which tells Dart of frame sizes.
package io.agora.agora_rtc_ng

class TextureRenderer(private val messenger: j3.f_2, private val channelName: String) {
    companion object {
        @JvmStatic fun a(renderer: TextureRenderer, size: Map<*, *>) {
            renderer.messenger.send(renderer.channelName, listOf("onSizeChanged", size), null)
        }
    }
}
