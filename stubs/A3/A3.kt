// Stand-in for the callback of a Dart call.
package A3

class t_2(val id: Int) {
    var answer: Any? = null
}
