// Stand-in for the media library's analytics event.
package h0

data class c_2(val id: Int)
