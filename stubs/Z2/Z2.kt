// Stand-in for the media library's audio renderer.
package Z2

// k the audio sink.
class c_2(@JvmField val k: Any?)
