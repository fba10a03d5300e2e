// Stand-in for Minecraft's RandomSource, on the JDK's Random.
package net.minecraft.util;

import java.util.Random;

public class RandomSource extends Random {
	public static RandomSource create() {
		return new RandomSource();
	}

	public static RandomSource createThreadLocalInstance() {
		return new RandomSource();
	}
}
