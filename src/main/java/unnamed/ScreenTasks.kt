/*
 * The coroutine blocks that ViewModelAction launches on the view model's scope. Each takes the
 * completion that compiled suspend blocks take (null here) and publishes its outcome in the
 * screen state.
 */
package unnamed

import android.net.Uri
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/** Clears a signed-in account's avatar for the key at the sign-in service. */
class AvatarTask(
    type: Int,
    private val viewModel: ScreenViewModel,
    completion: Continuation<Any?>?,
    private val key: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.accountCall {
        viewModel.repository.accounts.clearAvatar(key);
        { state -> if (key == "ai") state.copy(aiAvatar = null) else state.copy(userAvatar = null) }
    }
}

/** Type 15 signs the account out; type 16 starts its deletion. */
class AccountTask(
    private val viewModel: ScreenViewModel,
    completion: Continuation<Any?>?,
    private val type: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.accountCall {
        val accounts = viewModel.repository.accounts
        val deletionAt = when (type) {
            16 -> accounts.startDeletion()
            else -> {
                accounts.signOut()
                null
            }
        };
        { state -> state.copy(account = Account(accounts.signedIn), deletionAt = deletionAt ?: state.deletionAt) }
    }
}

/** Runs an account call and applies its change to the state; a refusal becomes the account error. */
private inline fun ScreenViewModel.accountCall(call: () -> (ScreenState) -> ScreenState) {
    val change = try {
        call()
    } catch (refused: IllegalStateException) {
        { state: ScreenState -> state.copy(accountError = refused.message) }
    }
    mutableState.update(change)
}

/** Carries the text to the target, opened with the text appended, and closes the carry. */
class CarryTask(
    snapshot: ScreenState,
    private val viewModel: ScreenViewModel,
    private val target: String,
    private val text: String,
    completion: Continuation<Any?>?,
    type: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.sendEvent(OpenUrlEvent(target + Uri.encode(text)))
        viewModel.mutableState.update { it.copy(carryInProgress = false, carryOpen = false, carryText = "") }
    }
}

/** Handles the pending items by taking them out of the state; items added since stay. */
class PendingItemsTask(
    private val viewModel: ScreenViewModel,
    private val items: List<Any?>,
    completion: Continuation<Any?>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        viewModel.mutableState.update { it.copy(pendingItems = it.pendingItems - items.toSet()) }
}

/** Saves the carry draft, which the view model starts from, and when it was saved. */
class SaveTask(
    private val viewModel: ScreenViewModel,
    completion: Continuation<Any?>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = viewModel.mutableState.value
        viewModel.repository.prefs("carry").edit()
            .putString("target", state.carryTarget)
            .putString("text", state.carryText)
            .apply()
        val savedAt = System.currentTimeMillis()
        viewModel.mutableState.update { it.copy(carrySavedAt = savedAt) }
    }
}
