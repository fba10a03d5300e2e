// Stand-in for Fabric API's ServerTickEvents: the end of a level's tick.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.level.ServerLevel;

public final class ServerTickEvents {
	public static final Event<EndLevelTick> END_LEVEL_TICK =
			new Event<>(listeners -> level -> listeners.forEach(listener -> listener.onEndTick(level)));

	@FunctionalInterface
	public interface EndLevelTick {
		void onEndTick(ServerLevel level);
	}
}
