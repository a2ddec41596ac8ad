package me.talrezo.scoreboardoverhaul.impl

import me.talrezo.scoreboardoverhaul.api.IResourceFile
import me.talrezo.scoreboardoverhaul.api.IResourceManager
import net.minecraft.client.Minecraft
import net.minecraft.resources.Identifier

/**
 * Lists the game's resources: for each identifier, the file of every pack that has one.
 */
object ResourceManagerImpl : IResourceManager {
    override fun findAllResources(
        startingPath: String,
        callback: (id: Identifier) -> Boolean,
    ): Map<Identifier, List<IResourceFile>> =
        Minecraft.getInstance().resourceManager.listResourceStacks(startingPath, callback)
            .mapValues { (_, stack) ->
                stack.map { resource -> object : IResourceFile { override fun getInputStream() = resource.open() } }
            }
}
