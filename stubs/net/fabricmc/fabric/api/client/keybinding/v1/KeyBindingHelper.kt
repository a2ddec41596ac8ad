// Stand-in for Fabric API's key binding registration (Fabric is not served by any registry here).
package net.fabricmc.fabric.api.client.keybinding.v1

import net.minecraft.client.KeyMapping

object KeyBindingHelper {
    val keyMappings = mutableListOf<KeyMapping>()

    @JvmStatic
    fun registerKeyBinding(keyMapping: KeyMapping): KeyMapping {
        keyMappings += keyMapping
        return keyMapping
    }
}
