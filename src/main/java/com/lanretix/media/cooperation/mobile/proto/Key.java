/*
 * Defines the two enums a key message carries, the press action and the key code, and maps each
 * both ways between its Java constant and its integer wire number. getNumber gives a constant's
 * number. valueOf(int), forNumber and the shared value map turn a number back into a constant, and
 * each verifier accepts a number only when that lookup succeeds. A number with no constant yields
 * null rather than a default, so every caller that decodes a number must check for null.
 */
package com.lanretix.media.cooperation.mobile.proto;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Internal;

/**
 * Holds only the nested enums and has no state of its own.
 */
public final class Key {

    /**
     * Private, so Key can never be instantiated; every member is static or nested.
     */
    private Key() {
    }

    /**
     * Has an empty body, so a call does nothing beyond making the JVM load and initialise Key if
     * it has not already.
     */
    public static void internalForceInit() {
    }

    /**
     * Adds nothing to the registry because the body is empty, so the registry passed in comes back
     * unchanged.
     */
    public static void registerAllExtensions(
            final ExtensionRegistryLite extensionRegistry) {
    }

    /**
     * Protobuf enum {@code Key.Action}
     */
    public enum Action implements Internal.EnumLite {
        /**
         * <code>UP = 1;</code>
         */
        UP(0, 1),
        /**
         * <code>DOWN = 0;</code>
         */
        DOWN(1, 0),;

        /**
         * Returns the wire number, not the declaration position held in index. UP answers 1 and
         * DOWN answers 0, the reverse of their declared order.
         */
        @Override
        public final int getNumber() {
            return value;
        }

        /**
         * Maps a wire number back to an action through a switch. 0 gives DOWN, 1 gives UP, and any
         * other number, such as 2 or -1, gives null. This overloads the enum's built-in
         * valueOf(String), so a call with an int argument selects this method.
         */
        public static Action valueOf(final int value) {
            switch (value) {
                case 0:
                    return DOWN;
                case 1:
                    return UP;
                default:
                    return null;
            }
        }

        /**
         * Does the same lookup as valueOf(int) under a second name, so it also returns null for
         * unknown numbers.
         */
        public static Action forNumber(final int value) {
            return valueOf(value);
        }

        /**
         * Builds a fresh verifier on each call. It reports a number as in range exactly when
         * valueOf finds a constant, so 0 and 1 pass and 2 fails.
         */
        public static Internal.EnumVerifier internalGetVerifier() {
            return new Internal.EnumVerifier() {
                @Override
                public boolean isInRange(final int number) {
                    return valueOf(number) != null;
                }
            };
        }

        /**
         * Returns the one static map in internalValueMap, so repeated calls get the same instance.
         */
        public static Internal.EnumLiteMap<Action>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * The lookup here defers to valueOf(int), so the map, the verifier and forNumber always
         * agree on which numbers are known.
         */
        private static Internal.EnumLiteMap<Action> internalValueMap =
                new Internal.EnumLiteMap<Action>() {
                    @Override
                    public Action findValueByNumber(final int number) {
                        return Action.valueOf(number);
                    }
                };


        /**
         * Position of the constant in declaration order, taken from the first constructor
         * argument; getNumber does not read it.
         */
        private final int index;
        /**
         * Wire number that getNumber returns and valueOf(int) matches on.
         */
        private final int value;

        /**
         * Each constant passes its position and then its wire number; for example, DOWN(1, 0) is
         * second in order and travels as 0.
         */
        private Action(final int index, final int value) {
            this.index = index;
            this.value = value;
        }
    }

    /**
     * Protobuf enum {@code Key.Code}
     */
    public enum Code implements Internal.EnumLite {
        /**
         * <code>KEYCODE_UNKNOWN = 0;</code>
         */
        KEYCODE_UNKNOWN(0, 0),
        /**
         * <code>KEYCODE_HOME = 3;</code>
         */
        KEYCODE_HOME(1, 3),
        /**
         * <code>KEYCODE_BACK = 4;</code>
         */
        KEYCODE_BACK(2, 4),
        /**
         * <code>KEYCODE_DPAD_UP = 19;</code>
         */
        KEYCODE_DPAD_UP(3, 19),
        /**
         * <code>KEYCODE_DPAD_DOWN = 20;</code>
         */
        KEYCODE_DPAD_DOWN(4, 20),
        /**
         * <code>KEYCODE_DPAD_LEFT = 21;</code>
         */
        KEYCODE_DPAD_LEFT(5, 21),
        /**
         * <code>KEYCODE_DPAD_RIGHT = 22;</code>
         */
        KEYCODE_DPAD_RIGHT(6, 22),
        /**
         * <code>KEYCODE_DPAD_CENTER = 23;</code>
         */
        KEYCODE_DPAD_CENTER(7, 23),
        /**
         * <code>KEYCODE_POWER = 26;</code>
         */
        KEYCODE_POWER(8, 26),
        /**
         * <code>KEYCODE_MENU = 82;</code>
         */
        KEYCODE_MENU(9, 82),
        /**
         * <code>KEYCODE_SEARCH = 84;</code>
         */
        KEYCODE_SEARCH(10, 84),
        /**
         * <code>KEYCODE_MEDIA_PLAY_PAUSE = 85;</code>
         */
        KEYCODE_MEDIA_PLAY_PAUSE(11, 85),
        /**
         * <code>KEYCODE_MEDIA_STOP = 86;</code>
         */
        KEYCODE_MEDIA_STOP(12, 86),
        /**
         * <code>KEYCODE_MEDIA_NEXT = 87;</code>
         */
        KEYCODE_MEDIA_NEXT(13, 87),
        /**
         * <code>KEYCODE_MEDIA_PREVIOUS = 88;</code>
         */
        KEYCODE_MEDIA_PREVIOUS(14, 88),
        /**
         * <code>KEYCODE_MEDIA_REWIND = 89;</code>
         */
        KEYCODE_MEDIA_REWIND(15, 89),
        /**
         * <code>KEYCODE_MEDIA_FAST_FORWARD = 90;</code>
         */
        KEYCODE_MEDIA_FAST_FORWARD(16, 90),
        /**
         * <code>KEYCODE_MEDIA_RECORD = 130;</code>
         */
        KEYCODE_MEDIA_RECORD(17, 130),
        /**
         * <code>KEYCODE_INFO = 165;</code>
         */
        KEYCODE_INFO(18, 165),
        /**
         * <code>KEYCODE_CHANNEL_UP = 166;</code>
         */
        KEYCODE_CHANNEL_UP(19, 166),
        /**
         * <code>KEYCODE_CHANNEL_DOWN = 167;</code>
         */
        KEYCODE_CHANNEL_DOWN(20, 167),
        /**
         * <code>KEYCODE_GUIDE = 172;</code>
         */
        KEYCODE_GUIDE(21, 172),
        /**
         * <code>KEYCODE_DVR = 173;</code>
         */
        KEYCODE_DVR(22, 173),
        /**
         * <code>KEYCODE_CAPTIONS = 175;</code>
         */
        KEYCODE_CAPTIONS(23, 175),
        /**
         * <code>KEYCODE_PROG_RED = 183;</code>
         */
        KEYCODE_PROG_RED(24, 183),
        /**
         * <code>KEYCODE_PROG_GREEN = 184;</code>
         */
        KEYCODE_PROG_GREEN(25, 184),
        /**
         * <code>KEYCODE_PROG_YELLOW = 185;</code>
         */
        KEYCODE_PROG_YELLOW(26, 185),
        /**
         * <code>KEYCODE_PROG_BLUE = 186;</code>
         */
        KEYCODE_PROG_BLUE(27, 186),
        /**
         * <code>VKEYCODE_CHANNEL_01 = 188; // ダイレクトチャンネルキー1</code>
         */
        VKEYCODE_CHANNEL_01(28, 188),
        /**
         * <code>VKEYCODE_CHANNEL_02 = 189; // ダイレクトチャンネルキー2</code>
         */
        VKEYCODE_CHANNEL_02(29, 189),
        /**
         * <code>VKEYCODE_CHANNEL_03 = 190; // ダイレクトチャンネルキー3</code>
         */
        VKEYCODE_CHANNEL_03(30, 190),
        /**
         * <code>VKEYCODE_CHANNEL_04 = 191; // ダイレクトチャンネルキー4</code>
         */
        VKEYCODE_CHANNEL_04(31, 191),
        /**
         * <code>VKEYCODE_CHANNEL_05 = 192; // ダイレクトチャンネルキー5</code>
         */
        VKEYCODE_CHANNEL_05(32, 192),
        /**
         * <code>VKEYCODE_CHANNEL_06 = 193; // ダイレクトチャンネルキー6</code>
         */
        VKEYCODE_CHANNEL_06(33, 193),
        /**
         * <code>VKEYCODE_CHANNEL_07 = 194; // ダイレクトチャンネルキー7</code>
         */
        VKEYCODE_CHANNEL_07(34, 194),
        /**
         * <code>VKEYCODE_CHANNEL_08 = 195; // ダイレクトチャンネルキー8</code>
         */
        VKEYCODE_CHANNEL_08(35, 195),
        /**
         * <code>VKEYCODE_CHANNEL_09 = 196; // ダイレクトチャンネルキー9</code>
         */
        VKEYCODE_CHANNEL_09(36, 196),
        /**
         * <code>VKEYCODE_CHANNEL_10 = 197; // ダイレクトチャンネルキー10</code>
         */
        VKEYCODE_CHANNEL_10(37, 197),
        /**
         * <code>VKEYCODE_CHANNEL_11 = 198; // ダイレクトチャンネルキー11</code>
         */
        VKEYCODE_CHANNEL_11(38, 198),
        /**
         * <code>VKEYCODE_CHANNEL_12 = 199; // ダイレクトチャンネルキー12</code>
         */
        VKEYCODE_CHANNEL_12(39, 199),
        /**
         * <code>KEYCODE_LANGUAGE_SWITCH = 204; // 音声多重</code>
         */
        KEYCODE_LANGUAGE_SWITCH(40, 204),
        /**
         * <code>KEYCODE_SERVICE_TERRESTRIAL = 240; // 地デジキー</code>
         */
        KEYCODE_SERVICE_TERRESTRIAL(41, 240),
        /**
         * <code>KEYCODE_SERVICE_BS = 241; // BSキー</code>
         */
        KEYCODE_SERVICE_BS(42, 241),
        /**
         * <code>KEYCODE_SERVICE_CATV = 242; // CATVキー</code>
         */
        KEYCODE_SERVICE_CATV(43, 242),
        /**
         * <code>KEYCODE_SERVICE_VOD = 243; // VODキー</code>
         */
        KEYCODE_SERVICE_VOD(44, 243),
        /**
         * <code>KEYCODE_STB_CALENDAR = 244; // EPG表示キー</code>
         */
        KEYCODE_STB_CALENDAR(45, 244),
        /**
         * <code>KEYCODE_3DIGIT = 245;</code>
         */
        KEYCODE_3DIGIT(46, 245),
        /**
         * <code>KEYCODE_SKIP_N_SECOND = 247;</code>
         */
        KEYCODE_SKIP_N_SECOND(47, 247),
        /**
         * <code>KEYCODE_MOUSE_CLICK = 254;</code>
         */
        KEYCODE_MOUSE_CLICK(48, 254),
        /**
         * <code>KEYCODE_SERVICE_BS4K = 1189; // BS4Kキー</code>
         */
        KEYCODE_SERVICE_BS4K(49, 1189),
        /**
         * <code>KEYCODE_TIME_SHIFT = 1190; // タイムシフトキー</code>
         */
        KEYCODE_TIME_SHIFT(50, 1190),
        /**
         * <code>KEYCODE_YOUTUBE = 1191; // YouTubeキー</code>
         */
        KEYCODE_YOUTUBE(51, 1191),
        /**
         * <code>KEYCODE_FAVORITE = 1195; // お気に入り</code>
         */
        KEYCODE_FAVORITE(52, 1195),
        /**
         * <code>KEYCODE_SERVICE_INTERNET = 1197; // ブラウザキー</code>
         */
        KEYCODE_SERVICE_INTERNET(53, 1197),
        /**
         * <code>KEYCODE_SUB_MENU = 1198; // サブメニュー</code>
         */
        KEYCODE_SUB_MENU(54, 1198),
        /**
         * <code>KEYCODE_SERVICE_START = 1199; // スタート起動</code>
         */
        KEYCODE_SERVICE_START(55, 1199),
        /**
         * <code>KEYCODE_SERVICE_VOD_NEO = 1202;</code>
         */
        KEYCODE_SERVICE_VOD_NEO(56, 1202),
        /**
         * <code>KEYCODE_RESERVATION_LIST = 1203;</code>
         */
        KEYCODE_RESERVATION_LIST(57, 1203),
        /**
         * <code>KEYCODE_LAST_CHANNEL = 1229;</code>
         */
        KEYCODE_LAST_CHANNEL(58, 1229),
        /**
         * <code>KEYCODE_TV_CONTENTS_MENU = 1256;</code>
         */
        KEYCODE_TV_CONTENTS_MENU(59, 1256),
        /**
         * <code>KEYCODE_HELP = 1259;</code>
         */
        KEYCODE_HELP(60, 1259),
        /**
         * <code>KEYCODE_SKIP_BACKWARD = 273;</code>
         */
        KEYCODE_SKIP_BACKWARD(61, 273),;

        /**
         * Returns the key's wire number, for example 4 for KEYCODE_BACK, whose declaration
         * position is 2.
         */
        @Override
        public final int getNumber() {
            return value;
        }

        /**
         * Maps a wire number to its key code with a switch over every declared number. Numbers
         * with no constant, such as 1, 2 or 300, return null. Only 0 maps to KEYCODE_UNKNOWN, so
         * an unknown number never falls back to it. Each case must match the second constructor
         * argument of its constant, and a new constant needs a case here as well, or its number
         * will not decode.
         */
        public static Code valueOf(final int value) {
            switch (value) {
                case 0:
                    return KEYCODE_UNKNOWN;
                case 3:
                    return KEYCODE_HOME;
                case 4:
                    return KEYCODE_BACK;
                case 19:
                    return KEYCODE_DPAD_UP;
                case 20:
                    return KEYCODE_DPAD_DOWN;
                case 21:
                    return KEYCODE_DPAD_LEFT;
                case 22:
                    return KEYCODE_DPAD_RIGHT;
                case 23:
                    return KEYCODE_DPAD_CENTER;
                case 26:
                    return KEYCODE_POWER;
                case 82:
                    return KEYCODE_MENU;
                case 84:
                    return KEYCODE_SEARCH;
                case 85:
                    return KEYCODE_MEDIA_PLAY_PAUSE;
                case 86:
                    return KEYCODE_MEDIA_STOP;
                case 87:
                    return KEYCODE_MEDIA_NEXT;
                case 88:
                    return KEYCODE_MEDIA_PREVIOUS;
                case 89:
                    return KEYCODE_MEDIA_REWIND;
                case 90:
                    return KEYCODE_MEDIA_FAST_FORWARD;
                case 130:
                    return KEYCODE_MEDIA_RECORD;
                case 165:
                    return KEYCODE_INFO;
                case 166:
                    return KEYCODE_CHANNEL_UP;
                case 167:
                    return KEYCODE_CHANNEL_DOWN;
                case 172:
                    return KEYCODE_GUIDE;
                case 173:
                    return KEYCODE_DVR;
                case 175:
                    return KEYCODE_CAPTIONS;
                case 183:
                    return KEYCODE_PROG_RED;
                case 184:
                    return KEYCODE_PROG_GREEN;
                case 185:
                    return KEYCODE_PROG_YELLOW;
                case 186:
                    return KEYCODE_PROG_BLUE;
                case 188:
                    return VKEYCODE_CHANNEL_01;
                case 189:
                    return VKEYCODE_CHANNEL_02;
                case 190:
                    return VKEYCODE_CHANNEL_03;
                case 191:
                    return VKEYCODE_CHANNEL_04;
                case 192:
                    return VKEYCODE_CHANNEL_05;
                case 193:
                    return VKEYCODE_CHANNEL_06;
                case 194:
                    return VKEYCODE_CHANNEL_07;
                case 195:
                    return VKEYCODE_CHANNEL_08;
                case 196:
                    return VKEYCODE_CHANNEL_09;
                case 197:
                    return VKEYCODE_CHANNEL_10;
                case 198:
                    return VKEYCODE_CHANNEL_11;
                case 199:
                    return VKEYCODE_CHANNEL_12;
                case 204:
                    return KEYCODE_LANGUAGE_SWITCH;
                case 240:
                    return KEYCODE_SERVICE_TERRESTRIAL;
                case 241:
                    return KEYCODE_SERVICE_BS;
                case 242:
                    return KEYCODE_SERVICE_CATV;
                case 243:
                    return KEYCODE_SERVICE_VOD;
                case 244:
                    return KEYCODE_STB_CALENDAR;
                case 245:
                    return KEYCODE_3DIGIT;
                case 247:
                    return KEYCODE_SKIP_N_SECOND;
                case 254:
                    return KEYCODE_MOUSE_CLICK;
                case 1189:
                    return KEYCODE_SERVICE_BS4K;
                case 1190:
                    return KEYCODE_TIME_SHIFT;
                case 1191:
                    return KEYCODE_YOUTUBE;
                case 1195:
                    return KEYCODE_FAVORITE;
                case 1197:
                    return KEYCODE_SERVICE_INTERNET;
                case 1198:
                    return KEYCODE_SUB_MENU;
                case 1199:
                    return KEYCODE_SERVICE_START;
                case 1202:
                    return KEYCODE_SERVICE_VOD_NEO;
                case 1203:
                    return KEYCODE_RESERVATION_LIST;
                case 1229:
                    return KEYCODE_LAST_CHANNEL;
                case 1256:
                    return KEYCODE_TV_CONTENTS_MENU;
                case 1259:
                    return KEYCODE_HELP;
                // This case sits last, matching KEYCODE_SKIP_BACKWARD's place at the end of the
                // declarations, even though 273 lies between 254 and 1189. Case order in a switch
                // does not change the result.
                case 273:
                    return KEYCODE_SKIP_BACKWARD;
                // Reached for every number not listed above, including negatives and gaps such as
                // 5 through 18.
                default:
                    return null;
            }
        }

        /**
         * Alias for valueOf(int), so the same null rule applies.
         */
        public static Code forNumber(final int value) {
            return valueOf(value);
        }

        /**
         * Returns a new verifier on each call. For example, isInRange(1189) is true through
         * KEYCODE_SERVICE_BS4K, while isInRange(1) is false.
         */
        public static Internal.EnumVerifier internalGetVerifier() {
            return new Internal.EnumVerifier() {
                @Override
                public boolean isInRange(final int number) {
                    return valueOf(number) != null;
                }
            };
        }

        /**
         * Returns the single static map instead of building a new one.
         */
        public static Internal.EnumLiteMap<Code>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Delegates to valueOf(int), so the map accepts exactly the numbers the switch lists and
         * returns null for all others.
         */
        private static Internal.EnumLiteMap<Code> internalValueMap =
                new Internal.EnumLiteMap<Code>() {
                    @Override
                    public Code findValueByNumber(final int number) {
                        return Code.valueOf(number);
                    }
                };


        /**
         * Declaration position, running from 0 for KEYCODE_UNKNOWN to 61 for
         * KEYCODE_SKIP_BACKWARD.
         */
        private final int index;
        /**
         * Wire number. Values must stay unique across constants, because a duplicate case label in
         * valueOf(int) would not compile.
         */
        private final int value;

        /**
         * Stores the position and the wire number; for example, KEYCODE_HOME(1, 3) is second in
         * order and travels as 3.
         */
        private Code(final int index, final int value) {
            this.index = index;
            this.value = value;
        }
    }

}
