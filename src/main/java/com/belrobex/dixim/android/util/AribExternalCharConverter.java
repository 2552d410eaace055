/*
 * Singleton that rewrites or strips a fixed set of characters in text. Private-use characters
 * become bracketed labels or symbols, and one further character becomes a fullwidth tilde. The
 * lookup table is built once when the class loads and is wrapped as unmodifiable, so getConverted
 * and getRemoved can share the single instance without locking. Both methods walk the input one
 * char at a time against that table.
 */
package com.belrobex.dixim.android.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AribExternalCharConverter {
	/**
	 * Created eagerly during class initialization, so getInstance never returns null.
	 */
	private static AribExternalCharConverter instance = new AribExternalCharConverter();

	private final Map<Character, String> convertMap;

	public static AribExternalCharConverter getInstance() {
		return instance;
	}

	public static String getConverted(String original) {
		return AribExternalCharConverter.getInstance().convert(original);
	}
	public static String getRemoved(String original) {
		return AribExternalCharConverter.getInstance().remove(original);
	}

	private AribExternalCharConverter() {
		this.convertMap = Collections
				.unmodifiableMap(createConverterMap());
	}

	/**
	 * Double-brace initialization: an anonymous HashMap subclass fills itself in its instance
	 * initializer. The constructor then wraps it, so any later put throws
	 * UnsupportedOperationException.
	 */
	private Map<Character, String> createConverterMap() {
		return new HashMap<Character, String>() {
			{
				put((char) 0xE0F8, "[HV]");
				put((char) 0xE0F9, "[SD]");

				put((char) 0xE0FA, "[Ｐ]");
				put((char) 0xE0FB, "[Ｗ]");
				put((char) 0xE0FC, "[MV]");
				put((char) 0xE0FD, "[手]");
				put((char) 0xE0FE, "[字]");
				put((char) 0xE0FF, "[双]");
				put((char) 0xE180, "[デ]");
				put((char) 0xE181, "[Ｓ]");
				put((char) 0xE182, "[二]");
				put((char) 0xE183, "[多]");
				put((char) 0xE184, "[解]");
				put((char) 0xE185, "[SS]");
				put((char) 0xE186, "[Ｂ]");
				put((char) 0xE187, "[Ｎ]");

				put((char) 0xE188, "\u25A0"); // BLACK SQUARE
				put((char) 0xE189, "\u25CF"); // BLACK CIRCLE

				put((char) 0xE18A, "[天]");
				put((char) 0xE18B, "[交]");
				put((char) 0xE18C, "[映]");
				put((char) 0xE18D, "[無]");
				put((char) 0xE18E, "[料]");
				put((char) 0xE18F, "[鍵]");

				put((char) 0xE190, "[前]");
				put((char) 0xE191, "[後]");
				put((char) 0xE192, "[再]");
				put((char) 0xE193, "[新]");
				put((char) 0xE194, "[初]");
				put((char) 0xE195, "[終]");
				put((char) 0xE196, "[生]");
				put((char) 0xE197, "[販]");
				put((char) 0xE198, "[声]");
				put((char) 0xE199, "[吹]");
				put((char) 0xE19A, "[PPV]");

				put((char) 0xE19B, "(秘)");
				put((char) 0xE19C, "(他)");
				put((char) 0xE2CA, "No.");
				put((char) 0xE2F0, "!?");

				//Web上の特殊文字を除去
				put((char) 0x301C, "\uFF5E"); //FULLWIDTH TILDE
			}
		};
	}

	private String convert(String originalDesc) {
		String description = "";
		// Null and empty input both give an empty string, never null.
		if (originalDesc == null || originalDesc.equals("")) {
			return description;
		}
		StringBuilder outputDesc = new StringBuilder();
		int length = originalDesc.length();
		// Steps through UTF-16 char units rather than code points. No key is a surrogate, so both
		// halves of a surrogate pair miss the map and are copied unchanged. Example: a 0xE0F8 char
		// followed by A yields [HV]A.
		for (int codePointOffset=0; codePointOffset<length; codePointOffset++) {
			Character codePoint = originalDesc.charAt(codePointOffset);

			String c = convertMap.get(codePoint);
			if (c == null) {
				outputDesc.append(codePoint);
			} else {
				outputDesc.append(c);
			}
		}
		description = outputDesc.toString();

		return description;
	}

	/**
	 * Same walk as convert, but a char found in the table is dropped instead of replaced. This
	 * includes the 0x301C entry, so that character disappears rather than becoming a tilde.
	 */
	private String remove(String originalDesc) {
		String description = "";
		if (originalDesc == null || originalDesc.equals("")) {
			return description;
		}
		StringBuilder outputDesc = new StringBuilder();
		int length = originalDesc.length();
		for (int codePointOffset=0; codePointOffset<length; codePointOffset++) {
			Character codePoint = originalDesc.charAt(codePointOffset);

			String c = convertMap.get(codePoint);
			if (c == null) {
				outputDesc.append(codePoint);
			}
		}
		description = outputDesc.toString();

		return description;
	}
}
