/*
 * Rewrites each character of a string through three lookup tables, which are built once during
 * class initialization and only read afterwards. MAP_ARIB_TO_UTF8 maps a single BMP char to a
 * replacement string. ARIB_TO_BLANK_SET lists chars that become the one char BLANK_FULL.
 * MAP_MB_ARIB_TO_UTF8 maps code points above 0xFFFF, which arrive as surrogate pairs, to bracketed
 * labels. aribToUtf8 is the only entry point: it walks the input one code point at a time, tries
 * the map and then the set for BMP values, tries the int-keyed table for pairs, and copies
 * anything not found.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.util;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * 独自文字字コード⇒UTF-8字コード 変換クラス
 *
 */
public final class WordCodeConverter {
    /**
     * Keyed by a single BMP char; a value may be one char or several, e.g. 0xE0F8 becomes the
     * four-char string "[HV]" and 0x203C becomes "!!". Many entries map a char to a string of
     * itself, which gives the same output as the unmatched fall-through in aribToUtf8. The map is
     * created here, with its declaration, so it already exists when the first static block below
     * fills it. aribToUtf8 tests this map before ARIB_TO_BLANK_SET, so a char present in both
     * keeps its mapped string.
     */
    private static final HashMap<Character, String> MAP_ARIB_TO_UTF8 = new HashMap<>();
    /**
     * Holds only keys above 0xFFFF. Such code points occupy two chars in a Java string, so they
     * can't be keys of the Character-keyed map above. SparseArray keys are ints, so the whole code
     * point serves as the key. The field is final with no initializer and is assigned exactly
     * once, in the second static block.
     */
    private static final SparseArray<String> MAP_MB_ARIB_TO_UTF8;
    /**
     * Chars that aribToUtf8 replaces with one BLANK_FULL each, but only when MAP_ARIB_TO_UTF8 has
     * no key for them. A HashSet gives constant-time contains checks, ignores the order in which
     * members are added, and treats a repeated add as a no-op.
     */
    private static final Set<Character> ARIB_TO_BLANK_SET;
    /**
     * The single replacement char written for every member of ARIB_TO_BLANK_SET. Because it is one
     * BMP char, blanking a char never changes the output length for that position. Changing this
     * value changes every blanked output at once.
     */
    private static final char BLANK_FULL = 0x3000; // 全角スペース

    static {
        // Static blocks and static field initializers run in textual order during class
        // initialization, so this block fills the map created on its declaration line. This first
        // run maps each key to a one-char string of the same value. A later put with an existing
        // key would replace the earlier value, so a duplicate key further down would win.
        MAP_ARIB_TO_UTF8.put((char) 0x4EFD, String.valueOf((char)0x4EFD));
        MAP_ARIB_TO_UTF8.put((char) 0x4EFF, String.valueOf((char)0x4EFF));
        MAP_ARIB_TO_UTF8.put((char) 0x4F9A, String.valueOf((char)0x4F9A));
        MAP_ARIB_TO_UTF8.put((char) 0x4FC9, String.valueOf((char)0x4FC9));
        MAP_ARIB_TO_UTF8.put((char) 0x509C, String.valueOf((char)0x509C));
        MAP_ARIB_TO_UTF8.put((char) 0x511E, String.valueOf((char)0x511E));
        MAP_ARIB_TO_UTF8.put((char) 0x51BC, String.valueOf((char)0x51BC));
        MAP_ARIB_TO_UTF8.put((char) 0x5307, String.valueOf((char)0x5307));
        MAP_ARIB_TO_UTF8.put((char) 0x5361, String.valueOf((char)0x5361));
        MAP_ARIB_TO_UTF8.put((char) 0x536C, String.valueOf((char)0x536C));
        MAP_ARIB_TO_UTF8.put((char) 0x8A79, String.valueOf((char)0x8A79));
        MAP_ARIB_TO_UTF8.put((char) 0x544D, String.valueOf((char)0x544D));
        MAP_ARIB_TO_UTF8.put((char) 0x5496, String.valueOf((char)0x5496));
        MAP_ARIB_TO_UTF8.put((char) 0x549C, String.valueOf((char)0x549C));
        MAP_ARIB_TO_UTF8.put((char) 0x54A9, String.valueOf((char)0x54A9));
        MAP_ARIB_TO_UTF8.put((char) 0x550E, String.valueOf((char)0x550E));
        MAP_ARIB_TO_UTF8.put((char) 0x554A, String.valueOf((char)0x554A));
        MAP_ARIB_TO_UTF8.put((char) 0x5672, String.valueOf((char)0x5672));
        MAP_ARIB_TO_UTF8.put((char) 0x56E4, String.valueOf((char)0x56E4));
        MAP_ARIB_TO_UTF8.put((char) 0x5733, String.valueOf((char)0x5733));
        MAP_ARIB_TO_UTF8.put((char) 0x5734, String.valueOf((char)0x5734));
        // Keys are not listed in ascending order (0xFA10 sits between 0x5734 and 0x5880, and
        // 0xFA11 comes after 0x5BEC). A HashMap ignores insertion order, so the order of these
        // puts has no effect on lookups.
        MAP_ARIB_TO_UTF8.put((char) 0xFA10, String.valueOf((char)0xFA10));
        MAP_ARIB_TO_UTF8.put((char) 0x5880, String.valueOf((char)0x5880));
        MAP_ARIB_TO_UTF8.put((char) 0x59E4, String.valueOf((char)0x59E4));
        MAP_ARIB_TO_UTF8.put((char) 0x5A23, String.valueOf((char)0x5A23));
        MAP_ARIB_TO_UTF8.put((char) 0x5A55, String.valueOf((char)0x5A55));
        MAP_ARIB_TO_UTF8.put((char) 0x5BEC, String.valueOf((char)0x5BEC));
        MAP_ARIB_TO_UTF8.put((char) 0xFA11, String.valueOf((char)0xFA11));
        MAP_ARIB_TO_UTF8.put((char) 0x5EAC, String.valueOf((char)0x5EAC));
        MAP_ARIB_TO_UTF8.put((char) 0x5F34, String.valueOf((char)0x5F34));
        MAP_ARIB_TO_UTF8.put((char) 0x5F45, String.valueOf((char)0x5F45));
        MAP_ARIB_TO_UTF8.put((char) 0x5FB7, String.valueOf((char)0x5FB7));
        MAP_ARIB_TO_UTF8.put((char) 0x6017, String.valueOf((char)0x6017));
        MAP_ARIB_TO_UTF8.put((char) 0x6130, String.valueOf((char)0x6130));
        MAP_ARIB_TO_UTF8.put((char) 0x6624, String.valueOf((char)0x6624));
        MAP_ARIB_TO_UTF8.put((char) 0x66C8, String.valueOf((char)0x66C8));
        MAP_ARIB_TO_UTF8.put((char) 0x66FA, String.valueOf((char)0x66FA));
        MAP_ARIB_TO_UTF8.put((char) 0x66FB, String.valueOf((char)0x66FB));
        MAP_ARIB_TO_UTF8.put((char) 0x6911, String.valueOf((char)0x6911));
        MAP_ARIB_TO_UTF8.put((char) 0x693B, String.valueOf((char)0x693B));
        MAP_ARIB_TO_UTF8.put((char) 0x6A45, String.valueOf((char)0x6A45));
        MAP_ARIB_TO_UTF8.put((char) 0x6A91, String.valueOf((char)0x6A91));
        MAP_ARIB_TO_UTF8.put((char) 0x6ADB, String.valueOf((char)0x6ADB));
        MAP_ARIB_TO_UTF8.put((char) 0x6BF1, String.valueOf((char)0x6BF1));
        MAP_ARIB_TO_UTF8.put((char) 0x6CE0, String.valueOf((char)0x6CE0));
        MAP_ARIB_TO_UTF8.put((char) 0x6D2E, String.valueOf((char)0x6D2E));
        MAP_ARIB_TO_UTF8.put((char) 0x6DBF, String.valueOf((char)0x6DBF));
        MAP_ARIB_TO_UTF8.put((char) 0x6DCA, String.valueOf((char)0x6DCA));
        MAP_ARIB_TO_UTF8.put((char) 0x6DF8, String.valueOf((char)0x6DF8));
        MAP_ARIB_TO_UTF8.put((char) 0x6F5E, String.valueOf((char)0x6F5E));
        MAP_ARIB_TO_UTF8.put((char) 0x6FF9, String.valueOf((char)0x6FF9));
        MAP_ARIB_TO_UTF8.put((char) 0x7064, String.valueOf((char)0x7064));
        MAP_ARIB_TO_UTF8.put((char) 0x7147, String.valueOf((char)0x7147));
        MAP_ARIB_TO_UTF8.put((char) 0x71C1, String.valueOf((char)0x71C1));
        MAP_ARIB_TO_UTF8.put((char) 0x7200, String.valueOf((char)0x7200));
        MAP_ARIB_TO_UTF8.put((char) 0x739F, String.valueOf((char)0x739F));
        MAP_ARIB_TO_UTF8.put((char) 0x73A8, String.valueOf((char)0x73A8));
        MAP_ARIB_TO_UTF8.put((char) 0x73C9, String.valueOf((char)0x73C9));
        MAP_ARIB_TO_UTF8.put((char) 0x73D6, String.valueOf((char)0x73D6));
        MAP_ARIB_TO_UTF8.put((char) 0x741B, String.valueOf((char)0x741B));
        MAP_ARIB_TO_UTF8.put((char) 0x7421, String.valueOf((char)0x7421));
        MAP_ARIB_TO_UTF8.put((char) 0x7426, String.valueOf((char)0x7426));
        MAP_ARIB_TO_UTF8.put((char) 0x742A, String.valueOf((char)0x742A));
        MAP_ARIB_TO_UTF8.put((char) 0x742C, String.valueOf((char)0x742C));
        MAP_ARIB_TO_UTF8.put((char) 0x7439, String.valueOf((char)0x7439));
        MAP_ARIB_TO_UTF8.put((char) 0x744B, String.valueOf((char)0x744B));
        MAP_ARIB_TO_UTF8.put((char) 0x7575, String.valueOf((char)0x7575));
        MAP_ARIB_TO_UTF8.put((char) 0x7581, String.valueOf((char)0x7581));
        MAP_ARIB_TO_UTF8.put((char) 0x7772, String.valueOf((char)0x7772));
        MAP_ARIB_TO_UTF8.put((char) 0x78C8, String.valueOf((char)0x78C8));
        MAP_ARIB_TO_UTF8.put((char) 0x78E0, String.valueOf((char)0x78E0));
        MAP_ARIB_TO_UTF8.put((char) 0x7947, String.valueOf((char)0x7947));
        MAP_ARIB_TO_UTF8.put((char) 0x79DA, String.valueOf((char)0x79DA));
        MAP_ARIB_TO_UTF8.put((char) 0x7A1E, String.valueOf((char)0x7A1E));
        MAP_ARIB_TO_UTF8.put((char) 0x7B7F, String.valueOf((char)0x7B7F));
        MAP_ARIB_TO_UTF8.put((char) 0x7C31, String.valueOf((char)0x7C31));
        MAP_ARIB_TO_UTF8.put((char) 0x7D8B, String.valueOf((char)0x7D8B));
        MAP_ARIB_TO_UTF8.put((char) 0x7FA1, String.valueOf((char)0x7FA1));
        MAP_ARIB_TO_UTF8.put((char) 0x8118, String.valueOf((char)0x8118));
        MAP_ARIB_TO_UTF8.put((char) 0x813A, String.valueOf((char)0x813A));
        MAP_ARIB_TO_UTF8.put((char) 0x82AE, String.valueOf((char)0x82AE));
        MAP_ARIB_TO_UTF8.put((char) 0x845B, String.valueOf((char)0x845B));
        MAP_ARIB_TO_UTF8.put((char) 0x84DC, String.valueOf((char)0x84DC));
        MAP_ARIB_TO_UTF8.put((char) 0x84EC, String.valueOf((char)0x84EC));
        MAP_ARIB_TO_UTF8.put((char) 0x8559, String.valueOf((char)0x8559));
        MAP_ARIB_TO_UTF8.put((char) 0x85CE, String.valueOf((char)0x85CE));
        MAP_ARIB_TO_UTF8.put((char) 0x8755, String.valueOf((char)0x8755));
        MAP_ARIB_TO_UTF8.put((char) 0x87EC, String.valueOf((char)0x87EC));
        MAP_ARIB_TO_UTF8.put((char) 0x880B, String.valueOf((char)0x880B));
        MAP_ARIB_TO_UTF8.put((char) 0x88F5, String.valueOf((char)0x88F5));
        MAP_ARIB_TO_UTF8.put((char) 0x8AF6, String.valueOf((char)0x8AF6));
        MAP_ARIB_TO_UTF8.put((char) 0x8DCE, String.valueOf((char)0x8DCE));
        MAP_ARIB_TO_UTF8.put((char) 0x8FBB, String.valueOf((char)0x8FBB));
        MAP_ARIB_TO_UTF8.put((char) 0x8FF6, String.valueOf((char)0x8FF6));
        MAP_ARIB_TO_UTF8.put((char) 0x90DD, String.valueOf((char)0x90DD));
        MAP_ARIB_TO_UTF8.put((char) 0x9127, String.valueOf((char)0x9127));
        MAP_ARIB_TO_UTF8.put((char) 0x912D, String.valueOf((char)0x912D));
        MAP_ARIB_TO_UTF8.put((char) 0x91B2, String.valueOf((char)0x91B2));
        MAP_ARIB_TO_UTF8.put((char) 0x9233, String.valueOf((char)0x9233));
        MAP_ARIB_TO_UTF8.put((char) 0x9288, String.valueOf((char)0x9288));
        MAP_ARIB_TO_UTF8.put((char) 0x9321, String.valueOf((char)0x9321));
        MAP_ARIB_TO_UTF8.put((char) 0x9348, String.valueOf((char)0x9348));
        MAP_ARIB_TO_UTF8.put((char) 0x9592, String.valueOf((char)0x9592));
        MAP_ARIB_TO_UTF8.put((char) 0x96DE, String.valueOf((char)0x96DE));
        MAP_ARIB_TO_UTF8.put((char) 0x9940, String.valueOf((char)0x9940));
        MAP_ARIB_TO_UTF8.put((char) 0x9AD9, String.valueOf((char)0x9AD9));
        MAP_ARIB_TO_UTF8.put((char) 0x9BD6, String.valueOf((char)0x9BD6));
        MAP_ARIB_TO_UTF8.put((char) 0x9DD7, String.valueOf((char)0x9DD7));
        MAP_ARIB_TO_UTF8.put((char) 0x9EB4, String.valueOf((char)0x9EB4));
        MAP_ARIB_TO_UTF8.put((char) 0x9EB5, String.valueOf((char)0x9EB5));
        // From here to 0xE19A, private-use keys expand to bracketed labels built from single
        // chars, e.g. '[' + 'H' + 'V' + ']' gives "[HV]", four chars in place of one. The leading
        // "" makes the whole expression string concatenation. Without it, char + char is int
        // addition and the value would be a number's decimal text.
        MAP_ARIB_TO_UTF8.put((char) 0xE0F8, "" + '[' + 'H' + 'V' + ']');
        MAP_ARIB_TO_UTF8.put((char) 0xE0F9, "" + '[' + 'S' + 'D' + ']');
        // The letter inside these brackets is a full-width char, unlike the ASCII letters in
        // "[HV]" or "[SD]". A label holds exactly the chars written here, so widths within one
        // output line can differ from label to label.
        MAP_ARIB_TO_UTF8.put((char) 0xE0FA, "" + '[' + 'Ｐ' + ']');
        MAP_ARIB_TO_UTF8.put((char) 0xE0FB, "" + '[' + 'Ｗ' + ']');
        MAP_ARIB_TO_UTF8.put((char) 0xE0FC, "" + '[' + 'M' + 'V' + ']');
        MAP_ARIB_TO_UTF8.put((char) 0xE0FD, "" + '[' + '手' + ']');
        MAP_ARIB_TO_UTF8.put((char) 0xE0FE, "" + '[' + '字' + ']');
        MAP_ARIB_TO_UTF8.put((char) 0xE0FF, "" + '[' + '双' + ']');
        MAP_ARIB_TO_UTF8.put((char) 0xE180, "" + '[' + 'デ' + ']');
        MAP_ARIB_TO_UTF8.put((char) 0xE181, "" + '[' + 'Ｓ' + ']');
        MAP_ARIB_TO_UTF8.put((char) 0xE182, "" + '[' + '二' + ']');
        MAP_ARIB_TO_UTF8.put((char) 0xE183, "" + '[' + '多' + ']');
        MAP_ARIB_TO_UTF8.put((char) 0xE184, "" + '[' + '解' + ']');
        MAP_ARIB_TO_UTF8.put((char) 0xE185, "" + '[' + 'S' + 'S' + ']');
        MAP_ARIB_TO_UTF8.put((char) 0xE186, "" + '[' + 'Ｂ' + ']');
        MAP_ARIB_TO_UTF8.put((char) 0xE187, "" + '[' + 'Ｎ' + ']');
        MAP_ARIB_TO_UTF8.put((char) 0xE18A, "" + '[' + '天' + ']');
        MAP_ARIB_TO_UTF8.put((char) 0xE18B, "" + '[' + '交' + ']');
        MAP_ARIB_TO_UTF8.put((char) 0xE18C, "" + '[' + '映' + ']');
        MAP_ARIB_TO_UTF8.put((char) 0xE18D, "" + '[' + '無' + ']');
        MAP_ARIB_TO_UTF8.put((char) 0xE18E, "" + '[' + '料' + ']');
        MAP_ARIB_TO_UTF8.put((char) 0xE190, "" + '[' + '前' + ']');
        MAP_ARIB_TO_UTF8.put((char) 0xE191, "" + '[' + '後' + ']');
        MAP_ARIB_TO_UTF8.put((char) 0xE192, "" + '[' + '再' + ']');
        MAP_ARIB_TO_UTF8.put((char) 0xE193, "" + '[' + '新' + ']');
        MAP_ARIB_TO_UTF8.put((char) 0xE194, "" + '[' + '初' + ']');
        MAP_ARIB_TO_UTF8.put((char) 0xE195, "" + '[' + '終' + ']');
        MAP_ARIB_TO_UTF8.put((char) 0xE196, "" + '[' + '生' + ']');
        MAP_ARIB_TO_UTF8.put((char) 0xE197, "" + '[' + '販' + ']');
        MAP_ARIB_TO_UTF8.put((char) 0xE198, "" + '[' + '声' + ']');
        MAP_ARIB_TO_UTF8.put((char) 0xE199, "" + '[' + '吹' + ']');
        MAP_ARIB_TO_UTF8.put((char) 0xE19A, "" + '[' + 'P' + 'P' + 'V' + ']');
        // 0xE19B is the first key in this run whose value is a different single char, 0x3299,
        // rather than itself or a bracketed label. Output length is unchanged for it.
        MAP_ARIB_TO_UTF8.put((char) 0xE19B, String.valueOf((char) 0x3299));

        // Each blank-line group from here on mostly maps keys to themselves. A few keys mixed in
        // have a different value, such as 0xE2C5 becoming "[演]" a few lines down and 0xE2CA
        // becoming 0x2116.
        MAP_ARIB_TO_UTF8.put((char) 0x33A1, String.valueOf((char) 0x33A1));
        MAP_ARIB_TO_UTF8.put((char) 0x33A5, String.valueOf((char) 0x33A5));
        MAP_ARIB_TO_UTF8.put((char) 0x339D, String.valueOf((char) 0x339D));
        MAP_ARIB_TO_UTF8.put((char) 0x33A0, String.valueOf((char) 0x33A0));
        MAP_ARIB_TO_UTF8.put((char) 0x33A4, String.valueOf((char) 0x33A4));

        MAP_ARIB_TO_UTF8.put((char) 0x3233, String.valueOf((char) 0x3233));
        MAP_ARIB_TO_UTF8.put((char) 0x3236, String.valueOf((char) 0x3236));
        MAP_ARIB_TO_UTF8.put((char) 0x3232, String.valueOf((char) 0x3232));
        MAP_ARIB_TO_UTF8.put((char) 0x3231, String.valueOf((char) 0x3231));
        MAP_ARIB_TO_UTF8.put((char) 0x3239, String.valueOf((char) 0x3239));
        // String.valueOf on each char builds the same kind of bracketed label as the
        // concatenations above. The result is the three-char string "[演]" for one input char.
        MAP_ARIB_TO_UTF8.put((char) 0xE2C5, String.valueOf('[') + String.valueOf('演') + String.valueOf(']'));
        MAP_ARIB_TO_UTF8.put((char) 0x322A, String.valueOf((char) 0x322A));
        MAP_ARIB_TO_UTF8.put((char) 0x322B, String.valueOf((char) 0x322B));
        MAP_ARIB_TO_UTF8.put((char) 0x322C, String.valueOf((char) 0x322C));
        MAP_ARIB_TO_UTF8.put((char) 0x322D, String.valueOf((char) 0x322D));
        MAP_ARIB_TO_UTF8.put((char) 0x322E, String.valueOf((char) 0x322E));
        MAP_ARIB_TO_UTF8.put((char) 0x322F, String.valueOf((char) 0x322F));
        MAP_ARIB_TO_UTF8.put((char) 0x3230, String.valueOf((char) 0x3230));
        MAP_ARIB_TO_UTF8.put((char) 0x3237, String.valueOf((char) 0x3237));
        MAP_ARIB_TO_UTF8.put((char) 0x337E, String.valueOf((char) 0x337E));
        MAP_ARIB_TO_UTF8.put((char) 0x337D, String.valueOf((char) 0x337D));
        MAP_ARIB_TO_UTF8.put((char) 0x337C, String.valueOf((char) 0x337C));
        MAP_ARIB_TO_UTF8.put((char) 0x337B, String.valueOf((char) 0x337B));

        // These two private-use keys become different single chars, 0x2116 and 0x2121. One char
        // goes in and one char comes out, so the output keeps the input length here.
        MAP_ARIB_TO_UTF8.put((char) 0xE2CA, String.valueOf((char) 0x2116));
        MAP_ARIB_TO_UTF8.put((char) 0xE2CB, String.valueOf((char) 0x2121));

        // 0x3036 is written as 0x3012, a different value, while 0x2113 and the entries after it in
        // this group map to themselves.
        MAP_ARIB_TO_UTF8.put((char) 0x3036, String.valueOf((char) 0x3012));
        MAP_ARIB_TO_UTF8.put((char) 0x2113, String.valueOf((char) 0x2113));
        MAP_ARIB_TO_UTF8.put((char) 0x338F, String.valueOf((char) 0x338F));
        MAP_ARIB_TO_UTF8.put((char) 0x3390, String.valueOf((char) 0x3390));
        MAP_ARIB_TO_UTF8.put((char) 0x33CA, String.valueOf((char) 0x33CA));
        MAP_ARIB_TO_UTF8.put((char) 0x339E, String.valueOf((char) 0x339E));
        MAP_ARIB_TO_UTF8.put((char) 0x33A2, String.valueOf((char) 0x33A2));
        MAP_ARIB_TO_UTF8.put((char) 0x3371, String.valueOf((char) 0x3371));

        MAP_ARIB_TO_UTF8.put((char) 0x2600, String.valueOf((char) 0x2600));
        MAP_ARIB_TO_UTF8.put((char) 0x2601, String.valueOf((char) 0x2601));
        MAP_ARIB_TO_UTF8.put((char) 0x2602, String.valueOf((char) 0x2602));
        // 0xE2E9 maps to 0x2603, directly after the identity keys 0x2600 to 0x2602. Because of
        // this entry, 0xE2E9 is left out of ARIB_TO_BLANK_SET's run around 0xE2E8 to 0xE2EA.
        MAP_ARIB_TO_UTF8.put((char) 0xE2E9, String.valueOf((char) 0x2603));

        // Consecutive ranges, 0x2160 to 0x216B here and then 0x2470 to 0x247F, 0x2460 to 0x246F
        // and 0x2776 to 0x277F, are written one put per value. Each maps to itself, so a value
        // outside a listed range, such as 0x216C, is not a key here.
        MAP_ARIB_TO_UTF8.put((char) 0x2160, String.valueOf((char) 0x2160));
        MAP_ARIB_TO_UTF8.put((char) 0x2161, String.valueOf((char) 0x2161));
        MAP_ARIB_TO_UTF8.put((char) 0x2162, String.valueOf((char) 0x2162));
        MAP_ARIB_TO_UTF8.put((char) 0x2163, String.valueOf((char) 0x2163));
        MAP_ARIB_TO_UTF8.put((char) 0x2164, String.valueOf((char) 0x2164));
        MAP_ARIB_TO_UTF8.put((char) 0x2165, String.valueOf((char) 0x2165));
        MAP_ARIB_TO_UTF8.put((char) 0x2166, String.valueOf((char) 0x2166));
        MAP_ARIB_TO_UTF8.put((char) 0x2167, String.valueOf((char) 0x2167));
        MAP_ARIB_TO_UTF8.put((char) 0x2168, String.valueOf((char) 0x2168));
        MAP_ARIB_TO_UTF8.put((char) 0x2169, String.valueOf((char) 0x2169));
        MAP_ARIB_TO_UTF8.put((char) 0x216A, String.valueOf((char) 0x216A));
        MAP_ARIB_TO_UTF8.put((char) 0x216B, String.valueOf((char) 0x216B));

        MAP_ARIB_TO_UTF8.put((char) 0x2470, String.valueOf((char) 0x2470));
        MAP_ARIB_TO_UTF8.put((char) 0x2471, String.valueOf((char) 0x2471));
        MAP_ARIB_TO_UTF8.put((char) 0x2472, String.valueOf((char) 0x2472));
        MAP_ARIB_TO_UTF8.put((char) 0x2473, String.valueOf((char) 0x2473));
        MAP_ARIB_TO_UTF8.put((char) 0x2474, String.valueOf((char) 0x2474));
        MAP_ARIB_TO_UTF8.put((char) 0x2475, String.valueOf((char) 0x2475));
        MAP_ARIB_TO_UTF8.put((char) 0x2476, String.valueOf((char) 0x2476));
        MAP_ARIB_TO_UTF8.put((char) 0x2477, String.valueOf((char) 0x2477));
        MAP_ARIB_TO_UTF8.put((char) 0x2478, String.valueOf((char) 0x2478));
        MAP_ARIB_TO_UTF8.put((char) 0x2479, String.valueOf((char) 0x2479));
        MAP_ARIB_TO_UTF8.put((char) 0x247A, String.valueOf((char) 0x247A));
        MAP_ARIB_TO_UTF8.put((char) 0x247B, String.valueOf((char) 0x247B));
        MAP_ARIB_TO_UTF8.put((char) 0x247C, String.valueOf((char) 0x247C));
        MAP_ARIB_TO_UTF8.put((char) 0x247D, String.valueOf((char) 0x247D));
        MAP_ARIB_TO_UTF8.put((char) 0x247E, String.valueOf((char) 0x247E));
        MAP_ARIB_TO_UTF8.put((char) 0x247F, String.valueOf((char) 0x247F));

        MAP_ARIB_TO_UTF8.put((char) 0x2460, String.valueOf((char) 0x2460));
        MAP_ARIB_TO_UTF8.put((char) 0x2461, String.valueOf((char) 0x2461));
        MAP_ARIB_TO_UTF8.put((char) 0x2462, String.valueOf((char) 0x2462));
        MAP_ARIB_TO_UTF8.put((char) 0x2463, String.valueOf((char) 0x2463));
        MAP_ARIB_TO_UTF8.put((char) 0x2464, String.valueOf((char) 0x2464));
        MAP_ARIB_TO_UTF8.put((char) 0x2465, String.valueOf((char) 0x2465));
        MAP_ARIB_TO_UTF8.put((char) 0x2466, String.valueOf((char) 0x2466));
        MAP_ARIB_TO_UTF8.put((char) 0x2467, String.valueOf((char) 0x2467));
        MAP_ARIB_TO_UTF8.put((char) 0x2468, String.valueOf((char) 0x2468));
        MAP_ARIB_TO_UTF8.put((char) 0x2469, String.valueOf((char) 0x2469));
        MAP_ARIB_TO_UTF8.put((char) 0x246A, String.valueOf((char) 0x246A));
        MAP_ARIB_TO_UTF8.put((char) 0x246B, String.valueOf((char) 0x246B));
        MAP_ARIB_TO_UTF8.put((char) 0x246C, String.valueOf((char) 0x246C));
        MAP_ARIB_TO_UTF8.put((char) 0x246D, String.valueOf((char) 0x246D));
        MAP_ARIB_TO_UTF8.put((char) 0x246E, String.valueOf((char) 0x246E));
        MAP_ARIB_TO_UTF8.put((char) 0x246F, String.valueOf((char) 0x246F));

        MAP_ARIB_TO_UTF8.put((char) 0x2776, String.valueOf((char) 0x2776));
        MAP_ARIB_TO_UTF8.put((char) 0x2777, String.valueOf((char) 0x2777));
        MAP_ARIB_TO_UTF8.put((char) 0x2778, String.valueOf((char) 0x2778));
        MAP_ARIB_TO_UTF8.put((char) 0x2779, String.valueOf((char) 0x2779));
        MAP_ARIB_TO_UTF8.put((char) 0x277A, String.valueOf((char) 0x277A));
        MAP_ARIB_TO_UTF8.put((char) 0x277B, String.valueOf((char) 0x277B));
        MAP_ARIB_TO_UTF8.put((char) 0x277C, String.valueOf((char) 0x277C));
        MAP_ARIB_TO_UTF8.put((char) 0x277D, String.valueOf((char) 0x277D));
        MAP_ARIB_TO_UTF8.put((char) 0x277E, String.valueOf((char) 0x277E));
        MAP_ARIB_TO_UTF8.put((char) 0x277F, String.valueOf((char) 0x277F));

        // 0xE085 maps to 0xFA11, a value that is also a key above, mapped to itself. aribToUtf8
        // never rescans what it appends, so a replacement is not looked up a second time. 0xE095
        // is also a member of ARIB_TO_BLANK_SET. Because the map is checked first, the output for
        // it is 0xFA6D, not BLANK_FULL.
        MAP_ARIB_TO_UTF8.put((char) 0xE085, String.valueOf((char) 0xFA11));
        MAP_ARIB_TO_UTF8.put((char) 0xE095, String.valueOf((char) 0xFA6D));

        // 0x203C becomes the two-char string "!!" and is also in ARIB_TO_BLANK_SET; the map test
        // comes first, so the result is "!!". 0xE2F0 and 0x2049 on the next lines both yield "!?".
        // Two different inputs therefore give the same output, and the conversion can't be
        // inverted.
        MAP_ARIB_TO_UTF8.put((char) 0x203C, "!!");
        MAP_ARIB_TO_UTF8.put((char) 0xE2F0, "!?");
        MAP_ARIB_TO_UTF8.put((char) 0x2049, "!?");
        // new String(int[], offset, count) builds a string from one code point, 0x1F200. Since
        // that value is above 0xFFFF, the string holds two chars, a surrogate pair. 0xE19C is also
        // in ARIB_TO_BLANK_SET, and this entry takes precedence. The appended pair is not passed
        // back through MAP_MB_ARIB_TO_UTF8.
        MAP_ARIB_TO_UTF8.put((char) 0xE19C, new String(new int[] { 0x1F200 }, 0, 1));
        // 0x2665 becomes two chars: itself followed by 0xFE0E. It is also in ARIB_TO_BLANK_SET,
        // but aribToUtf8 checks this map first, so 0x2665 is never blanked.
        MAP_ARIB_TO_UTF8.put((char) 0x2665, String.valueOf((char) 0x2665) + String.valueOf((char) 0xFE0E));
    }

    static {
        // Second static block, run after the first. The final field has no initializer, so it must
        // be assigned here, exactly once, before class initialization ends. Any read before that
        // point would see null.
        MAP_MB_ARIB_TO_UTF8 = new SparseArray<>();
        // Keys are appended in ascending order, 0x1F19B through 0x1F1AC and then 0x1F23B.
        // SparseArray.append is optimized for a key larger than every key already present and
        // otherwise falls back to an ordinary put, so keeping this order keeps each append on the
        // fast path. E.g. the pair for 0x1F19E becomes "[4K]", four chars for two.
        MAP_MB_ARIB_TO_UTF8.append(0x1F19B, "[3D]");
        MAP_MB_ARIB_TO_UTF8.append(0x1F19C, "[2ndScr]");
        MAP_MB_ARIB_TO_UTF8.append(0x1F19D, "[2K]");
        MAP_MB_ARIB_TO_UTF8.append(0x1F19E, "[4K]");
        MAP_MB_ARIB_TO_UTF8.append(0x1F19F, "[8K]");
        MAP_MB_ARIB_TO_UTF8.append(0x1F1A0, "[5.1]");
        MAP_MB_ARIB_TO_UTF8.append(0x1F1A1, "[7.1]");
        MAP_MB_ARIB_TO_UTF8.append(0x1F1A2, "[22.2]");
        MAP_MB_ARIB_TO_UTF8.append(0x1F1A3, "[60P]");
        MAP_MB_ARIB_TO_UTF8.append(0x1F1A4, "[120P]");
        MAP_MB_ARIB_TO_UTF8.append(0x1F1A5, "[d]");
        MAP_MB_ARIB_TO_UTF8.append(0x1F1A6, "[HC]");
        MAP_MB_ARIB_TO_UTF8.append(0x1F1A7, "[HDR]");
        MAP_MB_ARIB_TO_UTF8.append(0x1F1A8, "[Hi-Res]");
        MAP_MB_ARIB_TO_UTF8.append(0x1F1A9, "[LossLess]");
        MAP_MB_ARIB_TO_UTF8.append(0x1F1AA, "[SHV]");
        MAP_MB_ARIB_TO_UTF8.append(0x1F1AB, "[UHD]");
        MAP_MB_ARIB_TO_UTF8.append(0x1F1AC, "[VOD]");
        // The only key outside the 0x1F19B to 0x1F1AC run, and the only label here containing a
        // non-ASCII char, "[配]".
        MAP_MB_ARIB_TO_UTF8.append(0x1F23B, "[配]");
    }

    private WordCodeConverter() {
        // 独自文字字コード⇒UTF-8字コード で文字列を返すメソッドのため、
        // Constructorはprivate
    }

    static {
        // Third static block. It sits after the private constructor, but a constructor plays no
        // part in static initialization order, so this block still runs after the two blocks
        // above, before any call to aribToUtf8 can proceed. Members are tested only when
        // MAP_ARIB_TO_UTF8 has no key for the char.
        ARIB_TO_BLANK_SET = new HashSet<>();
        // Members start with scattered values, then become long consecutive private-use runs,
        // 0xE095 to 0xE0F7 and 0xE19C to 0xE1FF among them, each added one at a time. The first
        // run stops where the map's label keys begin at 0xE0F8.
        ARIB_TO_BLANK_SET.add((char) 0x3402);
        ARIB_TO_BLANK_SET.add((char) 0xE081);
        ARIB_TO_BLANK_SET.add((char) 0x351F);
        ARIB_TO_BLANK_SET.add((char) 0xE084);
        ARIB_TO_BLANK_SET.add((char) 0x37E2);
        ARIB_TO_BLANK_SET.add((char) 0xE087);
        ARIB_TO_BLANK_SET.add((char) 0x66D9);
        ARIB_TO_BLANK_SET.add((char) 0xE088);
        ARIB_TO_BLANK_SET.add((char) 0xE089);
        ARIB_TO_BLANK_SET.add((char) 0xE08A);
        ARIB_TO_BLANK_SET.add((char) 0xE08B);
        ARIB_TO_BLANK_SET.add((char) 0xE08C);
        ARIB_TO_BLANK_SET.add((char) 0xFA45);
        ARIB_TO_BLANK_SET.add((char) 0xFA46);
        ARIB_TO_BLANK_SET.add((char) 0xE08D);
        ARIB_TO_BLANK_SET.add((char) 0xE08E);
        ARIB_TO_BLANK_SET.add((char) 0xFA4A);
        ARIB_TO_BLANK_SET.add((char) 0x3EDA);
        ARIB_TO_BLANK_SET.add((char) 0x4093);
        ARIB_TO_BLANK_SET.add((char) 0x79AE);
        ARIB_TO_BLANK_SET.add((char) 0xE091);
        ARIB_TO_BLANK_SET.add((char) 0xE092);
        ARIB_TO_BLANK_SET.add((char) 0xE093);
        ARIB_TO_BLANK_SET.add((char) 0x4264);
        // 0xE095 is also a map key. aribToUtf8 writes its mapped char 0xFA6D, not BLANK_FULL; if
        // that map entry were removed, this membership would decide the output instead.
        ARIB_TO_BLANK_SET.add((char) 0xE095);
        ARIB_TO_BLANK_SET.add((char) 0xE096);
        ARIB_TO_BLANK_SET.add((char) 0xE097);
        ARIB_TO_BLANK_SET.add((char) 0xE098);
        ARIB_TO_BLANK_SET.add((char) 0xE099);
        ARIB_TO_BLANK_SET.add((char) 0xE09A);
        ARIB_TO_BLANK_SET.add((char) 0xE09B);
        ARIB_TO_BLANK_SET.add((char) 0xE09C);
        ARIB_TO_BLANK_SET.add((char) 0xE09D);
        ARIB_TO_BLANK_SET.add((char) 0xE09E);
        ARIB_TO_BLANK_SET.add((char) 0xE09F);
        ARIB_TO_BLANK_SET.add((char) 0xE0A0);
        ARIB_TO_BLANK_SET.add((char) 0xE0A1);
        ARIB_TO_BLANK_SET.add((char) 0xE0A2);
        ARIB_TO_BLANK_SET.add((char) 0xE0A3);
        ARIB_TO_BLANK_SET.add((char) 0xE0A4);
        ARIB_TO_BLANK_SET.add((char) 0xE0A5);
        ARIB_TO_BLANK_SET.add((char) 0xE0A6);
        ARIB_TO_BLANK_SET.add((char) 0xE0A7);
        ARIB_TO_BLANK_SET.add((char) 0xE0A8);
        ARIB_TO_BLANK_SET.add((char) 0xE0A9);
        ARIB_TO_BLANK_SET.add((char) 0xE0AA);
        ARIB_TO_BLANK_SET.add((char) 0xE0AB);
        ARIB_TO_BLANK_SET.add((char) 0xE0AC);
        ARIB_TO_BLANK_SET.add((char) 0xE0AD);
        ARIB_TO_BLANK_SET.add((char) 0xE0AE);
        ARIB_TO_BLANK_SET.add((char) 0xE0AF);
        ARIB_TO_BLANK_SET.add((char) 0xE0B0);
        ARIB_TO_BLANK_SET.add((char) 0xE0B1);
        ARIB_TO_BLANK_SET.add((char) 0xE0B2);
        ARIB_TO_BLANK_SET.add((char) 0xE0B3);
        ARIB_TO_BLANK_SET.add((char) 0xE0B4);
        ARIB_TO_BLANK_SET.add((char) 0xE0B5);
        ARIB_TO_BLANK_SET.add((char) 0xE0B6);
        ARIB_TO_BLANK_SET.add((char) 0xE0B7);
        ARIB_TO_BLANK_SET.add((char) 0xE0B8);
        ARIB_TO_BLANK_SET.add((char) 0xE0B9);
        ARIB_TO_BLANK_SET.add((char) 0xE0BA);
        ARIB_TO_BLANK_SET.add((char) 0xE0BB);
        ARIB_TO_BLANK_SET.add((char) 0xE0BC);
        ARIB_TO_BLANK_SET.add((char) 0xE0BD);
        ARIB_TO_BLANK_SET.add((char) 0xE0BE);
        ARIB_TO_BLANK_SET.add((char) 0xE0BF);
        ARIB_TO_BLANK_SET.add((char) 0xE0C0);
        ARIB_TO_BLANK_SET.add((char) 0xE0C1);
        ARIB_TO_BLANK_SET.add((char) 0xE0C2);
        ARIB_TO_BLANK_SET.add((char) 0xE0C3);
        ARIB_TO_BLANK_SET.add((char) 0xE0C4);
        ARIB_TO_BLANK_SET.add((char) 0xE0C5);
        ARIB_TO_BLANK_SET.add((char) 0xE0C6);
        ARIB_TO_BLANK_SET.add((char) 0xE0C7);
        ARIB_TO_BLANK_SET.add((char) 0xE0C8);
        ARIB_TO_BLANK_SET.add((char) 0xE0C9);
        ARIB_TO_BLANK_SET.add((char) 0xE0CA);
        ARIB_TO_BLANK_SET.add((char) 0xE0CB);
        ARIB_TO_BLANK_SET.add((char) 0xE0CC);
        ARIB_TO_BLANK_SET.add((char) 0xE0CD);
        ARIB_TO_BLANK_SET.add((char) 0xE0CE);
        ARIB_TO_BLANK_SET.add((char) 0xE0CF);
        ARIB_TO_BLANK_SET.add((char) 0xE0D0);
        ARIB_TO_BLANK_SET.add((char) 0xE0D1);
        ARIB_TO_BLANK_SET.add((char) 0xE0D2);
        ARIB_TO_BLANK_SET.add((char) 0xE0D3);
        ARIB_TO_BLANK_SET.add((char) 0xE0D4);
        ARIB_TO_BLANK_SET.add((char) 0xE0D5);
        ARIB_TO_BLANK_SET.add((char) 0xE0D6);
        ARIB_TO_BLANK_SET.add((char) 0xE0D7);
        ARIB_TO_BLANK_SET.add((char) 0xE0D8);
        ARIB_TO_BLANK_SET.add((char) 0xE0D9);
        ARIB_TO_BLANK_SET.add((char) 0xE0DA);
        ARIB_TO_BLANK_SET.add((char) 0xE0DB);
        ARIB_TO_BLANK_SET.add((char) 0xE0DC);
        ARIB_TO_BLANK_SET.add((char) 0xE0DD);
        ARIB_TO_BLANK_SET.add((char) 0xE0DE);
        ARIB_TO_BLANK_SET.add((char) 0xE0DF);
        ARIB_TO_BLANK_SET.add((char) 0xE0E0);
        ARIB_TO_BLANK_SET.add((char) 0xE0E1);
        ARIB_TO_BLANK_SET.add((char) 0xE0E2);
        ARIB_TO_BLANK_SET.add((char) 0xE0E3);
        ARIB_TO_BLANK_SET.add((char) 0xE0E4);
        ARIB_TO_BLANK_SET.add((char) 0xE0E5);
        ARIB_TO_BLANK_SET.add((char) 0xE0E6);
        ARIB_TO_BLANK_SET.add((char) 0xE0E7);
        ARIB_TO_BLANK_SET.add((char) 0xE0E8);
        ARIB_TO_BLANK_SET.add((char) 0xE0E9);
        ARIB_TO_BLANK_SET.add((char) 0xE0EA);
        ARIB_TO_BLANK_SET.add((char) 0xE0EB);
        ARIB_TO_BLANK_SET.add((char) 0xE0EC);
        ARIB_TO_BLANK_SET.add((char) 0xE0ED);
        ARIB_TO_BLANK_SET.add((char) 0xE0EE);
        ARIB_TO_BLANK_SET.add((char) 0xE0EF);
        ARIB_TO_BLANK_SET.add((char) 0xE0F0);
        ARIB_TO_BLANK_SET.add((char) 0xE0F1);
        ARIB_TO_BLANK_SET.add((char) 0xE0F2);
        ARIB_TO_BLANK_SET.add((char) 0xE0F3);
        ARIB_TO_BLANK_SET.add((char) 0xE0F4);
        ARIB_TO_BLANK_SET.add((char) 0xE0F5);
        ARIB_TO_BLANK_SET.add((char) 0xE0F6);
        ARIB_TO_BLANK_SET.add((char) 0xE0F7);
        // 0xE188, 0xE189 and 0xE18F fill the gaps between the map's label keys 0xE180 to 0xE19A.
        // As a result, each value from 0xE180 to 0xE19A either gets a label or becomes a blank.
        ARIB_TO_BLANK_SET.add((char) 0xE188);
        ARIB_TO_BLANK_SET.add((char) 0xE189);
        ARIB_TO_BLANK_SET.add((char) 0xE18F);
        // 0xE19C is also a map key, whose value is the two-char string for 0x1F200. The map test
        // wins, so 0xE19C is not blanked, while 0xE19D onward in this run are.
        ARIB_TO_BLANK_SET.add((char) 0xE19C);
        ARIB_TO_BLANK_SET.add((char) 0xE19D);
        ARIB_TO_BLANK_SET.add((char) 0xE19E);
        ARIB_TO_BLANK_SET.add((char) 0xE19F);
        ARIB_TO_BLANK_SET.add((char) 0xE1A0);
        ARIB_TO_BLANK_SET.add((char) 0xE1A1);
        ARIB_TO_BLANK_SET.add((char) 0xE1A2);
        ARIB_TO_BLANK_SET.add((char) 0xE1A3);
        ARIB_TO_BLANK_SET.add((char) 0xE1A4);
        ARIB_TO_BLANK_SET.add((char) 0xE1A5);
        ARIB_TO_BLANK_SET.add((char) 0xE1A6);
        ARIB_TO_BLANK_SET.add((char) 0xE1A7);
        ARIB_TO_BLANK_SET.add((char) 0xE1A8);
        ARIB_TO_BLANK_SET.add((char) 0xE1A9);
        ARIB_TO_BLANK_SET.add((char) 0xE1AA);
        ARIB_TO_BLANK_SET.add((char) 0xE1AB);
        ARIB_TO_BLANK_SET.add((char) 0xE1AC);
        ARIB_TO_BLANK_SET.add((char) 0xE1AD);
        ARIB_TO_BLANK_SET.add((char) 0xE1AE);
        ARIB_TO_BLANK_SET.add((char) 0xE1AF);
        ARIB_TO_BLANK_SET.add((char) 0xE1B0);
        ARIB_TO_BLANK_SET.add((char) 0xE1B1);
        ARIB_TO_BLANK_SET.add((char) 0xE1B2);
        ARIB_TO_BLANK_SET.add((char) 0xE1B3);
        ARIB_TO_BLANK_SET.add((char) 0xE1B4);
        ARIB_TO_BLANK_SET.add((char) 0xE1B5);
        ARIB_TO_BLANK_SET.add((char) 0xE1B6);
        ARIB_TO_BLANK_SET.add((char) 0xE1B7);
        ARIB_TO_BLANK_SET.add((char) 0xE1B8);
        ARIB_TO_BLANK_SET.add((char) 0xE1B9);
        ARIB_TO_BLANK_SET.add((char) 0xE1BA);
        ARIB_TO_BLANK_SET.add((char) 0xE1BB);
        ARIB_TO_BLANK_SET.add((char) 0xE1BC);
        ARIB_TO_BLANK_SET.add((char) 0xE1BD);
        ARIB_TO_BLANK_SET.add((char) 0xE1BE);
        ARIB_TO_BLANK_SET.add((char) 0xE1BF);
        ARIB_TO_BLANK_SET.add((char) 0xE1C0);
        ARIB_TO_BLANK_SET.add((char) 0xE1C1);
        ARIB_TO_BLANK_SET.add((char) 0xE1C2);
        ARIB_TO_BLANK_SET.add((char) 0xE1C3);
        ARIB_TO_BLANK_SET.add((char) 0xE1C4);
        ARIB_TO_BLANK_SET.add((char) 0xE1C5);
        ARIB_TO_BLANK_SET.add((char) 0xE1C6);
        ARIB_TO_BLANK_SET.add((char) 0xE1C7);
        ARIB_TO_BLANK_SET.add((char) 0xE1C8);
        ARIB_TO_BLANK_SET.add((char) 0xE1C9);
        ARIB_TO_BLANK_SET.add((char) 0xE1CA);
        ARIB_TO_BLANK_SET.add((char) 0xE1CB);
        ARIB_TO_BLANK_SET.add((char) 0xE1CC);
        ARIB_TO_BLANK_SET.add((char) 0xE1CD);
        ARIB_TO_BLANK_SET.add((char) 0xE1CE);
        ARIB_TO_BLANK_SET.add((char) 0xE1CF);
        ARIB_TO_BLANK_SET.add((char) 0xE1D0);
        ARIB_TO_BLANK_SET.add((char) 0xE1D1);
        ARIB_TO_BLANK_SET.add((char) 0xE1D2);
        ARIB_TO_BLANK_SET.add((char) 0xE1D3);
        ARIB_TO_BLANK_SET.add((char) 0xE1D4);
        ARIB_TO_BLANK_SET.add((char) 0xE1D5);
        ARIB_TO_BLANK_SET.add((char) 0xE1D6);
        ARIB_TO_BLANK_SET.add((char) 0xE1D7);
        ARIB_TO_BLANK_SET.add((char) 0xE1D8);
        ARIB_TO_BLANK_SET.add((char) 0xE1D9);
        ARIB_TO_BLANK_SET.add((char) 0xE1DA);
        ARIB_TO_BLANK_SET.add((char) 0xE1DB);
        ARIB_TO_BLANK_SET.add((char) 0xE1DC);
        ARIB_TO_BLANK_SET.add((char) 0xE1DD);
        ARIB_TO_BLANK_SET.add((char) 0xE1DE);
        ARIB_TO_BLANK_SET.add((char) 0xE1DF);
        ARIB_TO_BLANK_SET.add((char) 0xE1E0);
        ARIB_TO_BLANK_SET.add((char) 0xE1E1);
        ARIB_TO_BLANK_SET.add((char) 0xE1E2);
        ARIB_TO_BLANK_SET.add((char) 0xE1E3);
        ARIB_TO_BLANK_SET.add((char) 0xE1E4);
        ARIB_TO_BLANK_SET.add((char) 0xE1E5);
        ARIB_TO_BLANK_SET.add((char) 0xE1E6);
        ARIB_TO_BLANK_SET.add((char) 0xE1E7);
        ARIB_TO_BLANK_SET.add((char) 0xE1E8);
        ARIB_TO_BLANK_SET.add((char) 0xE1E9);
        ARIB_TO_BLANK_SET.add((char) 0xE1EA);
        ARIB_TO_BLANK_SET.add((char) 0xE1EB);
        ARIB_TO_BLANK_SET.add((char) 0xE1EC);
        ARIB_TO_BLANK_SET.add((char) 0xE1ED);
        ARIB_TO_BLANK_SET.add((char) 0xE1EE);
        ARIB_TO_BLANK_SET.add((char) 0xE1EF);
        ARIB_TO_BLANK_SET.add((char) 0xE1F0);
        ARIB_TO_BLANK_SET.add((char) 0xE1F1);
        ARIB_TO_BLANK_SET.add((char) 0xE1F2);
        ARIB_TO_BLANK_SET.add((char) 0xE1F3);
        ARIB_TO_BLANK_SET.add((char) 0xE1F4);
        ARIB_TO_BLANK_SET.add((char) 0xE1F5);
        ARIB_TO_BLANK_SET.add((char) 0xE1F6);
        ARIB_TO_BLANK_SET.add((char) 0xE1F7);
        ARIB_TO_BLANK_SET.add((char) 0xE1F8);
        ARIB_TO_BLANK_SET.add((char) 0xE1F9);
        ARIB_TO_BLANK_SET.add((char) 0xE1FA);
        ARIB_TO_BLANK_SET.add((char) 0xE1FB);
        ARIB_TO_BLANK_SET.add((char) 0xE1FC);
        ARIB_TO_BLANK_SET.add((char) 0xE1FD);
        ARIB_TO_BLANK_SET.add((char) 0xE1FE);
        ARIB_TO_BLANK_SET.add((char) 0xE1FF);
        ARIB_TO_BLANK_SET.add((char) 0xE280);
        ARIB_TO_BLANK_SET.add((char) 0xE281);
        ARIB_TO_BLANK_SET.add((char) 0xE282);
        ARIB_TO_BLANK_SET.add((char) 0xE283);
        ARIB_TO_BLANK_SET.add((char) 0xE284);
        ARIB_TO_BLANK_SET.add((char) 0xE285);
        ARIB_TO_BLANK_SET.add((char) 0xE286);
        ARIB_TO_BLANK_SET.add((char) 0xE287);
        ARIB_TO_BLANK_SET.add((char) 0xE288);
        ARIB_TO_BLANK_SET.add((char) 0xE289);
        ARIB_TO_BLANK_SET.add((char) 0xE28A);
        ARIB_TO_BLANK_SET.add((char) 0xE28B);
        ARIB_TO_BLANK_SET.add((char) 0xE28C);
        ARIB_TO_BLANK_SET.add((char) 0xE28D);
        ARIB_TO_BLANK_SET.add((char) 0xE28E);
        ARIB_TO_BLANK_SET.add((char) 0xE28F);
        // 0x2488 to 0x2490 are BMP values outside the private-use area. Membership is by exact
        // char, so a neighbouring value that isn't listed, such as 0x2491, passes through
        // unchanged.
        ARIB_TO_BLANK_SET.add((char) 0x2488);
        ARIB_TO_BLANK_SET.add((char) 0x2489);
        ARIB_TO_BLANK_SET.add((char) 0x248A);
        ARIB_TO_BLANK_SET.add((char) 0x248B);
        ARIB_TO_BLANK_SET.add((char) 0x248C);
        ARIB_TO_BLANK_SET.add((char) 0x248D);
        ARIB_TO_BLANK_SET.add((char) 0x248E);
        ARIB_TO_BLANK_SET.add((char) 0x248F);
        ARIB_TO_BLANK_SET.add((char) 0x2490);
        ARIB_TO_BLANK_SET.add((char) 0xE290);
        ARIB_TO_BLANK_SET.add((char) 0xE291);
        ARIB_TO_BLANK_SET.add((char) 0xE292);
        ARIB_TO_BLANK_SET.add((char) 0xE293);
        ARIB_TO_BLANK_SET.add((char) 0xE294);
        ARIB_TO_BLANK_SET.add((char) 0xE295);
        ARIB_TO_BLANK_SET.add((char) 0xE296);
        ARIB_TO_BLANK_SET.add((char) 0xE297);
        ARIB_TO_BLANK_SET.add((char) 0xE298);
        ARIB_TO_BLANK_SET.add((char) 0xE299);
        ARIB_TO_BLANK_SET.add((char) 0xE29A);
        ARIB_TO_BLANK_SET.add((char) 0xE29B);
        ARIB_TO_BLANK_SET.add((char) 0xE29C);
        ARIB_TO_BLANK_SET.add((char) 0xE29D);
        ARIB_TO_BLANK_SET.add((char) 0xE29E);
        ARIB_TO_BLANK_SET.add((char) 0xE29F);
        ARIB_TO_BLANK_SET.add((char) 0xE2A0);
        ARIB_TO_BLANK_SET.add((char) 0x25B6);
        ARIB_TO_BLANK_SET.add((char) 0x25C0);
        ARIB_TO_BLANK_SET.add((char) 0x3016);
        ARIB_TO_BLANK_SET.add((char) 0x3017);
        ARIB_TO_BLANK_SET.add((char) 0xE2A1);
        ARIB_TO_BLANK_SET.add((char) 0xE2A2);
        ARIB_TO_BLANK_SET.add((char) 0xE2A3);
        ARIB_TO_BLANK_SET.add((char) 0xE2A4);
        ARIB_TO_BLANK_SET.add((char) 0xE2A5);
        ARIB_TO_BLANK_SET.add((char) 0xE2A6);
        ARIB_TO_BLANK_SET.add((char) 0xE2A7);
        ARIB_TO_BLANK_SET.add((char) 0xE2A8);
        ARIB_TO_BLANK_SET.add((char) 0xE2A9);
        ARIB_TO_BLANK_SET.add((char) 0xE2AA);
        ARIB_TO_BLANK_SET.add((char) 0xE2AB);
        ARIB_TO_BLANK_SET.add((char) 0xE2AC);
        ARIB_TO_BLANK_SET.add((char) 0xE2AD);
        ARIB_TO_BLANK_SET.add((char) 0xE2AE);
        ARIB_TO_BLANK_SET.add((char) 0xE2AF);
        ARIB_TO_BLANK_SET.add((char) 0xE2B0);
        ARIB_TO_BLANK_SET.add((char) 0xE2B1);
        ARIB_TO_BLANK_SET.add((char) 0xE2B2);
        ARIB_TO_BLANK_SET.add((char) 0xE2B3);
        ARIB_TO_BLANK_SET.add((char) 0xE2B4);
        ARIB_TO_BLANK_SET.add((char) 0xE2B5);
        ARIB_TO_BLANK_SET.add((char) 0xE2B6);
        ARIB_TO_BLANK_SET.add((char) 0xE2B7);
        ARIB_TO_BLANK_SET.add((char) 0xE2B8);
        ARIB_TO_BLANK_SET.add((char) 0xE2B9);
        ARIB_TO_BLANK_SET.add((char) 0xE2BA);
        ARIB_TO_BLANK_SET.add((char) 0xE2BB);
        ARIB_TO_BLANK_SET.add((char) 0xE2BC);
        ARIB_TO_BLANK_SET.add((char) 0xE2BD);
        ARIB_TO_BLANK_SET.add((char) 0xE2BE);
        ARIB_TO_BLANK_SET.add((char) 0xE2BF);
        ARIB_TO_BLANK_SET.add((char) 0xE2C0);
        ARIB_TO_BLANK_SET.add((char) 0xE2C1);
        ARIB_TO_BLANK_SET.add((char) 0xE2C2);
        // 0xE3A7 and 0xE3A8 are added between 0xE2C2 and 0xE2C3. Because HashSet ignores insertion
        // order, this placement behaves exactly as if they were sorted.
        ARIB_TO_BLANK_SET.add((char) 0xE3A7);
        ARIB_TO_BLANK_SET.add((char) 0xE3A8);
        ARIB_TO_BLANK_SET.add((char) 0xE2C3);
        ARIB_TO_BLANK_SET.add((char) 0xE2C4);
        // The run skips 0xE2C5, which the map turns into "[演]". It later skips 0xE2CA and 0xE2CB,
        // which the map turns into 0x2116 and 0x2121.
        ARIB_TO_BLANK_SET.add((char) 0xE2C6);
        ARIB_TO_BLANK_SET.add((char) 0xE2C7);
        ARIB_TO_BLANK_SET.add((char) 0xE2C8);
        ARIB_TO_BLANK_SET.add((char) 0xE2C9);
        ARIB_TO_BLANK_SET.add((char) 0xE2CC);
        ARIB_TO_BLANK_SET.add((char) 0xE2CD);
        ARIB_TO_BLANK_SET.add((char) 0xE2CE);
        ARIB_TO_BLANK_SET.add((char) 0xE2CF);
        ARIB_TO_BLANK_SET.add((char) 0xE2D0);
        ARIB_TO_BLANK_SET.add((char) 0xE2D1);
        ARIB_TO_BLANK_SET.add((char) 0xE2D2);
        ARIB_TO_BLANK_SET.add((char) 0xE2D3);
        ARIB_TO_BLANK_SET.add((char) 0xE2D4);
        ARIB_TO_BLANK_SET.add((char) 0xE2D5);
        ARIB_TO_BLANK_SET.add((char) 0xE2D6);
        ARIB_TO_BLANK_SET.add((char) 0xE2D7);
        ARIB_TO_BLANK_SET.add((char) 0xE2D8);
        ARIB_TO_BLANK_SET.add((char) 0xE2D9);
        ARIB_TO_BLANK_SET.add((char) 0xE2DA);
        ARIB_TO_BLANK_SET.add((char) 0xE2DB);
        ARIB_TO_BLANK_SET.add((char) 0xE2DC);
        ARIB_TO_BLANK_SET.add((char) 0xE2DD);
        ARIB_TO_BLANK_SET.add((char) 0xE2DE);
        ARIB_TO_BLANK_SET.add((char) 0xE2DF);
        ARIB_TO_BLANK_SET.add((char) 0xE2E0);
        ARIB_TO_BLANK_SET.add((char) 0xE2E1);
        ARIB_TO_BLANK_SET.add((char) 0xE2E2);
        ARIB_TO_BLANK_SET.add((char) 0xE2E3);
        ARIB_TO_BLANK_SET.add((char) 0xE2E4);
        ARIB_TO_BLANK_SET.add((char) 0x00BD);
        ARIB_TO_BLANK_SET.add((char) 0xE2E5);
        ARIB_TO_BLANK_SET.add((char) 0x2153);
        ARIB_TO_BLANK_SET.add((char) 0x2154);
        ARIB_TO_BLANK_SET.add((char) 0x00BC);
        ARIB_TO_BLANK_SET.add((char) 0x00BE);
        ARIB_TO_BLANK_SET.add((char) 0x2155);
        ARIB_TO_BLANK_SET.add((char) 0x2156);
        ARIB_TO_BLANK_SET.add((char) 0x2157);
        ARIB_TO_BLANK_SET.add((char) 0x2158);
        ARIB_TO_BLANK_SET.add((char) 0x2159);
        ARIB_TO_BLANK_SET.add((char) 0x215A);
        ARIB_TO_BLANK_SET.add((char) 0xE2E6);
        ARIB_TO_BLANK_SET.add((char) 0x215B);
        ARIB_TO_BLANK_SET.add((char) 0xE2E7);
        ARIB_TO_BLANK_SET.add((char) 0xE2E8);
        // 0xE2E9 is absent between 0xE2E8 and 0xE2EA because the map sends it to 0x2603.
        ARIB_TO_BLANK_SET.add((char) 0xE2EA);
        ARIB_TO_BLANK_SET.add((char) 0xE2EB);
        ARIB_TO_BLANK_SET.add((char) 0xE2EC);
        ARIB_TO_BLANK_SET.add((char) 0xE2ED);
        ARIB_TO_BLANK_SET.add((char) 0x2666);
        // 0x2665 here, and 0x203C and 0x2049 a few lines below, are also map keys. aribToUtf8
        // tests the map first, so they produce their mapped strings rather than BLANK_FULL.
        ARIB_TO_BLANK_SET.add((char) 0x2665);
        ARIB_TO_BLANK_SET.add((char) 0x2663);
        ARIB_TO_BLANK_SET.add((char) 0x2660);
        ARIB_TO_BLANK_SET.add((char) 0xE2EE);
        ARIB_TO_BLANK_SET.add((char) 0xE2EF);
        ARIB_TO_BLANK_SET.add((char) 0x203C);
        ARIB_TO_BLANK_SET.add((char) 0x2049);
        // 0xE2F0 is missing between 0xE2EF and 0xE2F1; the map turns it into "!?".
        ARIB_TO_BLANK_SET.add((char) 0xE2F1);
        ARIB_TO_BLANK_SET.add((char) 0xE2F2);
        ARIB_TO_BLANK_SET.add((char) 0xE2F3);
        ARIB_TO_BLANK_SET.add((char) 0xE2F4);
        ARIB_TO_BLANK_SET.add((char) 0xE2F5);
        ARIB_TO_BLANK_SET.add((char) 0xE2F6);
        ARIB_TO_BLANK_SET.add((char) 0xE2F7);
        ARIB_TO_BLANK_SET.add((char) 0xE2F8);
        ARIB_TO_BLANK_SET.add((char) 0xE2F9);
        ARIB_TO_BLANK_SET.add((char) 0xE2FA);
        ARIB_TO_BLANK_SET.add((char) 0x266C);
        ARIB_TO_BLANK_SET.add((char) 0xE2FB);
        ARIB_TO_BLANK_SET.add((char) 0xE2FC);
        ARIB_TO_BLANK_SET.add((char) 0xE2FD);
        ARIB_TO_BLANK_SET.add((char) 0xE2FE);
        ARIB_TO_BLANK_SET.add((char) 0x3251);
        ARIB_TO_BLANK_SET.add((char) 0x3252);
        ARIB_TO_BLANK_SET.add((char) 0x3253);
        ARIB_TO_BLANK_SET.add((char) 0x3254);
        ARIB_TO_BLANK_SET.add((char) 0xE383);
        ARIB_TO_BLANK_SET.add((char) 0xE384);
        ARIB_TO_BLANK_SET.add((char) 0xE385);
        ARIB_TO_BLANK_SET.add((char) 0xE386);
        ARIB_TO_BLANK_SET.add((char) 0xE387);
        ARIB_TO_BLANK_SET.add((char) 0xE388);
        ARIB_TO_BLANK_SET.add((char) 0xE389);
        ARIB_TO_BLANK_SET.add((char) 0xE38A);
        ARIB_TO_BLANK_SET.add((char) 0xE38B);
        ARIB_TO_BLANK_SET.add((char) 0xE38C);
        ARIB_TO_BLANK_SET.add((char) 0xE38D);
        ARIB_TO_BLANK_SET.add((char) 0xE38E);
        ARIB_TO_BLANK_SET.add((char) 0xE38F);
        ARIB_TO_BLANK_SET.add((char) 0xE390);
        ARIB_TO_BLANK_SET.add((char) 0xE391);
        ARIB_TO_BLANK_SET.add((char) 0xE392);
        ARIB_TO_BLANK_SET.add((char) 0xE393);
        ARIB_TO_BLANK_SET.add((char) 0xE394);
        ARIB_TO_BLANK_SET.add((char) 0xE395);
        ARIB_TO_BLANK_SET.add((char) 0xE396);
        ARIB_TO_BLANK_SET.add((char) 0xE397);
        ARIB_TO_BLANK_SET.add((char) 0xE398);
        ARIB_TO_BLANK_SET.add((char) 0xE399);
        ARIB_TO_BLANK_SET.add((char) 0xE39A);
        ARIB_TO_BLANK_SET.add((char) 0xE39B);
        ARIB_TO_BLANK_SET.add((char) 0xE39C);
        ARIB_TO_BLANK_SET.add((char) 0x3255);
        ARIB_TO_BLANK_SET.add((char) 0x3256);
        ARIB_TO_BLANK_SET.add((char) 0x3257);
        ARIB_TO_BLANK_SET.add((char) 0x3258);
        ARIB_TO_BLANK_SET.add((char) 0x3259);
        ARIB_TO_BLANK_SET.add((char) 0x325A);
        ARIB_TO_BLANK_SET.add((char) 0x24EB);
        ARIB_TO_BLANK_SET.add((char) 0x24EC);
        ARIB_TO_BLANK_SET.add((char) 0x325B);
        // Last member added; after this block ends, class initialization is complete and all three
        // tables are only read from then on.
        ARIB_TO_BLANK_SET.add((char) 0xE3A6);
    }

    /**
     * 文字列内の文字を ARIB ⇒ UTF-8 変換する
     * @param aribString 変換元の文字列（null の場合は空文字列を返す）
     * @return 変換後の文字列
     */
    public static String aribToUtf8(String aribString) {
        // Output accumulates here. For null input nothing is appended, so the method returns an
        // empty string and never null.
        StringBuilder builder = new StringBuilder();
        if( aribString != null ) {
            // The char array is used only for the surrogate tests below, while codePointAt reads
            // from the string; both index the same char positions.
            char [] chars = aribString.toCharArray();
            // i is the char index and count is the number of code points handled. Both rise by one
            // per pass, and i takes one extra step after a pair, so every char has been read when
            // count reaches codePointCount. Example: "A", the pair for 0x1F19E, then "B" has
            // length 4 and three code points. Passes read i=0, i=1 (pair, then skip to 2), and
            // i=3, giving "A[4K]B". codePointCount is evaluated again on each check, and empty
            // input gives 0 passes.
            for (int i = 0, count = 0, length = aribString.length(); count < aribString.codePointCount(0, length); count++, i++) {
                // codePointAt returns a value above 0xFFFF only when a high surrogate at i is
                // followed by a low surrogate. An unpaired surrogate comes back as its own char
                // value, which is in the BMP range. It therefore takes the branch below and,
                // having no table entry, is copied as is.
                int codePoint = aribString.codePointAt(i);
                // isBmpCodePoint is true only for values up to 0xFFFF, so the casts to char in
                // this branch keep every bit of the code point.
                if (Character.isBmpCodePoint(codePoint)) {
                    // Map before set: a char in both, e.g. 0x203C, gives "!!", and swapping these
                    // two tests would blank it instead. containsKey and then get do two lookups,
                    // each boxing the char to a Character key.
                    if(MAP_ARIB_TO_UTF8.containsKey((char) codePoint)) {
                        builder.append(MAP_ARIB_TO_UTF8.get((char)codePoint));
                    } else if(ARIB_TO_BLANK_SET.contains((char) codePoint)) {
                        // Each member char yields exactly one BLANK_FULL, e.g. 0xE0A0 becomes a
                        // single 0x3000, so the output length for that position is unchanged.
                        builder.append(BLANK_FULL);
                    } else {
                        // Unlisted BMP chars are copied; for values up to 0xFFFF, appendCodePoint
                        // writes exactly that one char.
                        builder.appendCodePoint(codePoint);
                    }
                } else if (Character.isHighSurrogate(chars[i])) {
                    // Reached only for a supplementary code point, whose chars[i] is a high
                    // surrogate and chars[i+1] a low surrogate, so index i + 1 exists in the array
                    // here.
                    if (Character.isLowSurrogate(chars[i + 1])) {
                        // indexOfKey returns a negative value for a missing key, so >= 0 means the
                        // pair has a label. A hit replaces two chars with the label, e.g. 0x1F23B
                        // gives "[配]".
                        if (MAP_MB_ARIB_TO_UTF8.indexOfKey(codePoint) >= 0) {
                            builder.append(MAP_MB_ARIB_TO_UTF8.get(codePoint));
                        } else {
                            // A pair with no label is written back as the same two chars, so
                            // unknown supplementary characters survive the conversion.
                            builder.appendCodePoint(codePoint);
                        }
                        // サロゲートペアの下位側を読み飛ばす
                        i++;
                    }
                }
            }
        }

        // The builder is local to this call and the tables are only read, so a call changes no
        // shared state and repeated calls on the same input return equal strings.
        return builder.toString();
    }
}
