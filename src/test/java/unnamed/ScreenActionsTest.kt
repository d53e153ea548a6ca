/*
 * Robolectric tests that run each ViewModelAction id on the view model of a started MainActivity.
 * Tests seed the state through update, the way the view model writes it, and seed the repository's
 * SharedPreferences, then invoke an id and read the state, the events channel or analytics.
 * Because initialState reads the preferences, calling start again shows what an action stored for
 * the next launch.
 */
package unnamed

import android.content.SharedPreferences
import billing.PlayBilling
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import notrack.ai.data.promo.CrossBrand
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Each ViewModelAction id on a view model that the app's start created. */
@RunWith(RobolectricTestRunner::class)
class ScreenActionsTest {
    private lateinit var vm: ScreenViewModel

    /**
     * Reads the current value each time, so it shows the state after the last action.
     */
    private val state get() = vm.state.value

    /**
     * A full activity start, so each call builds a view model whose initial state comes from the
     * preferences as they stand now.
     */
    private fun start(): ScreenViewModel = Robolectric.buildActivity(MainActivity::class.java).setup().get().viewModel

    private fun prefs(name: String): SharedPreferences = vm.repository.prefs(name)

    /**
     * Runs the action with that id and returns what its invoke returned.
     */
    private fun act(id: Int): Any? = ViewModelAction(vm, id).invoke()

    private fun set(change: (ScreenState) -> ScreenState) = vm.mutableState.update(change)

    private fun signIn() {
        // Puts the sign-in and an ai avatar into the account preferences, which a later start
        // reads back; the state is also set so this view model sees the sign-in.
        prefs("account").edit().putBoolean("signed_in", true).putString("avatar.ai", "a2").commit()
        set { it.copy(account = Account(true)) }
    }

    @Before
    fun setUp() {
        vm = start()
    }

    @Test
    fun startReachesTheScreenState() {
        println("Screen state after start: $state")
        // The theme and notice a start with empty preferences gives, with the pick slot visible.
        assertEquals(BackgroundTheme(ThemeOption(0), ThemeOption(0), "none"), state.bgTheme)
        assertEquals(Notice("welcome"), state.shownNotice)
        assertFalse(state.account.signedIn)
        assertTrue(vm.crossBrandVisible.value)
    }

    @Test
    fun viewModelMethodsWriteTheirValues() {
        set {
            it.copy(voiceMenuOpen = true, voiceGate = 1, imageGate = 1, accountError = "e", ratePrompt = true,
                whatsNew = true, feedbackPrompt = true, bgDraft = BackgroundState(0, 0, 11, "none"))
        }
        // Each of these ids resets one of the values set above or opens the carry, and each
        // returns Unit.
        for (id in listOf(0, 1, 2, 10, 14, 15, 21, 22, 27)) assertEquals(Unit, act(id))
        // Matching a default ScreenState shows every value set above went back to its default,
        // leaving only carryOpen on.
        assertEquals(
            ScreenState(account = state.account, bgTheme = state.bgTheme, notice = state.notice, carryOpen = true),
            state
        )
    }

    @Test
    fun clearAvatarWhileSignedOutRemovesTheStoredOne() {
        // Signed out, avatars live in the local avatar store, which the next start reads.
        vm.repository.avatarStore().prefs.edit().putString("ai", "a1").putString("user", "u1").commit()
        vm = start()
        // With no avatar target set, this clear leaves the ai avatar in place.
        act(3)
        assertEquals("a1", state.aiAvatar)
        set { it.copy(avatarTarget = "ai") }
        act(3)
        assertNull(state.aiAvatar)
        assertEquals("u1", state.userAvatar)
        // The stored value is removed, not only the state field.
        assertFalse(vm.repository.avatarStore().prefs.contains("ai"))
        set { it.copy(avatarTarget = "user") }
        act(3)
        // A new start reads no user avatar, so that clear also reached storage.
        assertNull(start().state.value.userAvatar)
    }

    @Test
    fun clearAvatarWhileSignedInClearsItAtTheService() {
        signIn()
        vm = start()
        // Signed in, initialState takes the avatar from the account service instead of the local
        // store.
        assertEquals("a2", state.aiAvatar)
        set { it.copy(avatarTarget = "ai") }
        act(3)
        assertNull(state.aiAvatar)
        assertNull(vm.repository.accounts.avatar("ai"))
    }

    @Test
    fun closingWritesClearTheirValues() {
        set {
            it.copy(avatarTarget = "ai", recoveryCode = "r", deletionConfirm = 1, deletionAt = 5L, unofficial = 1,
                instructionsShown = true, instructions = 1)
        }
        // Each of these ids clears some of the values set above; together they return the state to
        // its defaults.
        for (id in listOf(4, 6, 9, 11, 18)) act(id)
        assertEquals(ScreenState(account = state.account, bgTheme = state.bgTheme, notice = state.notice), state)
    }

    @Test
    fun requiredInstructionsStayOpen() {
        set { it.copy(instructionsRequired = true, instructionsShown = true) }
        // instructionsRequired keeps this id from closing the instructions.
        act(11)
        assertTrue(state.instructionsShown)
    }

    @Test
    fun playPlansRefreshIsANoOpWithoutPlans() {
        // With the default billing there are no plans, so the refresh returns Unit and does
        // nothing.
        assertEquals(Unit, act(5))
        val paid = object : PlayBilling() {
            override fun plans() = listOf("monthly")
        }
        vm = ScreenViewModel(ScreenRepository(RuntimeEnvironment.getApplication(), paid))
        // With a plan present, the refresh throws IllegalStateException out of invoke on this
        // directly built view model.
        assertTrue(runCatching { act(5) }.exceptionOrNull() is IllegalStateException)
    }

    @Test
    fun signOutAndDeletionGoThroughTheService() {
        signIn()
        act(7)
        // The account flag comes back false after sign-out, read from the service.
        assertFalse(state.account.signedIn)
        act(8)
        // Deleting while signed out is refused, and its message becomes the account error, as
        // accountCall does with a refused call, instead of leaving the action as an exception.
        assertEquals("not signed in", state.accountError)
        signIn()
        act(8)
        assertFalse(vm.repository.accounts.signedIn)
        // Once signed in, deletion signs the account out and stores a deletion time that lies in
        // the future.
        assertTrue(state.deletionAt!! > System.currentTimeMillis())
    }

    @Test
    fun backgroundResetMakesADraftFromTheTheme() {
        val store = vm.repository.backgroundStore
        // A leftover draft file that the reset has to remove.
        store.draftFile("bg").apply { parentFile.mkdirs(); writeText("x") }
        act(12)
        // The reset takes the theme's options 0 and 0 and effect none, with dim 11 and the pattern
        // size 100 and offset 0 that BackgroundState's theme constructor also uses.
        assertEquals(BackgroundState("0", "0", "none", 11, 100, 0), state.bgDraft)
        // One reset leaves bgVersion at 1.
        assertEquals(1L, state.bgVersion)
        assertFalse(store.draftFile("bg").exists())
        // Without a theme a reset does nothing, so bgVersion stays 1.
        set { it.copy(bgTheme = null) }
        act(12)
        assertEquals(1L, state.bgVersion)
    }

    @Test
    fun backgroundDoneAfterAResetKeepsOwnFilesAndSaves() {
        val store = vm.repository.backgroundStore
        act(12)
        // bgEdited stays unset, so hasPendingReset still holds: the draft exists and is not marked
        // edited.
        set { it.copy(bgDraft = it.bgDraft!!.copy(background = "own", pattern = "3")) }
        store.draftFile("bg").apply { parentFile.mkdirs(); writeText("mine") }
        // Done keeps the own background draft as the own file and drops the pattern draft, since
        // the pattern is option 3, not own.
        store.draftFile("pt").writeText("x")
        act(13)
        val saved = BackgroundState("own", "3", "none", 11, 100, 0)
        assertEquals(saved, state.bgSaved)
        assertNull(state.bgDraft)
        // Done bumps bgVersion again, to 2.
        assertEquals(2L, state.bgVersion)
        assertEquals("mine", store.ownFile("bg").readText())
        assertFalse(store.draftFile("pt").exists())
        // A new start reads the saved background back.
        assertEquals(saved, start().state.value.bgSaved)
    }

    @Test
    fun backgroundDoneWithoutAResetFitsTheDraftOrRefusesIt() {
        // Edited, this is no reset: background 0 matches the theme's option and pattern own passes
        // fitsTheme, so fittedTo replaces snow with the theme's none.
        set { it.copy(bgEdited = true, bgDraft = BackgroundState("0", "own", "snow", 5, 90, 2)) }
        act(13)
        assertEquals(BackgroundState("0", "own", "none", 5, 90, 2), state.bgSaved)
        // Background 4 neither matches option 0 nor is own, so fitsTheme fails and the saved
        // background keeps 0.
        set { it.copy(bgDraft = BackgroundState("4", "0", "snow", 5, 90, 2)) }
        act(13)
        assertEquals("0", state.bgSaved!!.background)
    }

    @Test
    fun carryStartCarriesTheTrimmedTextToTheTarget() {
        // The text is trimmed before encoding: two leading and one trailing space go, and
        // Uri.encode turns the inner space into %20.
        set { it.copy(carryTarget = "https://example.com/new?q=", carryText = "  hi there ", carryOpen = true) }
        act(16)
        // The events channel is unlimited, so the event waits there and tryReceive gets it without
        // a collector.
        assertEquals(OpenUrlEvent("https://example.com/new?q=hi%20there"), vm.events.tryReceive().getOrNull())
        assertFalse(state.carryInProgress)
        assertFalse(state.carryOpen)
    }

    @Test
    fun carryStartNeedsTextAndAnIdleCarry() {
        // Whitespace-only text sends nothing; neither does a busy carry with text.
        set { it.copy(carryTarget = "t", carryText = "   ") }
        act(16)
        set { it.copy(carryText = "hi", carryBusy = true) }
        act(16)
        // One check covers both tries, since neither may leave an event in the channel.
        assertNull(vm.events.tryReceive().getOrNull())
    }

    @Test
    fun carryDismissCancelsTheJobUnlessACarryRuns() {
        val job = Job()
        vm.carryJob = job
        set { it.copy(carryOpen = true, carryText = "x", value39 = true, carryError = "e", carryInProgress = true) }
        // While carryInProgress is true, dismissal leaves the carry open.
        act(17)
        assertTrue(state.carryOpen)
        set { it.copy(carryInProgress = false) }
        // Once idle, dismissal cancels carryJob, drops the reference and returns every carry field
        // set above to its default.
        act(17)
        assertTrue(job.isCancelled)
        assertNull(vm.carryJob)
        assertEquals(ScreenState(account = state.account, bgTheme = state.bgTheme, notice = state.notice), state)
    }

    @Test
    fun closingAGateTracksItOnlyWhenShowing() {
        // With both gates null, closing them tracks nothing.
        act(19)
        act(20)
        assertTrue(vm.repository.analytics.events.isEmpty())
        set { it.copy(carryGate = 1, instrGate = 1) }
        act(19)
        act(20)
        assertNull(state.carryGate)
        assertNull(state.instrGate)
        // Each tracked event is action, label and source; each close records its gate as the
        // label, with its own source.
        assertEquals(
            listOf(listOf("close", "carry_gate", "carry_app"), listOf("close", "instr_gate", "instr_app")),
            vm.repository.analytics.events
        )
    }

    @Test
    fun pendingItemsAreHandledAndTransientStateReset() {
        set { it.copy(pendingItems = listOf("a", "b")) }
        // PendingItemsTask subtracts only the items it was handed from the current list, so an
        // item added after the task was made would stay.
        act(23)
        assertEquals(emptyList<Any>(), state.pendingItems)
        set { it.copy(pendingItems = listOf("c")) }
        act(28)
        assertEquals(emptyList<Any>(), state.pendingItems)
    }

    @Test
    fun saveKeepsTheCarryDraftForTheNextStart() {
        set { it.copy(carryTarget = "t", carryText = "draft") }
        // The save writes target and text to the carry preferences and stamps carrySavedAt with
        // the clock, so it is above 0.
        act(24)
        assertTrue(state.carrySavedAt > 0)
        // A new start reads the draft back from the same preferences.
        val next = start().state.value
        assertEquals("t", next.carryTarget)
        assertEquals("draft", next.carryText)
    }

    @Test
    fun crossBrandLinkFallsBackToThePickSlot() {
        // With no cross-brand link set, the event opens the pick slot's link.
        act(25)
        assertEquals(OpenUrlEvent("https://example.com/pick"), vm.events.tryReceive().getOrNull())
        // Once crossBrand holds a link, that link is opened instead.
        vm.crossBrand.value = CrossBrand("https://example.com/brand")
        act(25)
        assertEquals(OpenUrlEvent("https://example.com/brand"), vm.events.tryReceive().getOrNull())
    }

    @Test
    fun dismissedPickSlotStaysHidden() {
        // Dismissing hides the slot and stores the time until which it stays hidden.
        act(26)
        assertFalse(vm.crossBrandVisible.value)
        val until = prefs("pick_slot").getLong("pick.until", 0)
        // The stored time is 7 days of 86,400,000 ms ahead, with up to a minute allowed for the
        // test's own run.
        assertTrue(until - System.currentTimeMillis() in 7 * 86_400_000L - 60_000..7 * 86_400_000L)
        // A new start reads that time and keeps the slot hidden.
        assertFalse(start().crossBrandVisible.value)
    }

    @Test
    fun closedNoticeIsRememberedOnceAndNewestTwentyKept() {
        // Stores n1 to n20, an empty line that initialState filters out, and welcome: 21 closed
        // ids.
        prefs("notices").edit().putString("closed", (1..20).joinToString("\n") { "n$it" } + "\n\nwelcome").commit()
        vm = start()
        // welcome is among the closed ids, so no notice shows.
        assertNull(state.shownNotice)
        set { it.copy(notice = Notice("n1")) }
        // Closing n1 again moves it to the end instead of adding a copy: n2 to n20, welcome and n1
        // make 21, and keeping the newest 20 drops n2.
        act(29)
        assertEquals((3..20).map { "n$it" } + "welcome" + "n1", prefs("notices").getString("closed", "")!!.split("\n"))
        assertNull(state.shownNotice)
        // A new start reads the list back, and welcome, still in it, stays hidden.
        assertNull(start().state.value.shownNotice)
    }
}
