/*
 * Checks the server half: catching the weather at the player into an empty bottle, natural weather
 * where no zone applies, releasing zones sized by tier, bottle wear, the once-a-second rain, snow
 * and thunder jobs, and zone expiry per dimension. WeatherManager's zones outlive a test, so each
 * test builds its level in its own dimension through TestWorld. weatherAt samples a chunk's centre
 * at y 64, so chunk -1 is read at block -8.
 */
package dev.selravan.pocketweather;

import static dev.selravan.pocketweather.WeatherKind.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.junit.jupiter.api.Test;

class ServerJobsTest {
	private static final ChunkPos ORIGIN = new ChunkPos(0, 0);

	private static WeatherKind weatherAt(ServerLevel level, int chunkX, int chunkZ) {
		return WeatherManager.weatherAt(level, new BlockPos(chunkX * 16 + 8, 64, chunkZ * 16 + 8));
	}

	@Test
	void captureFillsTheBottleWithTheWeatherAtThePlayer() {
		ServerLevel level = TestWorld.level("capture");
		level.setWeather(true, false);
		level.setBiome(new Biome(Biome.Precipitation.SNOW));
		ServerPlayer player = TestWorld.player(level, "empty_weather_bottle_tier_ii");
		// The level rains and the biome snows, so snow is caught, and on the server the use
		// returns SUCCESS_SERVER.
		assertEquals(InteractionResult.SUCCESS_SERVER, TestWorld.use(level, player));
		assertSame(ModItems.bottle(BottleTier.II, SNOW), player.getItemInHand(MAIN_HAND).getItem());
		assertEquals("message.pocketweather.captured", player.actionBar.get(0).key());
		assertArrayEquals(new Object[] {"snow"}, player.actionBar.get(0).args());
		assertEquals(List.of(SoundEvents.BOTTLE_FILL), level.sounds);

		// Inside a live zone the zone's weather is caught; on the client nothing changes.
		WeatherManager.release(level, ORIGIN, BottleTier.I, CLEAR);
		player.setItemInHand(MAIN_HAND, new ItemStack(ModItems.emptyBottle(BottleTier.I)));
		TestWorld.use(level, player);
		assertSame(ModItems.bottle(BottleTier.I, CLEAR), player.getItemInHand(MAIN_HAND).getItem());
		ItemStack empty = new ItemStack(ModItems.emptyBottle(BottleTier.I));
		player.setItemInHand(MAIN_HAND, empty);
		// On a ClientLevel the use returns plain SUCCESS and leaves the very same stack in hand.
		assertEquals(InteractionResult.SUCCESS, TestWorld.use(new ClientLevel(Level.OVERWORLD), player));
		assertSame(empty, player.getItemInHand(MAIN_HAND));
	}

	@Test
	void naturalWeatherIsClearWhenDryAndThunderBeforeTheBiome() {
		ServerLevel level = TestWorld.level("natural");
		level.setBiome(new Biome(Biome.Precipitation.SNOW));
		// Thunder without rain still reads as clear; with rain, thunder wins over the snow biome.
		level.setWeather(false, true);
		assertEquals(CLEAR, weatherAt(level, 0, 0));
		level.setWeather(true, true);
		assertEquals(THUNDER, weatherAt(level, 0, 0));
		level.setBiome(new Biome(Biome.Precipitation.RAIN));
		level.setWeather(true, false);
		assertEquals(RAIN, weatherAt(level, 0, 0));
	}

	@Test
	void releaseCoversTheTierBlockAndTheThirdUseBreaksTheBottle() {
		ServerLevel level = TestWorld.level("release");
		ServerPlayer player = TestWorld.player(level, "rain_bottle_tier_iii");
		ItemStack bottle = player.getItemInHand(MAIN_HAND);
		assertEquals(InteractionResult.SUCCESS_SERVER, TestWorld.use(level, player));
		// 4×3 chunks from one chunk west of the player's, toward +z.
		for (int x = -3; x <= 4; x++) {
			for (int z = -2; z <= 4; z++) {
				assertEquals(x >= -1 && x <= 2 && z >= 0 && z <= 2 ? RAIN : CLEAR, weatherAt(level, x, z));
			}
		}
		assertEquals("message.pocketweather.released", player.actionBar.get(0).key());
		// 12 is the zone's chunk count, 4 × 3.
		assertArrayEquals(new Object[] {"rain", 12}, player.actionBar.get(0).args());
		assertEquals(List.of(SoundEvents.BOTTLE_EMPTY), level.sounds);
		// After the second use the stack remains, and the third use empties it.
		TestWorld.use(level, player);
		assertFalse(bottle.isEmpty());
		TestWorld.use(level, player);
		assertTrue(bottle.isEmpty());
	}

	@Test
	void creativeReleaseIsFreeAndAnOverlappingZoneReplacesTheOld() {
		ServerLevel level = TestWorld.level("creative");
		ServerPlayer player = TestWorld.player(level, "snow_bottle_tier_ii");
		player.setCreative(true);
		TestWorld.use(level, player);
		TestWorld.use(level, player);
		TestWorld.use(level, player);
		assertEquals(0, player.getItemInHand(MAIN_HAND).getDamageValue());
		assertEquals(SNOW, weatherAt(level, -1, 0));
		// The tier II zone from chunk (0, 0) spans x -1..0, z 0..1, so it contains chunk (0, 1).
		// The new zone there replaces it whole, so chunk (-1, 0), which only the old zone covered,
		// reads as clear.
		WeatherManager.release(level, new ChunkPos(0, 1), BottleTier.I, THUNDER);
		assertEquals(CLEAR, weatherAt(level, -1, 0));
		assertEquals(THUNDER, weatherAt(level, 0, 1));
	}

	@Test
	void rainZonePutsOutFireAndWetsFarmlandEachSecond() {
		ServerLevel level = TestWorld.level("rain");
		TestWorld.fill(level, 63, Blocks.FARMLAND);
		TestWorld.fill(level, 64, Blocks.FIRE);
		ServerPlayer player = TestWorld.player(level, null);
		player.setRemainingFireTicks(100);
		WeatherManager.release(level, ORIGIN, BottleTier.I, RAIN);
		// Nothing changes during the first 19 ticks; the job runs on the twentieth.
		TestWorld.tick(level, 19);
		assertEquals(256, TestWorld.count(level, 64, Blocks.FIRE));
		assertEquals(100, player.getRemainingFireTicks());
		level.tick();
		assertEquals(0, player.getRemainingFireTicks());
		assertTrue(TestWorld.count(level, 64, Blocks.FIRE) < 256);
		for (BlockPos pos : TestWorld.layer(64)) {
			int moisture = level.getBlockState(pos.offset(0, -1, 0)).getValue(BlockStateProperties.MOISTURE);
			// Farmland under a column whose fire went out is wetted to moisture 7, while farmland
			// under fire still burning stays at 0.
			assertEquals(level.getBlockState(pos).is(Blocks.FIRE) ? 0 : 7, moisture);
		}
	}

	@Test
	void snowZoneLaysSnowAndFreezesUpToTheThreshold() {
		ServerLevel level = TestWorld.level("snow");
		ServerPlayer player = TestWorld.player(level, null);
		WeatherManager.release(level, ORIGIN, BottleTier.I, SNOW);
		TestWorld.tick(level, 20);
		// After one second the player has 8 frozen ticks and one snow layer lies in chunk (0, 0).
		assertEquals(8, player.getTicksFrozen());
		assertEquals(1, TestWorld.count(level, 64, Blocks.SNOW));
		player.setTicksFrozen(135);
		TestWorld.tick(level, 20);
		// 135 + 8 would be 143, but the count stops at 140.
		assertEquals(140, player.getTicksFrozen());
	}

	@Test
	void thunderZoneStrikesLightningInsideItNowAndThen() {
		ServerLevel level = TestWorld.level("thunder");
		level.getRandom().setSeed(7);
		WeatherManager.release(level, ORIGIN, BottleTier.I, THUNDER);
		// The fixed seed makes the strike count repeatable. 299 runs at one strike in 30 average
		// about 10, well inside the asserted bounds.
		TestWorld.tick(level, 6_000);
		// 299 seconds at one strike in 30 on average.
		assertTrue(level.entities.size() > 0 && level.entities.size() < 30, level.entities.size() + " strikes");
		level.entities.forEach(bolt -> assertTrue(bolt instanceof LightningBolt && bolt.chunkPosition().equals(ORIGIN)));
	}

	@Test
	void zoneEndsAtItsExpiryTickAndStaysInItsDimension() {
		ServerLevel level = TestWorld.level("expiry");
		ServerLevel other = TestWorld.level("expiry_other");
		TestWorld.fill(other, 64, Blocks.FIRE);
		WeatherManager.release(level, ORIGIN, BottleTier.I, RAIN);
		level.setGameTime(5_999);
		assertEquals(RAIN, weatherAt(level, 0, 0));
		level.setGameTime(6_000);
		assertEquals(CLEAR, weatherAt(level, 0, 0));
		// A zone in one dimension leaves the other dimension's fire and weather alone.
		TestWorld.tick(other, 20);
		assertEquals(256, TestWorld.count(other, 64, Blocks.FIRE));
		assertEquals(CLEAR, weatherAt(other, 0, 0));
		// The tick at the expiry time removes it for good.
		level.setGameTime(5_999);
		level.tick();
		// Turning the clock back to 0 still reads clear, so the zone was dropped and not merely
		// hidden by the time check.
		level.setGameTime(0);
		assertEquals(CLEAR, weatherAt(level, 0, 0));
	}
}
