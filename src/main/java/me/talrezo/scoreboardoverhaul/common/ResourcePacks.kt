package me.talrezo.scoreboardoverhaul.common

import net.fabricmc.fabric.api.resource.ResourceManagerHelper
import net.fabricmc.fabric.api.resource.ResourcePackActivationType
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.resources.Identifier

/**
 * Registers the mod's built-in resource pack (resourcepacks/default), which holds its default
 * frame entry, enabled by default.
 */
fun registerResourcePacks() {
    val container = FabricLoader.getInstance().getModContainer("scoreboard-overhaul").orElseThrow()
    ResourceManagerHelper.registerBuiltinResourcePack(
        Identifier.fromNamespaceAndPath("scoreboard-overhaul", "default"),
        container,
        ResourcePackActivationType.DEFAULT_ENABLED,
    )
}
