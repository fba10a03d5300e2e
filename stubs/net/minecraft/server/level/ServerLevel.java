// Stand-in for Minecraft's ServerLevel: a level with its players, ticked by the server.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
	private final List<ServerPlayer> players = new ArrayList<>();

	public ServerLevel(ResourceKey<Level> dimension) {
		super(dimension);
	}

	public List<ServerPlayer> players() {
		return players;
	}

	/** One server tick: game time advances, then the end-of-level-tick listeners run. */
	public void tick() {
		setGameTime(getGameTime() + 1);
		ServerTickEvents.END_LEVEL_TICK.invoker().onEndTick(this);
	}
}
