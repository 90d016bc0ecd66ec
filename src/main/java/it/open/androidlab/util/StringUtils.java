/*
 * Small string helpers: trimming a set of characters from both ends, lower-casing and splitting
 * text into words, capitalizing, and joining non-blank parts with a divider.
 */
package it.open.androidlab.util;

import java.util.Locale;

public class StringUtils {

	public static String trimChars(String source, String chars) {

		char[] sourceChars = source.toCharArray();
		int len = sourceChars.length;

		int i = 0;
		while ( (i < len) && (chars.indexOf(sourceChars[i]) > -1) ) {
			i++;
		}

		// The right edge never passes i, so a source made only of trimmed characters gives an
		// empty string; for example, "..ab." with "." gives i = 2 and len = 4, so "ab" is
		// returned.
		while ( (i < len) && (chars.indexOf(sourceChars[len-1]) > -1) ) {
			len--;
		}

		return ( i > 0 || len < sourceChars.length ) ? source.substring(i, len) : source;

	}

	private static final String PUNCTUATION = "!\"',;:.-_?";

	public static String trimPuntuation(String source) {
		return trimChars(source, PUNCTUATION);
	}

	/**
	 * Lower-cases the text, removes punctuation (<code>\p{P}</code>) and splits it on spaces.
	 */
	public static String[] tokenize(String text) {
		// Splitting on single spaces leaves empty tokens where spaces lead or repeat.
		return text.toLowerCase(Locale.getDefault()).replaceAll("\\p{P}","").split(" ");
	}

	public static String capitalizeFirstChar(String s) {
		if(s==null || s.isEmpty())
			return s;
		s = s.substring(0, 1).toUpperCase() + s.substring(1);
		return s;
	}
	
	public static String concat(String divider, String... strings) {
		String res = "";
		boolean first = true;
		for (String string : strings) {
			// Each part is trimmed, and null or blank parts are skipped, so concat(", ", " a",
			// null, "b") gives "a, b".
			string = string == null ? null : string.trim();
			if (string != null && !string.isEmpty()) {
				if (first) {
					first = false;
				} else {
					res += divider;
				}
				res += string;
			}
		}
		return res;
	}

}
