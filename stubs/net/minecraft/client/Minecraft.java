// Stand-in for Minecraft's client: its level and player, the tasks handed to it, and its tick.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Queue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
	public ClientLevel level;
	public Player player;
	private final Queue<Runnable> tasks = new ArrayDeque<>();

	/** The task runs on the client's own thread, at its next tick. */
	public void execute(Runnable task) {
		tasks.add(task);
	}

	/** One client tick: the tasks handed to the client run, then the end-of-client-tick listeners. */
	public void tick() {
		for (Runnable task; (task = tasks.poll()) != null;) {
			task.run();
		}
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
	}
}
