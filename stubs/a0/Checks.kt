// Stand-in for the media library's argument and state checks.
package a0

object i_2 {
    @JvmStatic fun f(ok: Boolean) {
        if (!ok) throw IllegalArgumentException()
    }

    @JvmStatic fun s(ok: Boolean) {
        if (!ok) throw IllegalStateException()
    }
}
