// Stand-in for a library's answer, which may be given once.
package i3

fun interface j_2 {
    fun a(value: Any?)
}
