// Stand-in for the Minecraft client (the game is not served by any registry here): the parts of
// it that this mod reads. The example host sets up its level, player and resources.
package net.minecraft.client

import com.mojang.blaze3d.platform.Window
import net.minecraft.client.gui.Font
import net.minecraft.client.gui.components.DebugScreenOverlay
import net.minecraft.client.multiplayer.ClientLevel
import net.minecraft.client.player.LocalPlayer
import net.minecraft.client.sounds.SoundManager
import net.minecraft.server.packs.resources.ResourceManager

class Minecraft {
    var level: ClientLevel? = null
    var player: LocalPlayer? = null
    val window = Window(427, 240)
    val font = Font()
    val debugOverlay = DebugScreenOverlay()
    val soundManager = SoundManager()
    var resourceManager = ResourceManager(emptyList())

    companion object {
        /** The running client; the host starts a new one for each game. */
        var current = Minecraft()

        @JvmStatic
        fun getInstance() = current
    }
}

/** A key bind; the host presses and releases it. */
class KeyMapping(val name: String, val keyCode: Int, val category: String) {
    var isDown = false
}
