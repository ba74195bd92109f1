/*
 * Maps each language to a numeric code used in comparisons across the app, a CPen page number sent
 * to the pen service, and a two-letter name. Constructors without a CPen use 36, and those without
 * a name use "UN". Lookups search values() in declaration order, so the first match wins.
 */
package com.jaldeno.pictdict;

import android.os.Build;

public enum eLang {
	LANG_NEUTRAL(0),
	LANG_ALBANIAN(28, 2, "SQ"),
	LANG_ARABIC(1, "AR"),
	LANG_ARMENIAN(43, "HY"),
	LANG_BOSNIAN(46, "BS"),
	LANG_BULGARIAN(2, 5, "BG"),
	LANG_CHINESE(4, 65, "ZH"),
	LANG_CROATIAN(49, 10, "HR"),
	LANG_CZECH(5, 11, "CS"),
	LANG_DANISH(6, 12, "DA"),
	LANG_DUTCH(19, 13, "NL"),
	LANG_ENGLISH(9, 15, "EN"),
	LANG_ESTONIAN(37, 16, "ET"),
	LANG_FARSI(41, "FA"),
	LANG_FINNISH(11, 16, "FI"),
	LANG_FRENCH(12, 19, "FR"),
	LANG_GERMAN(7, 20, "DE"),
	LANG_GREEK(8, 22, "EL"),
	LANG_HEBREW(13, "HE"),
	LANG_HINDI(57, "HI"),
	LANG_HUNGARIAN(14, 24, "HU"),
	LANG_INDONESIAN(33, 26, "ID"),
	LANG_ITALIAN(16, 28, "IT"),
	LANG_JAPANESE_KANA(17, 67, "JA"),
	/**
	 * Shares JA and CPen 67 with the kana entry, so getLangCode("JA") returns 17, the earlier
	 * match.
	 */
	LANG_JAPANESE_KANJI(50, 67, "JA"),
	LANG_KOREAN(18, 68, "KO"),
	LANG_LATVIAN(38, 31, "LV"),
	LANG_LITHUANIAN(39, 32, "LT"),
	LANG_NORWEGIAN(20, 39, "NO"),
	LANG_POLISH(21, 43, "PL"),
	LANG_PORTUGUESE(22, 44, "PT"),
	LANG_ROMANIAN(24, 48, "RO"),
	LANG_RUSSIAN(25, 49, "RU"),
	LANG_SERBIAN(66, "SR"),
	LANG_SLOVAK(27, 52, "SK"),
	LANG_SPANISH(10, 54, "ES"),
	LANG_SWEDISH(29, 56, "SV"),
	LANG_THAI(30, "TH"),
	LANG_TURKISH(31, 59, "TR"),
	LANG_UKRAINIAN(34, 60, "UK"),
	LANG_VIETNAMESE(42, "VI");

	public final int value;

	public final int CPen;

	public final String langName;

	eLang(int value) {
		this.value = value;
		this.CPen = 36;
		this.langName = "UN";
	}

	eLang(int value, int CPen) {
		this.value = value;
		this.CPen = CPen;
		this.langName = "UN";
	}

	eLang(int value, String Name) {
		this.value = value;
		this.CPen = 36;
		this.langName = Name;
	}

	eLang(int value, int CPen, String Name) {
		this.value = value;
		this.CPen = CPen;
		this.langName = Name;
	}

	/**
	 * An unknown code throws an undeclared checked Exception through sneakyThrow instead of
	 * returning null.
	 */
	public static eLang fromInt(int value) {
		try {
			for (eLang e : eLang.values()) {
				if (e.value == value) {
					return e;
				}
			}
			throw new Exception("Unknown language code " + value);
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	/**
	 * Editions other than LUX and ITRAVL2 get an asset font only for Armenian, Hindi, Vietnamese,
	 * Farsi and Thai, plus Arabic and Hebrew at SDK 7 or lower; null means the system default. LUX
	 * and ITRAVL2 get absolute paths: sanskrit2003 for Hindi, none for Korean, Chinese and
	 * Japanese, and FreeSerif for every other code.
	 */
	public static String getFont(long languageID) {
		String font = null;
		if ((BuildVariant.edition != ProductEdition.LUX) && (BuildVariant.edition != ProductEdition.ITRAVL2)) {
			if (LANG_ARMENIAN.value == languageID) {
				font = "sylfaen.ttf";
			}
			else if (LANG_HINDI.value == languageID) {
				font = "sanskrit2003.ttf";
			}
			else if (LANG_VIETNAMESE.value == languageID) {
				font = "arialvie.ttf";
			}
			else if (LANG_FARSI.value == languageID) {
				font = "arial.ttf";
			}
			else if (LANG_THAI.value == languageID) {
				font = "ari_thai.ttf";
			}
			else if (LANG_ARABIC.value == languageID) {
				if (Build.VERSION.SDK_INT <= 7) {
					font = "arial.ttf";
				}
			}
			else if (LANG_HEBREW.value == languageID) {
				if (Build.VERSION.SDK_INT <= 7) {
					font = "arial.ttf";
				}
			}
		} else {
			if (LANG_HINDI.value == languageID) {
				font = "/system/fonts/sanskrit2003.ttf";
			}
			else if ((LANG_KOREAN.value != languageID) && (LANG_CHINESE.value != languageID) && 
				(LANG_JAPANESE_KANA.value != languageID) && (LANG_JAPANESE_KANJI.value != languageID)) {
				font = "/system/fonts/FreeSerif.ttf";
			}
		}
		return font;
	}

	/**
	 * Matches langName exactly and case-sensitively; an unknown name gives 0, and "UN" matches
	 * LANG_NEUTRAL, which is also 0.
	 */
	public static int getLangCode(String Lang) {
		int code = 0;
		for (eLang lang : values()) {
			if (lang.langName.equals(Lang)) {
				code = lang.value;
				break;
			}
		}
		return code;
	}

	/**
	 * An unknown code gives "UN", the same name that LANG_NEUTRAL and the constants built without
	 * a name carry.
	 */
	public static String getLangName(long langUid) {
		String result = "UN";
		for (eLang lang : values()) {
			if (lang.value == langUid) {
				result = lang.langName;
				break;
			}
		}
		return result;
	}

	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T) t;
	}
}
