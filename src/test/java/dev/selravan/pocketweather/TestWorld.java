package dev.selravan.pocketweather;

import dev.selravan.pocketweather.client.PocketWeatherClient;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** The game's part in the tests: starts the mod as the host does, once, and sets worlds up. */
final class TestWorld {
	private static boolean started;

	static void start() {
		if (!started) {
			started = true;
			new PocketWeather().onInitialize();
			new PocketWeatherClient().onInitializeClient();
		}
	}

	/** A dry level in a dimension of its own, away from other tests' zones, with stone at y 63 in chunk (0, 0). */
	static ServerLevel level(String name) {
		start();
		ServerLevel level = new ServerLevel(ResourceKey.create(Registries.DIMENSION, Identifier.fromNamespaceAndPath("test", name)));
		fill(level, 63, Blocks.STONE);
		return level;
	}

	/** Chunk (0, 0) at height y. */
	static Iterable<BlockPos> layer(int y) {
		return BlockPos.betweenClosed(new BlockPos(0, y, 0), new BlockPos(15, y, 15));
	}

	static void fill(Level level, int y, Block block) {
		layer(y).forEach(pos -> level.setBlockAndUpdate(pos, block.defaultBlockState()));
	}

	static int count(Level level, int y, Block block) {
		int count = 0;
		for (BlockPos pos : layer(y)) {
			count += level.getBlockState(pos).is(block) ? 1 : 0;
		}
		return count;
	}

	/** A player in chunk (0, 0) holding the item of that id path, or nothing. */
	static ServerPlayer player(ServerLevel level, String item) {
		ServerPlayer player = new ServerPlayer();
		player.snapTo(8.5, 64, 8.5);
		player.setItemInHand(InteractionHand.MAIN_HAND,
				new ItemStack(item == null ? null : BuiltInRegistries.ITEM.getValue(PocketWeather.id(item))));
		level.players().add(player);
		return player;
	}

	static void tick(ServerLevel level, int ticks) {
		for (int i = 0; i < ticks; i++) {
			level.tick();
		}
	}

	static InteractionResult use(Level level, Player player) {
		return player.getItemInHand(InteractionHand.MAIN_HAND).getItem().use(level, player, InteractionHand.MAIN_HAND);
	}
}
