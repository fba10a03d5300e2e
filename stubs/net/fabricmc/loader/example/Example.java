// Stand-in for the game: a short play in a raining world, run by the stand-in loader once the mod has
// started. It prints what the jobs did, with messages as a player reads them.
package net.fabricmc.loader.example;

import com.google.gson.Gson;

import dev.selravan.pocketweather.PocketWeather;
import dev.selravan.pocketweather.client.ClientZoneStore;

import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.WeatherEffectRenderer;
import net.minecraft.client.renderer.state.level.WeatherRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

public final class Example {
	public static void main(String[] args) {
		Map<?, ?> lang = new Gson().fromJson(new InputStreamReader(
				Example.class.getResourceAsStream("/assets/pocketweather/lang/en_us.json")), Map.class);

		// Rain over stone at y 63; the client has chunks -2..2 loaded.
		ServerLevel server = new ServerLevel(Level.OVERWORLD);
		ClientLevel clientLevel = new ClientLevel(Level.OVERWORLD);
		for (int x = -2; x <= 2; x++) {
			for (int z = -2; z <= 2; z++) {
				clientLevel.loadChunk(new ChunkPos(x, z));
			}
		}
		// Weather and blocks are set on both levels by hand; in the game the client level gets
		// them from the server.
		for (Level level : List.of(server, clientLevel)) {
			level.setWeather(true, false);
			for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-32, 63, -32), new BlockPos(47, 63, 47))) {
				level.setBlockAndUpdate(pos, Blocks.STONE.defaultBlockState());
			}
		}
		Minecraft client = new Minecraft();
		client.level = clientLevel;
		client.player = new Player();
		client.player.snapTo(8.5, 64, 8.5);
		ServerPlayer player = new ServerPlayer();
		player.client = client;
		player.snapTo(8.5, 64, 8.5);
		server.players().add(player);

		player.setItemInHand(InteractionHand.MAIN_HAND,
				new ItemStack(BuiltInRegistries.ITEM.getValue(PocketWeather.id("empty_weather_bottle_tier_ii"))));
		for (String action : List.of("Captures", "Releases")) {
			player.getItemInHand(InteractionHand.MAIN_HAND).getItem().use(server, player, InteractionHand.MAIN_HAND);
			Component message = player.actionBar.get(player.actionBar.size() - 1);
			System.out.println(action + ": \"" + String.format((String) lang.get(message.key()), message.args())
					+ "\"; holds " + BuiltInRegistries.ITEM.getKey(player.getItemInHand(InteractionHand.MAIN_HAND).getItem()));
		}

		while (server.getGameTime() < 20) {
			server.tick();
		}
		// The client's game time is copied from the server by hand, whereas in the game the
		// server's time packets keep the client level in step.
		clientLevel.setGameTime(server.getGameTime());
		client.tick();
		System.out.println("Client zones after tick 20: " + ClientZoneStore.zones());
		System.out.println("Cloud particles: " + clientLevel.particles.size());

		WeatherEffectRenderer renderer = new WeatherEffectRenderer();
		WeatherRenderState state = new WeatherRenderState();
		Vec3 camera = new Vec3(8.5, 65.6, 8.5);
		renderer.extractRenderState(clientLevel, 0.0F, camera, state);
		System.out.println("Weather: " + state.rainColumns.size() + " rain and " + state.snowColumns.size()
				+ " snow columns, intensity " + state.intensity + ", radius " + state.radius + "; "
				+ renderer.renderInstances(state, camera) + " columns drawn");
	}
}
