// Stand-in for Minecraft's ClientLevel: a level that knows its loaded chunks and records the particles
// added to it.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
	public final List<ParticleOptions> particles = new ArrayList<>();
	private final Set<ChunkPos> loadedChunks = new HashSet<>();

	public ClientLevel(ResourceKey<Level> dimension) {
		super(dimension);
	}

	public void loadChunk(ChunkPos chunk) {
		loadedChunks.add(chunk);
	}

	public boolean hasChunkAt(BlockPos pos) {
		return loadedChunks.contains(ChunkPos.containing(pos));
	}

	public void addParticle(ParticleOptions particle, boolean alwaysShow, boolean decreased, double x, double y,
			double z, double speedX, double speedY, double speedZ) {
		// Records only the particle kind, ignoring position and speed, unlike Minecraft, which
		// spawns the particle.
		particles.add(particle);
	}
}
