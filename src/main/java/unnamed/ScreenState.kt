/*
 * The screen's state: 81 values in a fixed order. ViewModelAction rewrites it through the static
 * copy, which takes every value and three masks; a set bit keeps the state's own value and a clear
 * bit takes the argument (bit b of mask0 is value b, of mask1 value 32 + b, of mask2 value 64 + b).
 * A value that no code reads by name is called after its place.
 */
package unnamed

data class ScreenState(
    @JvmField val voiceGate: Any? = null,  // 0: the voice gate, when showing
    @JvmField val imageGate: Any? = null,  // 1: the image gate, when showing
    @JvmField val voiceMenuOpen: Boolean = false,  // 2
    @JvmField val accountError: String? = null,  // 3: the last account task's failure
    @JvmField val account: Account = Account(false),  // 4
    @JvmField val value5: Int = 0,  // 5
    @JvmField val bgTheme: BackgroundTheme? = null,  // 6: the theme the background editor resets to
    @JvmField val instructionsRequired: Boolean = false,  // 7: instructions that can't be closed
    @JvmField val value8: Boolean = false,  // 8
    @JvmField val ratePrompt: Boolean = false,  // 9
    @JvmField val whatsNew: Boolean = false,  // 10
    @JvmField val carryTarget: String? = null,  // 11: where a carry goes: the text is appended to it
    @JvmField val feedbackPrompt: Boolean = false,  // 12
    @JvmField val notice: Notice? = null,  // 13: shown unless its id is among closedNotices
    @JvmField val value14: Any? = null,  // 14
    @JvmField val value15: Float = 0f,  // 15
    @JvmField val value16: Any? = null,  // 16
    @JvmField val value17: Any? = null,  // 17
    @JvmField val carryBusy: Boolean = false,  // 18
    @JvmField val value19: Boolean = false,  // 19
    @JvmField val value20: Boolean = false,  // 20
    @JvmField val pendingItems: List<Any?> = emptyList(),  // 21
    @JvmField val value22: Any? = null,  // 22
    @JvmField val value23: Boolean = false,  // 23
    @JvmField val value24: Any? = null,  // 24
    @JvmField val value25: Any? = null,  // 25
    @JvmField val instructionsShown: Boolean = false,  // 26
    @JvmField val value27: Boolean = false,  // 27
    @JvmField val value28: Any? = null,  // 28
    @JvmField val bgSaved: BackgroundState? = null,  // 29
    @JvmField val bgDraft: BackgroundState? = null,  // 30
    @JvmField val bgEdited: Boolean = false,  // 31: the draft was changed since it was made
    @JvmField val bgVersion: Long = 0L,  // 32
    @JvmField val value33: Any? = null,  // 33
    @JvmField val value34: Int = 0,  // 34
    @JvmField val instrGate: Any? = null,  // 35
    @JvmField val value36: Any? = null,  // 36
    @JvmField val carryOpen: Boolean = false,  // 37
    @JvmField val carryText: String = "",  // 38
    @JvmField val value39: Boolean = false,  // 39
    @JvmField val carrySavedAt: Long = 0L,  // 40: when the carry draft was last saved
    @JvmField val carryError: String? = null,  // 41
    @JvmField val value42: Int = 0,  // 42
    @JvmField val value43: Any? = null,  // 43
    @JvmField val value44: Boolean = false,  // 44
    @JvmField val carryInProgress: Boolean = false,  // 45
    @JvmField val carryGate: Any? = null,  // 46
    @JvmField val unofficial: Any? = null,  // 47
    @JvmField val value48: Any? = null,  // 48
    @JvmField val value49: Any? = null,  // 49
    @JvmField val value50: Boolean = false,  // 50
    @JvmField val instructions: Any? = null,  // 51
    @JvmField val value52: Any? = null,  // 52
    @JvmField val value53: Any? = null,  // 53
    @JvmField val value54: Any? = null,  // 54
    @JvmField val value55: Boolean = false,  // 55
    @JvmField val value56: Any? = null,  // 56
    @JvmField val value57: Any? = null,  // 57
    @JvmField val value58: Any? = null,  // 58
    @JvmField val value59: Boolean = false,  // 59
    @JvmField val value60: Any? = null,  // 60
    @JvmField val deletionConfirm: Any? = null,  // 61
    @JvmField val value62: Boolean = false,  // 62
    @JvmField val recoveryCode: String? = null,  // 63
    @JvmField val value64: Any? = null,  // 64
    @JvmField val deletionAt: Long? = null,  // 65: when a started account deletion takes effect
    @JvmField val value66: Boolean = false,  // 66
    @JvmField val value67: Any? = null,  // 67
    @JvmField val value68: Any? = null,  // 68
    @JvmField val value69: Any? = null,  // 69
    @JvmField val value70: Any? = null,  // 70
    @JvmField val closedNotices: Set<String> = emptySet(),  // 71
    @JvmField val value72: Boolean = false,  // 72
    @JvmField val value73: Any? = null,  // 73
    @JvmField val value74: Any? = null,  // 74
    @JvmField val value75: Any? = null,  // 75
    @JvmField val value76: Any? = null,  // 76
    @JvmField val value77: Any? = null,  // 77
    @JvmField val avatarTarget: String? = null,  // 78: the avatar being picked: "ai" or "user"
    @JvmField val userAvatar: String? = null,  // 79: the user's avatar id
    @JvmField val aiAvatar: String? = null  // 80: the AI's avatar id
) {
    /** The notice, unless it has been closed. */
    val shownNotice: Notice?
        get() = notice?.takeIf { it.id !in closedNotices }

    // Holds the mask-driven copy, which is separate from the instance copy that the data class
    // generates. That copy takes named values and keeps the rest. This one takes the state, then
    // one argument for every value in field order, then three masks. A caller that changes a
    // single value therefore still passes the other 80, which the masks then ignore. Parameters v0
    // to v80 match the field indices in the comments, so v37 is carryOpen and v65 is deletionAt.
    companion object {
        @JvmStatic
        fun copy(
            state: ScreenState,
            v0: Any?,
            v1: Any?,
            v2: Boolean,
            v3: String?,
            v4: Account?,
            v5: Int,
            v6: BackgroundTheme?,
            v7: Boolean,
            v8: Boolean,
            v9: Boolean,
            v10: Boolean,
            v11: String?,
            v12: Boolean,
            v13: Notice?,
            v14: Any?,
            v15: Float,
            v16: Any?,
            v17: Any?,
            v18: Boolean,
            v19: Boolean,
            v20: Boolean,
            v21: List<Any?>?,
            v22: Any?,
            v23: Boolean,
            v24: Any?,
            v25: Any?,
            v26: Boolean,
            v27: Boolean,
            v28: Any?,
            v29: BackgroundState?,
            v30: BackgroundState?,
            v31: Boolean,
            v32: Long,
            v33: Any?,
            v34: Int,
            v35: Any?,
            v36: Any?,
            v37: Boolean,
            v38: String?,
            v39: Boolean,
            v40: Long,
            v41: String?,
            v42: Int,
            v43: Any?,
            v44: Boolean,
            v45: Boolean,
            v46: Any?,
            v47: Any?,
            v48: Any?,
            v49: Any?,
            v50: Boolean,
            v51: Any?,
            v52: Any?,
            v53: Any?,
            v54: Any?,
            v55: Boolean,
            v56: Any?,
            v57: Any?,
            v58: Any?,
            v59: Boolean,
            v60: Any?,
            v61: Any?,
            v62: Boolean,
            v63: String?,
            v64: Any?,
            v65: Long?,
            v66: Boolean,
            v67: Any?,
            v68: Any?,
            v69: Any?,
            v70: Any?,
            v71: Set<String>?,
            v72: Boolean,
            v73: Any?,
            v74: Any?,
            v75: Any?,
            v76: Any?,
            v77: Any?,
            v78: String?,
            v79: String?,
            v80: String?,
            mask0: Int,
            mask1: Int,
            mask2: Int
        ): ScreenState {
            // Chooses the mask by index range and tests bit index % 32 within it: indices 0 to 31
            // read mask0, 32 to 63 read mask1, and 64 to 80 read mask2. The infix `and` binds
            // tighter than `!=`, and `%` binds tighter than `shl`, so the test is ((mask and (1
            // shl (index % 32))) != 0). Examples: index 37 is bit 5 of mask1 (0x20). Index 31 is
            // mask0's sign bit, which the != 0 test still handles. Index 80 is bit 16 of mask2,
            // and no value reads a higher bit. To change only carryText (38) and carrySavedAt
            // (40), pass mask0 = -1, mask1 = 0xFFFFFEBF and mask2 = -1.
            fun keeps(index: Int) = (if (index < 32) mask0 else if (index < 64) mask1 else mask2) and (1 shl index % 32) != 0
            // Arguments go to the constructor by position, so this list must follow the fields'
            // order; a value placed in any other slot would set a different field. A new field
            // therefore needs a parameter, a slot here and an index. If it is placed anywhere but
            // last, it shifts the index of every later value, and every caller's masks and
            // argument lists shift with it. Every slot makes the same choice, with a set bit
            // keeping the state's own value. So a copy made with all three masks at -1 equals the
            // original.
            return ScreenState(
                if (keeps(0)) state.voiceGate else v0,
                if (keeps(1)) state.imageGate else v1,
                if (keeps(2)) state.voiceMenuOpen else v2,
                if (keeps(3)) state.accountError else v3,
                if (keeps(4)) state.account else v4!!,
                if (keeps(5)) state.value5 else v5,
                if (keeps(6)) state.bgTheme else v6,
                if (keeps(7)) state.instructionsRequired else v7,
                if (keeps(8)) state.value8 else v8,
                if (keeps(9)) state.ratePrompt else v9,
                if (keeps(10)) state.whatsNew else v10,
                if (keeps(11)) state.carryTarget else v11,
                if (keeps(12)) state.feedbackPrompt else v12,
                if (keeps(13)) state.notice else v13,
                if (keeps(14)) state.value14 else v14,
                if (keeps(15)) state.value15 else v15,
                if (keeps(16)) state.value16 else v16,
                if (keeps(17)) state.value17 else v17,
                if (keeps(18)) state.carryBusy else v18,
                if (keeps(19)) state.value19 else v19,
                if (keeps(20)) state.value20 else v20,
                if (keeps(21)) state.pendingItems else v21!!,
                if (keeps(22)) state.value22 else v22,
                if (keeps(23)) state.value23 else v23,
                if (keeps(24)) state.value24 else v24,
                if (keeps(25)) state.value25 else v25,
                if (keeps(26)) state.instructionsShown else v26,
                if (keeps(27)) state.value27 else v27,
                if (keeps(28)) state.value28 else v28,
                if (keeps(29)) state.bgSaved else v29,
                if (keeps(30)) state.bgDraft else v30,
                if (keeps(31)) state.bgEdited else v31,
                if (keeps(32)) state.bgVersion else v32,
                if (keeps(33)) state.value33 else v33,
                if (keeps(34)) state.value34 else v34,
                if (keeps(35)) state.instrGate else v35,
                if (keeps(36)) state.value36 else v36,
                if (keeps(37)) state.carryOpen else v37,
                if (keeps(38)) state.carryText else v38!!,
                if (keeps(39)) state.value39 else v39,
                if (keeps(40)) state.carrySavedAt else v40,
                if (keeps(41)) state.carryError else v41,
                if (keeps(42)) state.value42 else v42,
                if (keeps(43)) state.value43 else v43,
                if (keeps(44)) state.value44 else v44,
                if (keeps(45)) state.carryInProgress else v45,
                if (keeps(46)) state.carryGate else v46,
                if (keeps(47)) state.unofficial else v47,
                if (keeps(48)) state.value48 else v48,
                if (keeps(49)) state.value49 else v49,
                if (keeps(50)) state.value50 else v50,
                if (keeps(51)) state.instructions else v51,
                if (keeps(52)) state.value52 else v52,
                if (keeps(53)) state.value53 else v53,
                if (keeps(54)) state.value54 else v54,
                if (keeps(55)) state.value55 else v55,
                if (keeps(56)) state.value56 else v56,
                if (keeps(57)) state.value57 else v57,
                if (keeps(58)) state.value58 else v58,
                if (keeps(59)) state.value59 else v59,
                if (keeps(60)) state.value60 else v60,
                if (keeps(61)) state.deletionConfirm else v61,
                if (keeps(62)) state.value62 else v62,
                if (keeps(63)) state.recoveryCode else v63,
                if (keeps(64)) state.value64 else v64,
                if (keeps(65)) state.deletionAt else v65,
                if (keeps(66)) state.value66 else v66,
                if (keeps(67)) state.value67 else v67,
                if (keeps(68)) state.value68 else v68,
                if (keeps(69)) state.value69 else v69,
                if (keeps(70)) state.value70 else v70,
                if (keeps(71)) state.closedNotices else v71!!,
                if (keeps(72)) state.value72 else v72,
                if (keeps(73)) state.value73 else v73,
                if (keeps(74)) state.value74 else v74,
                if (keeps(75)) state.value75 else v75,
                if (keeps(76)) state.value76 else v76,
                if (keeps(77)) state.value77 else v77,
                if (keeps(78)) state.avatarTarget else v78,
                if (keeps(79)) state.userAvatar else v79,
                if (keeps(80)) state.aiAvatar else v80
            )
        }
    }
}
