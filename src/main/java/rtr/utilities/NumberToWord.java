/*
 * Builds the words by recursion: each call splits off the largest group, converts the quotient and
 * the remainder, and adds a space only when the remainder is not zero.
 */
package rtr.utilities;

/**
 * Spells out a number from 0 upward in English words, e.g. 7 gives "Seven" and 115 gives
 * "One Hundred Fifteen".
 */
public class NumberToWord {

	private static final String[] UNITS = { "Zero", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine", "Ten",
			"Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", "Sixteen", "Seventeen", "Eighteen", "Nineteen" };
	/**
	 * Indexes 0 and 1 are never read, because numbers below 20 return earlier.
	 */
	private static final String[] TENS = { "", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty", "Seventy", "Eighty", "Ninety" };

	public static String convert(int number) {
		if (number < 20) {
			return UNITS[number];
		}
		if (number < 100) {
			// 42 gives "Forty" plus UNITS[2], which is "Forty Two"; 40 gives just "Forty".
			return TENS[number / 10] + (number % 10 != 0 ? " " + UNITS[number % 10] : "");
		}
		if (number < 1000) {
			return UNITS[number / 100] + " Hundred" + (number % 100 != 0 ? " " + convert(number % 100) : "");
		}
		if (number < 1000000) {
			return convert(number / 1000) + " Thousand" + (number % 1000 != 0 ? " " + convert(number % 1000) : "");
		}
		if (number < 1000000000) {
			return convert(number / 1000000) + " Million" + (number % 1000000 != 0 ? " " + convert(number % 1000000) : "");
		}
		// An int tops out near 2.1 billion, so this quotient is at most 2.
		return convert(number / 1000000000) + " Billion" + (number % 1000000000 != 0 ? " " + convert(number % 1000000000) : "");
	}
}
