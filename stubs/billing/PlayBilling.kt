/*
 * Stand-in for Play billing. It is not the real service: it answers unpaid, so the store offers
 * this app no plans.
 */
package billing

open class PlayBilling {
    /** The plans the store offers, or null when it offers none. */
    open fun plans(): List<String>? = null
}
