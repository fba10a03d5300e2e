// Stand-in for Minecraft's Mth: the math helpers the mod calls.
package net.minecraft.util;

public final class Mth {
	public static double clamp(double value, double min, double max) {
		return value < min ? min : Math.min(value, max);
	}

	public static double lerp(double delta, double start, double end) {
		return start + delta * (end - start);
	}

	public static int floor(double value) {
		return (int) Math.floor(value);
	}

	public static float length(float x, float z) {
		return (float) Math.sqrt(x * x + z * z);
	}
}
