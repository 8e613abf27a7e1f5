// Stand-in for the media period id, event listener and channel reply of the libraries.
package w0

class I_2

fun interface c0_2 {
    fun D(event: E0.E)
}

// Hands the answer of a channel call to its callback.
class u0_2(val id: Int, val callback: A3.t_2) {
    fun reply(answer: Any?) {
        callback.answer = answer
    }
}
