// Stand-in for the media player's listener, player and analytics, and a player input.
package C0

import android.os.SystemClock

class J_2(@JvmField val b: ComponentListener)

class ComponentListener(@JvmField val c: Player)

class Player(@JvmField val B: Analytics)

// m the queue of media periods.
class Analytics(@JvmField val m: PeriodQueue) {
    val events = ArrayList<Triple<EventTime, Int, h0.c_2>>()

    fun K(period: w0.I_2?) = EventTime(period, SystemClock.elapsedRealtime())

    fun N(eventTime: EventTime, flag: Int, event: h0.c_2) {
        events.add(Triple(eventTime, flag, event))
    }
}

// e the media period being read.
class PeriodQueue(@JvmField var e: Any?)

data class EventTime(val period: w0.I_2?, val realtimeMs: Long)

class d_2(val position: Long)
