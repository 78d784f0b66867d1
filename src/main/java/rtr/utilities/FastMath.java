package rtr.utilities;

/**
 * Table based sine and cosine for movement and particles, where speed matters more than the last
 * digits. Any angle in radians is accepted, negative or past a full turn.
 */
public class FastMath {

	private static final int SIN_BITS = 12;
	private static final int SIN_MASK = ~(-1 << SIN_BITS);
	private static final int SIN_COUNT = SIN_MASK + 1;
	private static final float RAD_TO_INDEX = SIN_COUNT / (float)(Math.PI * 2);
	// A quarter turn in table steps, so cos reads the sine table a quarter turn ahead.
	private static final int COS_OFFSET = SIN_COUNT / 4;
	private static final float[] SIN = new float[SIN_COUNT];

	static {
		for (int i = 0; i < SIN_COUNT; i++) {
			SIN[i] = (float)Math.sin((i + 0.5f) / SIN_COUNT * Math.PI * 2);
		}
	}

	public static float sin(float rad) {
		// The mask wraps the index into the table, negative indexes included.
		return SIN[(int)(rad * RAD_TO_INDEX) & SIN_MASK];
	}

	public static float cos(float rad) {
		return SIN[((int)(rad * RAD_TO_INDEX) + COS_OFFSET) & SIN_MASK];
	}
}
