// Stand-in for the Flutter plug-ins' error of a failed call.
package io.flutter.view

class h_2(val code: String, message: String?, val details: Any?) : RuntimeException(message) {
    companion object {
        @JvmStatic fun B(code: String, message: String?, details: Any?) = h_2(code, message, details)
    }
}
