/*
 * Registers key binds with Fabric and wraps each KeyMapping so that common code can poll it.
 */
package me.talrezo.scoreboardoverhaul.impl

import com.mojang.blaze3d.platform.InputConstants
import me.talrezo.scoreboardoverhaul.api.IKeyBinding
import me.talrezo.scoreboardoverhaul.api.IKeyBindingManager
import me.talrezo.scoreboardoverhaul.api.KeyCode
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper
import net.minecraft.client.KeyMapping

object KeyBindingManager : IKeyBindingManager {
    override fun registerKey(translationKey: String, code: KeyCode, category: String): IKeyBinding {
        // The only case is UNKNOWN, which maps to the game's unbound key, so the key does nothing
        // until the player binds it.
        val keyCode = when (code) {
            KeyCode.UNKNOWN -> InputConstants.UNKNOWN.value
        }
        val mapping = KeyBindingHelper.registerKeyBinding(KeyMapping(translationKey, keyCode, category))
        return object : IKeyBinding {
            // The value is read from the mapping on each access, not cached.
            override val isDown get() = mapping.isDown
        }
    }
}
