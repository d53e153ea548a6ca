/*
 * The failure that ViewModelAction raises where an action meets a state it does not handle.
 */
package unnamed

object Errors {
    @JvmStatic
    fun fail(): Nothing = throw IllegalStateException()
}
