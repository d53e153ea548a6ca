/*
 * Stand-in for the analytics service. It is not the real service: events are written to the log
 * and kept in memory, and nothing is sent.
 */
package analytics

import android.util.Log

class Analytics {
    val events = mutableListOf<List<String>>()

    fun track(name: String, vararg params: String) {
        events += listOf(name, *params)
        Log.i("Analytics", events.last().joinToString(" "))
    }
}
