/*
 * The screen's view model: its state, read from the repository when it starts, and the methods
 * that ViewModelAction calls. Every state write is a retrying compareAndSet through
 * MutableStateFlow.update.
 */
package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import notrack.ai.data.promo.CrossBrand

class ScreenViewModel(@JvmField val repository: ScreenRepository) : ViewModel() {
    @JvmField
    val noticePrefs = lazy { repository.prefs("notices") }

    @JvmField
    val mutableState = MutableStateFlow(initialState())

    @JvmField
    val state = mutableState.asStateFlow()

    /** The carry task that a dismissal cancels. */
    @JvmField
    var carryJob: Job? = null

    @JvmField
    val crossBrand = MutableStateFlow(repository.pickSlotStore.config.crossBrand)

    @JvmField
    val crossBrandVisible = MutableStateFlow(repository.pickSlotStore.isShown(System.currentTimeMillis()))

    /** One-off events for the screen to collect. */
    val events = Channel<OpenUrlEvent>(Channel.UNLIMITED)

    private fun initialState(): ScreenState {
        val accounts = repository.accounts
        val avatars = repository.avatarStore().prefs
        fun avatar(key: String) = if (accounts.signedIn) accounts.avatar(key) else avatars.getString(key, null)
        val carry = repository.prefs("carry")
        val closed = noticePrefs.value.getString("closed", "").orEmpty()
        return ScreenState(
            account = Account(accounts.signedIn),
            bgTheme = repository.theme,
            bgSaved = repository.backgroundStore.saved(),
            notice = repository.notice,
            closedNotices = closed.split('\n').filter { it.isNotEmpty() }.toSet(),
            carryTarget = carry.getString("target", null),
            carryText = carry.getString("text", "").orEmpty(),
            userAvatar = avatar("user"),
            aiAvatar = avatar("ai")
        )
    }

    fun closeVoiceMenu() = mutableState.update { it.copy(voiceMenuOpen = false) }

    fun dismissVoiceGate() = mutableState.update { it.copy(voiceGate = null) }

    fun dismissImageGate() = mutableState.update { it.copy(imageGate = null) }

    fun clearAccountError() = mutableState.update { it.copy(accountError = null) }

    /** Closes the background editor without saving: its drafts are dropped. */
    fun bgDismiss() {
        repository.backgroundStore.clearDrafts()
        mutableState.update { it.copy(bgDraft = null) }
    }

    fun carryMake() = mutableState.update { it.copy(carryOpen = true) }

    fun handleRate() = mutableState.update { it.copy(ratePrompt = false) }

    fun handleWhatsNew() = mutableState.update { it.copy(whatsNew = false) }

    fun handleFeedback() = mutableState.update { it.copy(feedbackPrompt = false) }

    fun trackEvent(action: String, label: String, source: String) = repository.analytics.track(action, label, source)

    fun trackCrossBrand(action: String, brand: CrossBrand) =
        repository.analytics.track(action, "cross_brand", brand.clickUrl.orEmpty())

    fun sendEvent(event: OpenUrlEvent) {
        events.trySend(event)
    }

    companion object {
        /** Whether the background draft is a reset that has not been edited since. */
        @JvmStatic
        fun hasPendingReset(state: ScreenState): Boolean = state.bgDraft != null && !state.bgEdited
    }
}
