/*
 * Lists the outcomes of a reservation request and ties each error outcome to three Android string
 * resource IDs for its message. Each CODE constant carries a flag read through isError: SUCCESS
 * and the NOTIFY_ constants are false, and every ERROR_ constant is true. The static block fills
 * RESOURCE_MAP when the class initializes, giving all 44 error constants a three-entry array.
 * SUCCESS and the five notifications get no entry, so a lookup for them returns null. Unlike the
 * other constant classes beside it, CODE has no numeric encoding or decoder.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import com.lanretix.media.kddismartboxremote.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Class that manages corresponding constants of reservation result.
 *
 */
public final class ReserveResultType {

    /**
     * Nothing in the class creates an instance, so it only holds the enum and the map.
     */
    private ReserveResultType() {}

    /**
     * Declaration order groups the outcomes: SUCCESS first, then 44 error constants, then five
     * notifications. isError reports the flag passed here, not the name prefix, so a new constant
     * must choose true or false itself, and a true constant without its own put below gets null
     * from RESOURCE_MAP.
     */
    public static enum CODE {
        /**
         * SUCCESS is the only constant outside the NOTIFY_ group whose flag is false.
         */
        SUCCESS(false),
        /**
         * Many errors come as a base constant plus an _EDIT twin, such as GENERIC and GENERIC_EDIT
         * or EXPIRED and EXPIRED_EDIT; each twin is a separate constant with its own resource
         * triple.
         */
        ERROR_GENERIC(true),
        ERROR_GENERIC_EDIT(true),
        ERROR_GENERIC_PEAKS(true),
        ERROR_GENERIC_EDIT_PEAKS(true),
        ERROR_ALREADY_RESERVED(true),
        ERROR_ALREADY_RESERVED_EDIT(true),
        ERROR_ALREADY_RESERVED_AFTER(true),
        ERROR_ALREADY_RESERVED_AFTER_EDIT(true),
        ERROR_OVER_LIMIT(true),
        ERROR_PROGRAM_DETAIL_NONE(true),
        ERROR_PROGRAM_DETAIL_NONE_EDIT(true),
        ERROR_DIGITAL_COPY_NEVER(true),
        /**
         * The CAS errors run from here to ERROR_CAS_CARD; CAS_NONE and CAS_NEED_CHANGE each have a
         * _CCAS twin with separate messages.
         */
        ERROR_CAS_NONE(true),
        ERROR_CAS_NONE_CCAS(true),
        ERROR_CAS_NEED_CHANGE(true),
        ERROR_CAS_NEED_CHANGE_CCAS(true),
        ERROR_CAS_CONTRACT_PROGRAM(true),
        ERROR_CAS_CONTRACT_CHANNEL(true),
        ERROR_CAS_CONTRACT_EXPIRED(true),
        ERROR_CAS_INVALID_IC_CARD(true),
        ERROR_CAS_VIEW_PROGRAM(true),
        ERROR_CAS_VIEW_CHANNEL(true),
        ERROR_CAS_CARD(true),
        ERROR_UNDEFINED_PROGRAM(true),
        ERROR_CHANNEL_SKIP(true),
        ERROR_CHANNEL_SKIP_EDIT(true),
        /**
         * PROGRAM_START has a _SOON variant but no _EDIT twin, while PROGRAM_END has an _EDIT
         * twin.
         */
        ERROR_PROGRAM_START(true),
        ERROR_PROGRAM_START_SOON(true),
        ERROR_PROGRAM_END(true),
        ERROR_PROGRAM_END_EDIT(true),
        ERROR_PPV_PROGRAM_START(true),
        ERROR_PPV_PROGRAM_START_EDIT(true),
        ERROR_PPV_OVER_PAY_LIMIT(true),
        ERROR_PPV_OVER_PAY_LIMIT_EDIT(true),
        ERROR_EXPIRED(true),
        ERROR_EXPIRED_EDIT(true),
        ERROR_RESERVE_ACTIVE(true),
        ERROR_INVALID_SERVICE_TYPE(true),
        ERROR_LONG_DURATION(true),
        ERROR_JCL_RESTRICT(true),
        ERROR_NETWORK_DEVICE_DUPLICATION(true),
        /**
         * The three RECURSIVE_ errors are the last constants flagged true.
         */
        ERROR_RECURSIVE_OVER_LIMIT(true),
        ERROR_RECURSIVE_INVALID_PROGRAM_TITLE(true),
        ERROR_RECURSIVE_ALREADY_RESERVED(true),
        /**
         * Passing false makes isError treat these notifications as non-errors, and RESOURCE_MAP
         * holds no messages for them.
         */
        NOTIFY_LOW_HDD_SPACE(false),
        NOTIFY_UNLOCK_PASSCODE(false),
        NOTIFY_TERRESTRIAL_START_RAPID(false),
        NOTIFY_LAN_REC_START_SOON(false),
        NOTIFY_RESERVE_DUPLICATION(false);

        /**
         * Final and set only in the constructor, so a constant's error flag cannot change at run
         * time.
         */
        private final boolean mError;

        private CODE(boolean error) {
            mError = error;
        }

        /**
         * Reads the stored flag; for example, ERROR_OVER_LIMIT.isError() is true and
         * NOTIFY_LOW_HDD_SPACE.isError() is false.
         */
        public boolean isError() {
            return mError;
        }
    }

    /**
     * Keyed by CODE; each value is an int array of three R.string IDs whose names end First,
     * Second and Third in that order, so index 0 holds the First ID. HashMap.get returns null for
     * any key without a put, which covers SUCCESS and all NOTIFY_ codes, and it returns the stored
     * array itself, so a change to an element is seen by every later caller.
     */
    public static final Map<CODE, int[]> RESOURCE_MAP = new HashMap<>();

    static {
        // Each put in this block builds a fresh three-element array, so no two codes share an
        // array instance.
        RESOURCE_MAP.put(CODE.ERROR_GENERIC, new int[]{R.string.txt_NotifyErrorGenericFirst,
                R.string.txt_NotifyErrorGenericSecond,
                R.string.txt_NotifyErrorGenericThird});
        RESOURCE_MAP.put(CODE.ERROR_GENERIC_EDIT, new int[]{R.string.txt_NotifyErrorGenericEditFirst,
                R.string.txt_NotifyErrorGenericEditSecond,
                R.string.txt_NotifyErrorGenericEditThird});
        // The PEAKS pair reads its own resources; ERROR_GENERIC_EDIT_PEAKS draws on names spelled
        // PeaksEdit rather than EditPeaks.
        RESOURCE_MAP.put(CODE.ERROR_GENERIC_PEAKS, new int[]{R.string.txt_NotifyErrorGenericPeaksFirst,
                R.string.txt_NotifyErrorGenericPeaksSecond,
                R.string.txt_NotifyErrorGenericPeaksThird});
        RESOURCE_MAP.put(CODE.ERROR_GENERIC_EDIT_PEAKS, new int[]{R.string.txt_NotifyErrorGenericPeaksEditFirst,
                R.string.txt_NotifyErrorGenericPeaksEditSecond,
                R.string.txt_NotifyErrorGenericPeaksEditThird});

        // Four codes cover an existing reservation, plain, _EDIT, _AFTER and _AFTER_EDIT, each
        // with a separate triple.
        RESOURCE_MAP.put(CODE.ERROR_ALREADY_RESERVED, new int[]{R.string.txt_NotifyErrorAlreadyReservedFirst,
                R.string.txt_NotifyErrorAlreadyReservedSecond,
                R.string.txt_NotifyErrorAlreadyReservedThird});
        RESOURCE_MAP.put(CODE.ERROR_ALREADY_RESERVED_EDIT, new int[]{R.string.txt_NotifyErrorAlreadyReservedEditFirst,
                R.string.txt_NotifyErrorAlreadyReservedEditSecond,
                R.string.txt_NotifyErrorAlreadyReservedEditThird});
        RESOURCE_MAP.put(CODE.ERROR_ALREADY_RESERVED_AFTER,
                new int[]{R.string.txt_NotifyErrorAlreadyReservedAfterFirst,
                R.string.txt_NotifyErrorAlreadyReservedAfterSecond,
                R.string.txt_NotifyErrorAlreadyReservedAfterThird});
        RESOURCE_MAP.put(CODE.ERROR_ALREADY_RESERVED_AFTER_EDIT,
                new int[]{R.string.txt_NotifyErrorAlreadyReservedAfterEditFirst,
                R.string.txt_NotifyErrorAlreadyReservedAfterEditSecond,
                R.string.txt_NotifyErrorAlreadyReservedAfterEditThird});
        // ERROR_OVER_LIMIT has no _EDIT twin, so one triple serves it wherever it is returned.
        RESOURCE_MAP.put(CODE.ERROR_OVER_LIMIT, new int[]{R.string.txt_NotifyErrorOverLimitFirst,
                R.string.txt_NotifyErrorOverLimitSecond,
                R.string.txt_NotifyErrorOverLimitThird});
        RESOURCE_MAP.put(CODE.ERROR_PROGRAM_DETAIL_NONE, new int[]{R.string.txt_NotifyErrorProgramDetailNoneFirst,
                R.string.txt_NotifyErrorProgramDetailNoneSecond,
                R.string.txt_NotifyErrorProgramDetailNoneThird});
        RESOURCE_MAP.put(CODE.ERROR_PROGRAM_DETAIL_NONE_EDIT,
                new int[]{R.string.txt_NotifyErrorProgramDetailNoneEditFirst,
                R.string.txt_NotifyErrorProgramDetailNoneEditSecond,
                R.string.txt_NotifyErrorProgramDetailNoneEditThird});
        RESOURCE_MAP.put(CODE.ERROR_DIGITAL_COPY_NEVER, new int[]{R.string.txt_NotifyErrorDigitalCopyNeverFirst,
                R.string.txt_NotifyErrorDigitalCopyNeverSecond,
                R.string.txt_NotifyErrorDigitalCopyNeverThird});

        // The CAS messages follow; the CCAS twins point at resource names containing CCas.
        RESOURCE_MAP.put(CODE.ERROR_CAS_NONE, new int[]{R.string.txt_NotifyErrorCasNoneFirst,
                R.string.txt_NotifyErrorCasNoneSecond,
                R.string.txt_NotifyErrorCasNoneThird});
        RESOURCE_MAP.put(CODE.ERROR_CAS_NONE_CCAS, new int[]{R.string.txt_NotifyErrorCasNoneCCasFirst,
                R.string.txt_NotifyErrorCasNoneCCasSecond,
                R.string.txt_NotifyErrorCasNoneCCasThird});
        RESOURCE_MAP.put(CODE.ERROR_CAS_NEED_CHANGE, new int[]{R.string.txt_NotifyErrorCasNeedChangeFirst,
                R.string.txt_NotifyErrorCasNeedChangeSecond,
                R.string.txt_NotifyErrorCasNeedChangeThird});
        RESOURCE_MAP.put(CODE.ERROR_CAS_NEED_CHANGE_CCAS, new int[]{R.string.txt_NotifyErrorCasNeedChangeCCasFirst,
                R.string.txt_NotifyErrorCasNeedChangeCCasSecond,
                R.string.txt_NotifyErrorCasNeedChangeCCasThird});
        RESOURCE_MAP.put(CODE.ERROR_CAS_CONTRACT_PROGRAM, new int[]{R.string.txt_NotifyErrorCasContractProgramFirst,
                R.string.txt_NotifyErrorCasContractProgramSecond,
                R.string.txt_NotifyErrorCasContractProgramThird});
        // The resource names for ERROR_CAS_CONTRACT_CHANNEL are spelled with a lowercase channel,
        // and the map must use them exactly as declared.
        RESOURCE_MAP.put(CODE.ERROR_CAS_CONTRACT_CHANNEL, new int[]{R.string.txt_NotifyErrorCasContractchannelFirst,
                R.string.txt_NotifyErrorCasContractchannelSecond,
                R.string.txt_NotifyErrorCasContractchannelThird});
        RESOURCE_MAP.put(CODE.ERROR_CAS_CONTRACT_EXPIRED, new int[]{R.string.txt_NotifyErrorCasContractExpiredFirst,
                R.string.txt_NotifyErrorCasContractExpiredSecond,
                R.string.txt_NotifyErrorCasContractExpiredThird});
        RESOURCE_MAP.put(CODE.ERROR_CAS_INVALID_IC_CARD, new int[]{R.string.txt_NotifyErrorCasInvalidIcCardFirst,
                R.string.txt_NotifyErrorCasInvalidIcCardSecond,
                R.string.txt_NotifyErrorCasInvalidIcCardThird});
        RESOURCE_MAP.put(CODE.ERROR_CAS_VIEW_PROGRAM, new int[]{R.string.txt_NotifyErrorCasViewProgramFirst,
                R.string.txt_NotifyErrorCasViewProgramSecond,
                R.string.txt_NotifyErrorCasViewProgramThird});
        RESOURCE_MAP.put(CODE.ERROR_CAS_VIEW_CHANNEL, new int[]{R.string.txt_NotifyErrorCasViewChannelFirst,
                R.string.txt_NotifyErrorCasViewChannelSecond,
                R.string.txt_NotifyErrorCasViewChannelThird});
        RESOURCE_MAP.put(CODE.ERROR_CAS_CARD, new int[]{R.string.txt_NotifyErrorCasCardFirst,
                R.string.txt_NotifyErrorCasCardSecond,
                R.string.txt_NotifyErrorCasCardThird});

        // The program and channel errors start here; CHANNEL_SKIP and PROGRAM_END each have an
        // _EDIT twin with its own triple.
        RESOURCE_MAP.put(CODE.ERROR_UNDEFINED_PROGRAM, new int[]{R.string.txt_NotifyErrorUndefinedProgramFirst,
                R.string.txt_NotifyErrorUndefinedProgramSecond,
                R.string.txt_NotifyErrorUndefinedProgramThird});
        RESOURCE_MAP.put(CODE.ERROR_CHANNEL_SKIP, new int[]{R.string.txt_NotifyErrorChannelSkipFirst,
                R.string.txt_NotifyErrorChannelSkipSecond,
                R.string.txt_NotifyErrorChannelSkipThird});
        RESOURCE_MAP.put(CODE.ERROR_CHANNEL_SKIP_EDIT, new int[]{R.string.txt_NotifyErrorChannelSkipEditFirst,
                R.string.txt_NotifyErrorChannelSkipEditSecond,
                R.string.txt_NotifyErrorChannelSkipEditThird});
        RESOURCE_MAP.put(CODE.ERROR_PROGRAM_START, new int[]{R.string.txt_NotifyErrorProgramStartFirst,
                R.string.txt_NotifyErrorProgramStartSecond,
                R.string.txt_NotifyErrorProgramStartThird});
        RESOURCE_MAP.put(CODE.ERROR_PROGRAM_START_SOON, new int[]{R.string.txt_NotifyErrorProgramStartSoonFirst,
                R.string.txt_NotifyErrorProgramStartSoonSecond,
                R.string.txt_NotifyErrorProgramStartSoonThird});
        RESOURCE_MAP.put(CODE.ERROR_PROGRAM_END, new int[]{R.string.txt_NotifyErrorProgramEndFirst,
                R.string.txt_NotifyErrorProgramEndSecond,
                R.string.txt_NotifyErrorProgramEndThird});
        RESOURCE_MAP.put(CODE.ERROR_PROGRAM_END_EDIT, new int[]{R.string.txt_NotifyErrorProgramEndEditFirst,
                R.string.txt_NotifyErrorProgramEndEditSecond,
                R.string.txt_NotifyErrorProgramEndEditThird});

        // The PPV errors come as two pairs, start and pay limit, each with an _EDIT twin.
        RESOURCE_MAP.put(CODE.ERROR_PPV_PROGRAM_START, new int[]{R.string.txt_NotifyErrorPpvProgramStartFirst,
                R.string.txt_NotifyErrorPpvProgramStartSecond,
                R.string.txt_NotifyErrorPpvProgramStartThird});
        RESOURCE_MAP.put(CODE.ERROR_PPV_PROGRAM_START_EDIT, new int[]{R.string.txt_NotifyErrorPpvProgramStartEditFirst,
                R.string.txt_NotifyErrorPpvProgramStartEditSecond,
                R.string.txt_NotifyErrorPpvProgramStartEditThird});
        RESOURCE_MAP.put(CODE.ERROR_PPV_OVER_PAY_LIMIT, new int[]{R.string.txt_NotifyErrorPpvOverPayLimitFirst,
                R.string.txt_NotifyErrorPpvOverPayLimitSecond,
                R.string.txt_NotifyErrorPpvOverPayLimitThird});
        RESOURCE_MAP.put(CODE.ERROR_PPV_OVER_PAY_LIMIT_EDIT, new int[]{R.string.txt_NotifyErrorPpvOverPayLimitEditFirst,
                R.string.txt_NotifyErrorPpvOverPayLimitEditSecond,
                R.string.txt_NotifyErrorPpvOverPayLimitEditThird});

        // ERROR_EXPIRED and its _EDIT twin are followed by ERROR_RESERVE_ACTIVE, which has no
        // twin.
        RESOURCE_MAP.put(CODE.ERROR_EXPIRED, new int[]{R.string.txt_NotifyErrorExpiredFirst,
                R.string.txt_NotifyErrorExpiredSecond,
                R.string.txt_NotifyErrorExpiredThird});
        RESOURCE_MAP.put(CODE.ERROR_EXPIRED_EDIT, new int[]{R.string.txt_NotifyErrorExpiredEditFirst,
                R.string.txt_NotifyErrorExpiredEditSecond,
                R.string.txt_NotifyErrorExpiredEditThird});
        RESOURCE_MAP.put(CODE.ERROR_RESERVE_ACTIVE, new int[]{R.string.txt_NotifyErrorReserveActiveFirst,
                R.string.txt_NotifyErrorReserveActiveSecond,
                R.string.txt_NotifyErrorReserveActiveThird});

        // From here on, each error has a single entry and no _EDIT twin.
        RESOURCE_MAP.put(CODE.ERROR_INVALID_SERVICE_TYPE, new int[]{R.string.txt_NotifyErrorInvalidServiceTypeFirst,
                R.string.txt_NotifyErrorInvalidServiceTypeSecond,
                R.string.txt_NotifyErrorInvalidServiceTypeThird});

        RESOURCE_MAP.put(CODE.ERROR_LONG_DURATION, new int[]{R.string.txt_NotifyErrorLongDurationFirst,
                R.string.txt_NotifyErrorLongDurationSecond,
                R.string.txt_NotifyErrorLongDurationThird});

        RESOURCE_MAP.put(CODE.ERROR_JCL_RESTRICT, new int[]{R.string.txt_NotifyErrorJclRestrictFirst,
                R.string.txt_NotifyErrorJclRestrictSecond,
                R.string.txt_NotifyErrorJclRestrictThird});
        RESOURCE_MAP.put(CODE.ERROR_NETWORK_DEVICE_DUPLICATION,
                new int[]{R.string.txt_NotifyErrorNetworkDeviceDuplicationFirst,
                R.string.txt_NotifyErrorNetworkDeviceDuplicationSecond,
                R.string.txt_NotifyErrorNetworkDeviceDuplicationThird});
        // The recursive codes order the resource name parts differently from the constants: this
        // one uses names ending OverLimitRecursive, and the next uses InvalidProgramTitle names
        // that carry no Recursive at all.
        RESOURCE_MAP.put(CODE.ERROR_RECURSIVE_OVER_LIMIT,
                new int[]{R.string.txt_NotifyErrorOverLimitRecursiveFirst,
                R.string.txt_NotifyErrorOverLimitRecursiveSecond,
                R.string.txt_NotifyErrorOverLimitRecursiveThird});
        RESOURCE_MAP.put(CODE.ERROR_RECURSIVE_INVALID_PROGRAM_TITLE,
                new int[]{R.string.txt_NotifyErrorInvalidProgramTitleFirst,
                R.string.txt_NotifyErrorInvalidProgramTitleSecond,
                R.string.txt_NotifyErrorInvalidProgramTitleThird});
        // This is the last put; with it, all 44 constants flagged true have an entry.
        RESOURCE_MAP.put(CODE.ERROR_RECURSIVE_ALREADY_RESERVED,
                new int[]{R.string.txt_NotifyErrorAlreadyReservedRecursiveFirst,
                R.string.txt_NotifyErrorAlreadyReservedRecursiveSecond,
                R.string.txt_NotifyErrorAlreadyReservedRecursiveThird});
    }
}
