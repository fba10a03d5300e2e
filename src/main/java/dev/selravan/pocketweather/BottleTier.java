package dev.selravan.pocketweather;

/** Chunk counts and durations. Tier I = 1 chunk, II = 4 (2×2), III = 12 (4×3) around the player's chunk. */
public enum BottleTier {
	/**
	 * Durations are game ticks at 20 per second, so 6_000 ticks is 5 minutes.
	 */
	I(1, 6_000), // 5 min
	II(4, 9_600), // 8 min
	III(12, 14_400); // 12 min

	private final int chunks;
	private final int durationTicks;

	BottleTier(int chunks, int durationTicks) {
		this.chunks = chunks;
		this.durationTicks = durationTicks;
	}

	public int chunks() {
		return chunks;
	}

	public int durationTicks() {
		return durationTicks;
	}
}
