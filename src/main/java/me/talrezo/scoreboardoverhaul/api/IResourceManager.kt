package me.talrezo.scoreboardoverhaul.api

import net.minecraft.resources.Identifier

/**
 * Looks up resources by path prefix. The callback decides, per identifier, whether it is matched.
 */
interface IResourceManager {

    /**
     * Returns a map of identifiers -> resource stacks found with the given starting path.
     *
     * @param startingPath a path to match resources with, such as "textures/..."
     */
    fun findAllResources(startingPath: String, callback: (id: Identifier) -> Boolean): Map<Identifier, List<IResourceFile>>

}
