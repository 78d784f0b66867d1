package rtr.utilities;

import java.util.Arrays;

/**
 * Fills every cell of a flat or nested primitive array with one value, so a map can be cleared in
 * place instead of being allocated again.
 */
public class ArrayFillUtil {

	public static void fill(byte[][] array, byte value) {
		for (byte[] row : array) {
			Arrays.fill(row, value);
		}
	}

	public static void fill(byte[][][] array, byte value) {
		for (byte[][] layer : array) {
			fill(layer, value);
		}
	}

	public static void fill(int[][] array, int value) {
		for (int[] row : array) {
			Arrays.fill(row, value);
		}
	}

	public static void fill(int[][][] array, int value) {
		for (int[][] layer : array) {
			fill(layer, value);
		}
	}

	public static void fill(float[] array, float value) {
		Arrays.fill(array, value);
	}
}
