/*
 * The screen's data: its stores over the app's SharedPreferences and files, the settings it starts
 * from, and the services behind the account, billing and analytics.
 */
package unnamed

import analytics.Analytics
import android.content.Context
import android.content.SharedPreferences
import billing.PlayBilling
import notrack.ai.data.promo.CrossBrand
import org.json.JSONObject
import signin.SignInService
import java.io.File

class ScreenRepository(private val context: Context, billing: PlayBilling = PlayBilling()) {
    private val avatars = AvatarStore(prefs("avatars"))

    /** The Play plans, or null when the store offers none. */
    @JvmField
    val playPlans = lazy { billing.plans() }

    @JvmField
    val backgroundStore = BackgroundStore(prefs("background"), File(context.filesDir, "background"))

    @JvmField
    val pickSlotStore = PickSlotStore(
        prefs("pick_slot"),
        PickSlotConfig(
            PickSlot(string(R.string.pick_slot_click_url), context.resources.getInteger(R.integer.pick_slot_dismiss_days)),
            string(R.string.cross_brand_click_url).takeIf { it.isNotEmpty() }?.let(::CrossBrand)
        )
    )

    val accounts = SignInService(prefs("account"))
    val analytics = Analytics()

    val theme = BackgroundTheme(
        ThemeOption(context.resources.getInteger(R.integer.bg_theme_background)),
        ThemeOption(context.resources.getInteger(R.integer.bg_theme_pattern)),
        string(R.string.bg_theme_effect)
    )

    val notice: Notice? = string(R.string.notice_id).takeIf { it.isNotEmpty() }?.let(::Notice)

    fun avatarStore(): AvatarStore = avatars

    fun prefs(name: String): SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    private fun string(id: Int): String = context.getString(id)
}

/** The avatar id chosen for each key ("ai" or "user") while signed out. */
class AvatarStore(@JvmField val prefs: SharedPreferences)

/**
 * The saved background, as JSON under "state", and the user's own files of each kind ("bg", "pt",
 * "fx"), each with a draft beside it while the editor is open.
 */
class BackgroundStore(@JvmField val prefs: SharedPreferences, private val dir: File) {
    fun draftFile(kind: String): File = File(dir, "$kind.draft")

    fun ownFile(kind: String): File = File(dir, kind)

    /** Makes the kind's draft, if there is one, the user's own file. */
    fun keepOwn(kind: String) {
        val draft = draftFile(kind)
        if (draft.exists()) draft.renameTo(ownFile(kind))
    }

    fun clearDrafts() {
        for (kind in listOf("bg", "pt", "fx")) draftFile(kind).delete()
    }

    fun saved(): BackgroundState? = prefs.getString("state", null)?.let {
        val json = JSONObject(it)
        BackgroundState(
            json.getString("bg"), json.getString("pt"), json.getString("fx"),
            json.getInt("dim"), json.getInt("ps"), json.getInt("po")
        )
    }
}

class PickSlot(val clickUrl: String, val dismissDays: Int)

class PickSlotConfig(val pickSlot: PickSlot, val crossBrand: CrossBrand?)

/** The pick slot's settings and its dismissals, kept until "pick.until" or "pick.cross.until". */
class PickSlotStore(@JvmField val prefs: SharedPreferences, @JvmField val config: PickSlotConfig) {
    fun isCrossBrand(): Boolean = config.crossBrand != null

    /** Whether the slot shows at the time given: not while a dismissal of its kind lasts. */
    fun isShown(now: Long): Boolean =
        now >= prefs.getLong(if (isCrossBrand()) "pick.cross.until" else "pick.until", 0L)
}
