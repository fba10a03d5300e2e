// Stand-in for Minecraft's Level: one dimension's blocks, weather, biome, game time and random source;
// it records the entities added to it and the sounds played in it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public class Level {
	public static final ResourceKey<Level> OVERWORLD =
			ResourceKey.create(Registries.DIMENSION, Identifier.fromNamespaceAndPath("minecraft", "overworld"));
	public static final int MIN_Y = -64;
	public static final int MAX_Y = 319;

	public final List<Entity> entities = new ArrayList<>();
	public final List<SoundEvent> sounds = new ArrayList<>();
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	private final ResourceKey<Level> dimension;
	private final RandomSource random = RandomSource.create();
	private Biome biome = new Biome(Biome.Precipitation.RAIN);
	private boolean raining;
	private boolean thundering;
	private long gameTime;

	public Level(ResourceKey<Level> dimension) {
		this.dimension = dimension;
	}

	public ResourceKey<Level> dimension() {
		return dimension;
	}

	public RandomSource getRandom() {
		return random;
	}

	public long getGameTime() {
		return gameTime;
	}

	public void setGameTime(long gameTime) {
		this.gameTime = gameTime;
	}

	public boolean isRaining() {
		return raining;
	}

	public boolean isThundering() {
		return thundering;
	}

	public void setWeather(boolean raining, boolean thundering) {
		this.raining = raining;
		this.thundering = thundering;
	}

	public Holder<Biome> getBiome(BlockPos pos) {
		// One biome for every position here; Minecraft looks the biome up by position.
		return new Holder<>(biome);
	}

	public void setBiome(Biome biome) {
		this.biome = biome;
	}

	public int getSeaLevel() {
		// Fixed at 63 for every dimension, where Minecraft takes it from the level's generator.
		return 63;
	}

	public BlockState getBlockState(BlockPos pos) {
		return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
	}

	public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
		blocks.put(pos.immutable(), state);
		return true;
	}

	public boolean isEmptyBlock(BlockPos pos) {
		return getBlockState(pos).is(Blocks.AIR);
	}

	/** The lowest y above every motion-blocking block of the column. */
	public int getHeight(Heightmap.Types type, int x, int z) {
		// The heightmap type is ignored: every type counts only blocks that block motion.
		for (int y = MAX_Y; y >= MIN_Y; y--) {
			if (getBlockState(new BlockPos(x, y, z)).getBlock().blocksMotion) {
				return y + 1;
			}
		}
		return MIN_Y;
	}

	public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
		// Only records the sound; nothing is played.
		sounds.add(sound);
	}

	public boolean addFreshEntity(Entity entity) {
		return entities.add(entity);
	}
}
