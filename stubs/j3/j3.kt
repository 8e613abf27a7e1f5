// Stand-in for the messenger that the Flutter engine hands to plug-ins.
package j3

fun interface f_2 {
    fun send(channel: String, message: Any?, reply: w0.u0_2?)
}
