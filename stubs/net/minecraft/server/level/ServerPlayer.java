// Stand-in for Minecraft's ServerPlayer: keeps the system messages it was sent and the client it plays from.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
	public final List<Component> actionBar = new ArrayList<>();
	public final List<Component> chat = new ArrayList<>();
	/** The client at the other end of this player's connection; null when none is connected. */
	public Minecraft client;

	public void sendSystemMessage(Component message, boolean overlay) {
		(overlay ? actionBar : chat).add(message);
	}
}
