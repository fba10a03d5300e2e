/*
 * Exposes the vanilla weather renderer's private builders for rain and snow column instances, so
 * the renderer mixin can add zone columns built the same way as the world's own precipitation. The
 * mixin casts the renderer to this interface to call them. It passes a random source seeded per
 * column, the game time, the column's x and z, its bottom and top heights, its packed light and
 * the partial tick. These parameter lists must keep the target methods' order and types.
 */
package dev.selravan.pocketweather.client.mixin;

import net.minecraft.client.renderer.WeatherEffectRenderer;
import net.minecraft.util.RandomSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(WeatherEffectRenderer.class)
public interface WeatherEffectRendererInvoker {
    @Invoker("createRainColumnInstance")
    WeatherEffectRenderer.ColumnInstance pocketweather$createRainColumn(RandomSource random,
                                                                        long gameTime,
                                                                        int x,
                                                                        int bottom,
                                                                        int top,
                                                                        int z,
                                                                        int light,
                                                                        float partialTick);

    @Invoker("createSnowColumnInstance")
    WeatherEffectRenderer.ColumnInstance pocketweather$createSnowColumn(RandomSource random,
                                                                        long gameTime,
                                                                        int x,
                                                                        int bottom,
                                                                        int top,
                                                                        int z,
                                                                        int light,
                                                                        float partialTick);
}
