/*
 * Wires the common HUD callbacks to Fabric events. Ticks run at the end of each client tick, and
 * each render first hands the frame's GuiGraphics to the shared DrawService.
 */
package me.talrezo.scoreboardoverhaul.impl

import me.talrezo.scoreboardoverhaul.api.IDrawService
import me.talrezo.scoreboardoverhaul.api.IHudCallback
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback

/**
 * Hooks the HUD into Fabric's client tick and HUD render events.
 */
class HudCallbackImpl(private val drawService: DrawService) : IHudCallback {
    override fun onTick(callback: () -> Unit) {
        ClientTickEvents.END_CLIENT_TICK.register { callback() }
    }

    override fun onRender(callback: (IDrawService) -> Unit) {
        HudRenderCallback.EVENT.register { graphics, _ ->
            drawService.graphics = graphics
            callback(drawService)
        }
    }
}
