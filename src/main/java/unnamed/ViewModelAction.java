/*
 * Wraps one ScreenViewModel and an integer action id into a no-argument callable, and invoke()
 * switches on that id. Depending on the id, invoke() calls a view model method, starts a task
 * on the view model's scope, or rewrites the shared screen state.
 * Every state rewrite goes through mutableState with a read, copy and compareAndSet loop, so a
 * concurrent writer makes the loop retry on the fresh value instead of being overwritten. Several
 * actions write SharedPreferences or draft files before they publish the new state. Any throwable
 * raised inside is rethrown unchanged.
 */
package unnamed;

import android.content.SharedPreferences;

import android.text.format.DateUtils;

import androidx.lifecycle.ViewModelKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;

import notrack.ai.data.promo.CrossBrand;

import org.json.JSONObject;

// Bound reference to a ScreenViewModel action; actionId selects what invoke() runs.
public final class ViewModelAction extends FunctionReferenceImpl implements Function0 {
    /**
     * Fixed at construction; invoke() and the reference name both derive from it, so one class
     * serves every action.
     */
    public final int actionId;

    /**
     * Binds the reference to viewModel with arity 0 and flags 0; the signature appends "()V", the
     * JVM descriptor for a method with no parameters that returns void.
     */
    public ViewModelAction(ScreenViewModel viewModel, int actionId) {
        super(0, viewModel, ScreenViewModel.class, methodName(actionId), methodName(actionId) + "()V", 0);
        this.actionId = actionId;
    }

    /**
     * Passes all reference metadata through unchanged, for callers that supply their own name,
     * signature and flags instead of using methodName.
     */
    public ViewModelAction(int arity, Object receiver, Class owner,
                         String name, String signature, int flags, int actionId) {
        super(arity, receiver, owner, name, signature, flags);
        this.actionId = actionId;
    }

    // Name of the ScreenViewModel method the reference points to.
    private static String methodName(int actionId) {
        switch (actionId) {
            case 0: return "closeVoiceMenu";
            case 1: return "dismissVoiceGate";
            case 2: return "dismissImageGate";
            case 3: return "clearAvatar";
            case 4: return "closeAvatarPicker";
            case 5: return "refreshPlayPlans";
            case 6: return "acknowledgeRecoveryCode";
            case 7: return "signOut";
            case 8: return "startAccountDeletion";
            case 9: return "cancelAccountDeletion";
            case 10: return "clearAccountError";
            case 11: return "closeInstructions";
            case 12: return "bgReset";
            case 13: return "bgDone";
            case 14: return "bgDismiss";
            case 15: return "carryMake";
            case 16: return "carryStart";
            case 17: return "carryDismiss";
            case 18: return "dismissUnofficial";
            case 19: return "dismissCarryGate";
            case 20: return "dismissInstrGate";
            // Any id without a listed name, including negative ids, gets this name.
            default: return "closeVoiceMenu";
        }
    }

    @Override
    public final Object invoke() {
        try {
            Unit unit = Unit.INSTANCE;
            switch (actionId) {
                case 0:
                    ((ScreenViewModel) this.receiver).closeVoiceMenu();
                    return unit;
                case 1:
                    ((ScreenViewModel) this.receiver).dismissVoiceGate();
                    return unit;
                case 2:
                    ((ScreenViewModel) this.receiver).dismissImageGate();
                    return unit;
                case 3: {
                    ScreenViewModel viewModel = (ScreenViewModel) this.receiver;
                    MutableStateFlow holder = viewModel.mutableState;
                    String avatarKey = ((ScreenState) holder.getValue()).avatarTarget;
                    // Nothing is selected for clearing, so the action does nothing.
                    if (avatarKey == null) {
                        return unit;
                    }
                    if (((ScreenState) holder.getValue()).account.getSignedIn()) {
                        // Signed-in accounts hand the clearing to an AvatarTask that runs
                        // asynchronously, so invoke returns before it finishes; the local
                        // preferences and the state are left untouched here.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AvatarTask(2, viewModel, null, avatarKey));
                        return unit;
                    }
                    // Signed out: the key is removed from local preferences first, and only then
                    // is the state updated.
                    AvatarStore avatarStore = viewModel.repository.avatarStore();
                    avatarStore.prefs.edit().remove(avatarKey).apply();
                    Object current;
                    // The loop rereads the state and retries until compareAndSet succeeds, so a
                    // concurrent change is never silently lost. The final argument depends only on
                    // whether avatarKey equals "ai".
                    do {
                        current = holder.getValue();
                    } while (!holder.compareAndSet(current, ScreenState.copy((ScreenState) current, null, null, false, null, null, 0, null, false, false, false,
                            false, null, false, null, null, 0.0F, null, null, false, false, false, null,
                            null, false, null, null, false, false, null, null, null, false, 0L, null, 0,
                            null, null, false, null, false, 0L, null, 0, null, false, false, null, null,
                            null, null, false, null, null, null, null, false, null, null, null, false, null,
                            null, false, null, null, null, false, null, null, null, null, null, false, null,
                            null, null, null, null, null, null, null, -1, -1,
                            avatarKey.equals("ai") ? 65535 : 98303)));
                    return unit;
                }
                case 4: {
                    ScreenViewModel viewModel = (ScreenViewModel) this.receiver;
                    MutableStateFlow holder = viewModel.mutableState;
                    Object current;
                    // The same retrying copy loop; unconditional, so it runs even if the picker is
                    // already closed.
                    do {
                        current = holder.getValue();
                    } while (!holder.compareAndSet(current, ScreenState.copy((ScreenState) current, null, null, false, null, null, 0, null, false, false, false, false,
                            null, false, null, null, 0.0F, null, null, false, false, false, null, null, false, null,
                            null, false, false, null, null, null, false, 0L, null, 0, null, null, false, null,
                            false, 0L, null, 0, null, false, false, null, null, null, null, false, null, null, null,
                            null, false, null, null, null, false, null, null, false, null, null, null, false, null,
                            null, null, null, null, false, null, null, null, null, null, null, null, null, -1, -1,
                            114687)));
                    return unit;
                }
                case 5: {
                    Unit result = null;
                    if (((ScreenViewModel) this.receiver).repository.playPlans.getValue() == null) {
                        result = unit;
                    } else {
                        Errors.fail();
                    }
                    return result;
                }
                case 6: {
                    ScreenViewModel viewModel = (ScreenViewModel) this.receiver;
                    MutableStateFlow holder = viewModel.mutableState;
                    Object current;
                    // Unconditional retrying update of the screen state; no check of the current
                    // value is made first.
                    do {
                        current = holder.getValue();
                    } while (!holder.compareAndSet(current, ScreenState.copy((ScreenState) current, null, null, false, null, null, 0, null, false, false, false, false,
                            null, false, null, null, 0.0F, null, null, false, false, false, null, null, false, null,
                            null, false, false, null, null, null, false, 0L, null, 0, null, null, false, null,
                            false, 0L, null, 0, null, false, false, null, null, null, null, false, null, null, null,
                            null, false, null, null, null, false, null, null, false, null, null, null, false, null,
                            null, null, null, null, false, null, null, null, null, null, null, null, null, -1,
                            Integer.MAX_VALUE, 131071)));
                    return unit;
                }
                case 7: {
                    ScreenViewModel screenViewModel = (ScreenViewModel) this.receiver;
                    // Sign-out runs asynchronously in an AccountTask, and invoke returns at once.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(screenViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AccountTask(screenViewModel, null, 15));
                    return unit;
                }
                case 8: {
                    ScreenViewModel screenViewModel = (ScreenViewModel) this.receiver;
                    // Uses the same AccountTask class as sign-out; only the integer passed to its
                    // constructor differs.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(screenViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AccountTask(screenViewModel, null, 16));
                    return unit;
                }
                case 9: {
                    ScreenViewModel viewModel = (ScreenViewModel) this.receiver;
                    MutableStateFlow holder = viewModel.mutableState;
                    Object current;
                    // Unconditional retrying state update; it runs no task and touches no storage.
                    do {
                        current = holder.getValue();
                    } while (!holder.compareAndSet(current, ScreenState.copy((ScreenState) current, null, null, false, null, null, 0, null, false, false, false, false,
                            null, false, null, null, 0.0F, null, null, false, false, false, null, null, false, null,
                            null, false, false, null, null, null, false, 0L, null, 0, null, null, false, null,
                            false, 0L, null, 0, null, false, false, null, null, null, null, false, null, null, null,
                            null, false, null, null, null, false, null, null, false, null, null, null, false, null,
                            null, null, null, null, false, null, null, null, null, null, null, null, null, -1,
                            -536870913, 131069)));
                    return unit;
                }
                case 10:
                    ((ScreenViewModel) this.receiver).clearAccountError();
                    return unit;
                case 11: {
                    ScreenViewModel viewModel = (ScreenViewModel) this.receiver;
                    // The close is ignored while the state's instructionsRequired flag is set, so
                    // instructions cannot be closed then.
                    if (viewModel.state.getValue().instructionsRequired) {
                        return unit;
                    }
                    MutableStateFlow holder = viewModel.mutableState;
                    Object current;
                    do {
                        current = holder.getValue();
                    } while (!holder.compareAndSet(current, ScreenState.copy((ScreenState) current, null, null, false, null, null, 0, null, false, false, false,
                            false, null, false, null, null, 0.0F, null, null, false, false, false, null, null,
                            false, null, null, false, false, null, null, null, false, 0L, null, 0, null, null,
                            false, null, false, 0L, null, 0, null, false, false, null, null, null, null, false,
                            null, null, null, null, false, null, null, null, false, null, null, false, null,
                            null, null, false, null, null, null, null, null, false, null, null, null, null,
                            null, null, null, null, -67108865, -524289, 131071)));
                    return unit;
                }
                case 12: {
                    ScreenViewModel viewModel = (ScreenViewModel) this.receiver;
                    BackgroundTheme theme = viewModel.state.getValue().bgTheme;
                    // Without a current theme there is nothing to reset to, so nothing happens.
                    if (theme == null) {
                        return unit;
                    }
                    // Stored drafts are cleared before the new draft state is published.
                    viewModel.repository.backgroundStore.clearDrafts();
                    MutableStateFlow holder = viewModel.mutableState;
                    Object current;
                    ScreenState snapshot;
                    int backgroundIndex;
                    int patternIndex;
                    String effectKey;
                    do {
                        current = holder.getValue();
                        snapshot = (ScreenState) current;
                        // theme was read once, outside the loop; each retry rereads only the
                        // snapshot, so the version bump uses the state actually being replaced.
                        // Example: bgVersion 4 is written as 5; if another writer reached 5 first,
                        // the swap fails and the retry writes 6.
                        backgroundIndex = theme.backgroundOption.index;
                        patternIndex = theme.patternOption.index;
                        effectKey = theme.effectKey;
                    } while (!holder.compareAndSet(current, ScreenState.copy(snapshot, null, null, false, null, null, 0, null, false, false, false, false, null,
                            false, null, null, 0.0F, null, null, false, false, false, null, null, false, null,
                            null, false, false, null, null, new BackgroundState(backgroundIndex, patternIndex, 11, effectKey), false, snapshot.bgVersion + 1L, null, 0,
                            null, null, false, null, false, 0L, null, 0, null, false, false, null, null, null,
                            null, false, null, null, null, null, false, null, null, null, false, null, null,
                            false, null, null, null, false, null, null, null, null, null, false, null, null,
                            null, null, null, null, null, null, 1073741823, -2, 131071)));
                    return unit;
                }
                case 13: {
                    ScreenViewModel viewModel = (ScreenViewModel) this.receiver;
                    ScreenRepository repository = viewModel.repository;
                    ScreenState current = viewModel.state.getValue();
                    BackgroundTheme theme = current.bgTheme;
                    if (theme == null) {
                        return unit;
                    }
                    BackgroundState draft = current.bgDraft;
                    // Done needs both a theme and a draft; if either is missing, nothing is saved.
                    if (draft == null) {
                        return unit;
                    }
                    // Evaluated against the state read above, not against a fresh read.
                    boolean pendingReset = ScreenViewModel.hasPendingReset(current);
                    // If there is no pending reset and the draft does not fit the theme, the
                    // action falls through and nothing is saved.
                    if (pendingReset || draft.fitsTheme(theme)) {
                        // A pending reset saves the draft as it is; otherwise the draft is first
                        // adjusted with fittedTo(theme).
                        BackgroundState saved = pendingReset ? draft : draft.fittedTo(theme);
                        String effect = saved.effect;
                        String pattern = saved.pattern;
                        String background = saved.background;
                        // Only after a reset are the bg and pt draft files resolved: the value
                        // "own" keeps the owned file, and any other value deletes the draft file.
                        // Example: background "own" and pattern "x" lead to keepOwn("bg") and a
                        // delete of the pt draft file.
                        if (pendingReset) {
                            if (Intrinsics.areEqual(background, "own")) {
                                repository.backgroundStore.keepOwn("bg");
                            } else {
                                repository.backgroundStore.draftFile("bg").delete();
                            }
                            if (Intrinsics.areEqual(pattern, "own")) {
                                repository.backgroundStore.keepOwn("pt");
                            } else {
                                repository.backgroundStore.draftFile("pt").delete();
                            }
                        }
                        // The effect file is kept whenever its value is "own", with or without a
                        // reset.
                        if (Intrinsics.areEqual(effect, "own")) {
                            repository.backgroundStore.keepOwn("fx");
                        }
                        repository.backgroundStore.clearDrafts();
                        BackgroundStore prefStore = repository.backgroundStore;
                        SharedPreferences.Editor editor = prefStore.prefs.edit();
                        // JSONObject.put can throw the checked JSONException; the catch at the end
                        // of invoke rethrows it.
                        String json = new JSONObject()
                                .put("bg", background)
                                .put("fx", effect)
                                .put("dim", saved.dim)
                                .put("pt", pattern)
                                .put("ps", saved.patternSize)
                                .put("po", saved.patternOffset)
                                .toString();
                        // apply() updates the in-memory preferences at once and writes to disk in
                        // the background.
                        editor.putString("state", json).apply();
                        MutableStateFlow holder = viewModel.mutableState;
                        Object value;
                        ScreenState snapshot;
                        long version;
                        do {
                            value = holder.getValue();
                            snapshot = (ScreenState) value;
                            // The version is recomputed from the snapshot of each attempt, just as
                            // in the reset branch.
                            version = snapshot.bgVersion + 1L;
                        } while (!holder.compareAndSet(value, ScreenState.copy(snapshot, null, null, false, null, null, 0, null, false, false, false,
                                false, null, false, null, null, 0.0F, null, null, false, false, false, null,
                                null, false, null, null, false, false, null, saved, null, false, version, null, 0,
                                null, null, false, null, false, 0L, null, 0, null, false, false, null, null,
                                null, null, false, null, null, null, null, false, null, null, null, false,
                                null, null, false, null, null, null, false, null, null, null, null, null,
                                false, null, null, null, null, null, null, null, null, -1610612737, -2,
                                131071)));
                        return unit;
                    }
                    return unit;
                }
                case 14:
                    ((ScreenViewModel) this.receiver).bgDismiss();
                    return unit;
                case 15:
                    ((ScreenViewModel) this.receiver).carryMake();
                    return unit;
                case 16: {
                    ScreenViewModel viewModel = (ScreenViewModel) this.receiver;
                    ScreenState snapshot = viewModel.state.getValue();
                    String target = snapshot.carryTarget;
                    if (target == null) {
                        return unit;
                    }
                    // Surrounding whitespace is trimmed before the empty check. For example, "  hi
                    // " is sent as "hi", while "   " becomes empty and nothing starts.
                    String text = StringsKt.trim(snapshot.carryText).toString();
                    // A send that is already running, or a busy flag, blocks a second start.
                    if (text.length() == 0 || snapshot.carryBusy || snapshot.carryInProgress) {
                        return unit;
                    }
                    MutableStateFlow holder = viewModel.mutableState;
                    Object current;
                    do {
                        // The state is marked before the task launches, so a second invoke in the
                        // meantime finds it set and returns early.
                        current = holder.getValue();
                    } while (!holder.compareAndSet(current, ScreenState.copy((ScreenState) current, null, null, false, null, null, 0, null, false, false, false,
                            false, null, false, null, null, 0.0F, null, null, false, false, false, null,
                            null, false, null, null, false, false, null, null, null, false, 0L, null, 0,
                            null, null, false, null, false, 0L, null, 0, null, false, true, null, null,
                            null, null, false, null, null, null, null, false, null, null, null, false, null,
                            null, false, null, null, null, false, null, null, null, null, null, false, null,
                            null, null, null, null, null, null, null, -1, -8705, 131071)));
                    // The task receives the snapshot read before the state was marked, together
                    // with the target and the trimmed text.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CarryTask(snapshot, viewModel, target, text, null, 5));
                    return unit;
                }
                case 17: {
                    ScreenViewModel viewModel = (ScreenViewModel) this.receiver;
                    // Dismissal is refused while carryInProgress is set.
                    if (viewModel.state.getValue().carryInProgress) {
                        return unit;
                    }
                    Job carryJob = viewModel.carryJob;
                    if (carryJob != null) {
                        // Any running carry job is cancelled, and the reference is cleared so that
                        // it is not cancelled twice.
                        carryJob.cancel(null);
                    }
                    viewModel.carryJob = null;
                    MutableStateFlow holder = viewModel.mutableState;
                    Object current;
                    do {
                        // The retrying update writes "" into one of the copied fields.
                        current = holder.getValue();
                    } while (!holder.compareAndSet(current, ScreenState.copy((ScreenState) current, null, null, false, null, null, 0, null, false, false, false,
                            false, null, false, null, null, 0.0F, null, null, false, false, false, null, null,
                            false, null, null, false, false, null, null, null, false, 0L, null, 0, null, null,
                            false, "", false, 0L, null, 0, null, false, false, null, null, null, null, false,
                            null, null, null, null, false, null, null, null, false, null, null, false, null,
                            null, null, false, null, null, null, null, null, false, null, null, null, null,
                            null, null, null, null, -1, -737, 131071)));
                    return unit;
                }
                case 18: {
                    ScreenViewModel viewModel = (ScreenViewModel) this.receiver;
                    MutableStateFlow holder = viewModel.mutableState;
                    Object current;
                    do {
                        current = holder.getValue();
                    } while (!holder.compareAndSet(current, ScreenState.copy((ScreenState) current, null, null, false, null, null, 0, null, false, false, false, false,
                            null, false, null, null, 0.0F, null, null, false, false, false, null, null, false, null,
                            null, false, false, null, null, null, false, 0L, null, 0, null, null, false, null,
                            false, 0L, null, 0, null, false, false, null, null, null, null, false, null, null, null,
                            null, false, null, null, null, false, null, null, false, null, null, null, false, null,
                            null, null, null, null, false, null, null, null, null, null, null, null, null, -1,
                            -32769, 131071)));
                    return unit;
                }
                case 19:
                    return closeCarryGate();
                case 20:
                    return closeInstrGate();
                case 21:
                    ((ScreenViewModel) this.receiver).handleRate();
                    return unit;
                case 22:
                    ((ScreenViewModel) this.receiver).handleWhatsNew();
                    return unit;
                case 23: {
                    ScreenViewModel viewModel = (ScreenViewModel) this.receiver;
                    List items = CollectionsKt.toList(viewModel.state.getValue().pendingItems);
                    // With no pending items no task is launched.
                    if (items.isEmpty()) {
                        return unit;
                    }
                    // The task gets the list built from the state at this moment, not a later
                    // value.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PendingItemsTask(viewModel, items, null));
                    return unit;
                }
                case 24: {
                    ScreenViewModel viewModel = (ScreenViewModel) this.receiver;
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveTask(viewModel, null));
                    return unit;
                }
                case 25:
                    return openCrossBrandLink();
                case 26:
                    return dismissCrossBrand();
                case 27:
                    ((ScreenViewModel) this.receiver).handleFeedback();
                    return unit;
                case 28:
                    return resetTransientState();
                default: {
                    // Remembers the closed notice (last 20 ids) and hides it.
                    ScreenViewModel viewModel = (ScreenViewModel) this.receiver;
                    MutableStateFlow holder = viewModel.mutableState;
                    Lazy noticePrefs = viewModel.noticePrefs;
                    Notice notice = ((ScreenState) holder.getValue()).notice;
                    // Without a visible notice, neither the stored list nor the state changes.
                    if (notice == null) {
                        return unit;
                    }
                    String noticeId = notice.id;
                    // The stored value is a newline-separated list of closed notice ids, and a
                    // null result is treated as empty.
                    String string = ((SharedPreferences) noticePrefs.getValue()).getString("closed", "");
                    if (string == null) { string = ""; }
                    Iterable closedIds = StringsKt.split(string, new char[]{'\n'}, false, 0);
                    ArrayList kept = new ArrayList();
                    for (Object entry : closedIds) {
                        String id = (String) entry;
                        // Empty entries and earlier copies of this id are dropped, so the id
                        // appears only once, at the end.
                        if (id.length() > 0 && !id.equals(noticeId)) {
                            kept.add(entry);
                        }
                    }
                    // Keeps the newest 20 ids. Example: stored "a\n\nb\na" with notice "a" gives
                    // kept [b], then [b, a]; with 20 kept ids, adding one drops the oldest.
                    List recent = CollectionsKt.takeLast(CollectionsKt.plus(kept, noticeId), 20);
                    ((SharedPreferences) noticePrefs.getValue()).edit()
                            .putString("closed", CollectionsKt.joinToString(recent, "\n", "", "", -1, "...", null))
                            .apply();
                    Object current;
                    do {
                        // The state receives the same recent ids as a set.
                        current = holder.getValue();
                    } while (!holder.compareAndSet(current, ScreenState.copy((ScreenState) current, null, null, false, null, null, 0, null, false, false, false,
                            false, null, false, null, null, 0.0F, null, null, false, false, false, null, null,
                            false, null, null, false, false, null, null, null, false, 0L, null, 0, null, null,
                            false, null, false, 0L, null, 0, null, false, false, null, null, null, null, false,
                            null, null, null, null, false, null, null, null, false, null, null, false, null,
                            null, null, false, null, null, null, null, CollectionsKt.toSet(recent), false, null, null, null,
                            null, null, null, null, null, -1, -1, 130943)));
                    return unit;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow itself throws, so this outer throw never runs; it only tells the
            // compiler the branch ends.
            throw sneakyThrow(thrown);
        }
    }

    private final Object closeCarryGate() {
        final ScreenViewModel viewModel = (ScreenViewModel) this.receiver;
        // The close event is tracked only when a gate is showing, but the state update below runs
        // either way.
        if (viewModel.state.getValue().carryGate != null) {
            viewModel.trackEvent("close", "carry_gate", "carry_app");
        }
        MutableStateFlow holder = viewModel.mutableState;
        Object current;
        while (true) {
            current = holder.getValue();
            // Retrying copy of the state until the swap succeeds.
            if (holder.compareAndSet(current, ScreenState.copy((ScreenState) current, null, null, false, null, null, 0, null, false, false, false, false, null, false,
                    null, null, 0.0F, null, null, false, false, false, null, null, false, null, null, false, false, null,
                    null, null, false, 0L, null, 0, null, null, false, null, false, 0L, null, 0, null, false, false, null,
                    null, null, null, false, null, null, null, null, false, null, null, null, false, null, null, false,
                    null, null, null, false, null, null, null, null, null, false, null, null, null, null, null, null, null,
                    null, -1, -16385, 131071))) {
                break;
            }
        }
        return Unit.INSTANCE;
    }

    private final Object closeInstrGate() {
        final ScreenViewModel viewModel = (ScreenViewModel) this.receiver;
        // Tracks the close only for a showing gate; the update below is unconditional.
        if (viewModel.state.getValue().instrGate != null) {
            viewModel.trackEvent("close", "instr_gate", "instr_app");
        }
        MutableStateFlow holder = viewModel.mutableState;
        Object current;
        while (true) {
            current = holder.getValue();
            if (holder.compareAndSet(current, ScreenState.copy((ScreenState) current, null, null, false, null, null, 0, null, false, false, false, false, null, false,
                    null, null, 0.0F, null, null, false, false, false, null, null, false, null, null, false, false, null,
                    null, null, false, 0L, null, 0, null, null, false, null, false, 0L, null, 0, null, false, false, null,
                    null, null, null, false, null, null, null, null, false, null, null, null, false, null, null, false,
                    null, null, null, false, null, null, null, null, null, false, null, null, null, null, null, null, null,
                    null, -1, -9, 131071))) {
                break;
            }
        }
        return Unit.INSTANCE;
    }

    private final Object openCrossBrandLink() {
        ScreenViewModel viewModel = (ScreenViewModel) this.receiver;
        CrossBrand value = viewModel.crossBrand.getValue();
        String link;
        // Uses the cross-brand click URL and falls back to the pick slot config's URL when there
        // is no cross brand or it has no URL.
        if (value == null || (link = value.getClickUrl()) == null) {
            link = viewModel.repository.pickSlotStore.config.getPickSlot().getClickUrl();
        }
        // An empty link sends no event.
        if (link.length() > 0) {
            viewModel.sendEvent(new OpenUrlEvent(link));
        }
        return Unit.INSTANCE;
    }

    private final Object dismissCrossBrand() {
        ScreenViewModel viewModel = (ScreenViewModel) this.receiver;
        CrossBrand value = viewModel.crossBrand.getValue();
        if (value != null) {
            viewModel.trackCrossBrand("close", value);
        }
        PickSlotStore crossBrandDismissStore = viewModel.repository.pickSlotStore;
        int days = crossBrandDismissStore.config.getPickSlot().getDismissDays();
        // The period is at least one day. Example: 0 becomes 1, so the stored time is now +
        // 86,400,000 ms.
        if (days < 1) {
            days = 1;
        }
        // Cross-brand and regular pick slots keep separate dismiss deadlines under different keys.
        String key = crossBrandDismissStore.isCrossBrand() ? "pick.cross.until" : "pick.until";
        // The multiplication is done in long, because an int overflows for 25 days or more; 30
        // days is 2,592,000,000 ms, above the int maximum of 2,147,483,647.
        crossBrandDismissStore.prefs.edit()
                .putLong(key, (days * DateUtils.DAY_IN_MILLIS)
                        + System.currentTimeMillis())
                .apply();
        // Hide the slot until the dismiss period ends.
        MutableStateFlow<Boolean> crossBrandVisible = viewModel.crossBrandVisible;
        crossBrandVisible.setValue(false);
        return Unit.INSTANCE;
    }

    private final Object resetTransientState() {
        ScreenViewModel viewModel = (ScreenViewModel) this.receiver;
        MutableStateFlow holder = viewModel.mutableState;
        Object current;
        while (true) {
            current = holder.getValue();
            // The retrying copy passes an empty list for one list field.
            if (holder.compareAndSet(current,
                    ScreenState.copy((ScreenState) current, null, null, false, null, null, 0, null, false, false, false, false, null, false,
                            null, null, 0.0F, null, null, false, false, false, CollectionsKt.emptyList(), null, false, null, null, false, false, null,
                            null, null, false, 0L, null, 0, null, null, false, null, false, 0L, null, 0, null, false, false, null,
                            null, null, null, false, null, null, null, null, false, null, null, null, false, null, null, false,
                            null, null, null, false, null, null, null, null, null, false, null, null, null, null, null, null, null,
                            null, -2097153, -1, 131071))) {
                break;
            }
        }
        return Unit.INSTANCE;
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, and callers infer T as RuntimeException, so a
        // checked throwable escapes without a throws clause.
        throw (T) thrown;
    }
}
