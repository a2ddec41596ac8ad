/*
 * Reads the debug screen state and the GUI-scaled window size from the running client on every
 * access. A change in GUI scale therefore applies at once.
 */
package me.talrezo.scoreboardoverhaul.impl

import me.talrezo.scoreboardoverhaul.api.IOptionsAccessor
import net.minecraft.client.Minecraft

object OptionsAccessor : IOptionsAccessor {
    private val client get() = Minecraft.getInstance()

    override val isDebugScreenOpen: Boolean
        get() = client.debugOverlay.showDebugScreen()

    override val screenWidth: Int
        get() = client.window.guiScaledWidth

    override val screenHeight: Int
        get() = client.window.guiScaledHeight
}
