/*
 * Stand-in for the sign-in service behind the account. It is not the real service: the session
 * and the account's avatars are kept in local SharedPreferences, and no server is called. Like a
 * server, it refuses account changes without a session.
 */
package signin

import android.content.SharedPreferences

class SignInService(private val prefs: SharedPreferences) {
    val signedIn: Boolean
        get() = prefs.getBoolean("signed_in", false)

    fun avatar(key: String): String? = prefs.getString("avatar.$key", null)

    fun clearAvatar(key: String) {
        check(signedIn) { "not signed in" }
        prefs.edit().remove("avatar.$key").apply()
    }

    fun signOut() {
        prefs.edit().putBoolean("signed_in", false).apply()
    }

    /** Schedules the account's deletion and ends the session; returns when the deletion takes effect. */
    fun startDeletion(): Long {
        check(signedIn) { "not signed in" }
        val at = System.currentTimeMillis() + DELETION_DELAY_MS
        prefs.edit().putLong("deletion_at", at).putBoolean("signed_in", false).apply()
        return at
    }

    private companion object {
        const val DELETION_DELAY_MS = 30L * 86_400_000L
    }
}
