// Stand-in for Fabric API's HUD render event (Fabric is not served by any registry here).
package net.fabricmc.fabric.api.client.rendering.v1

import net.fabricmc.fabric.api.event.Event
import net.minecraft.client.gui.GuiGraphics

fun interface HudRenderCallback {
    fun onHudRender(graphics: GuiGraphics, tickDelta: Float)

    companion object {
        @JvmField
        val EVENT = Event<HudRenderCallback>()
    }
}
