// Stand-in for Fabric API's built-in resource pack registration (Fabric is not served by any
// registry here): a mod's pack is the folder resourcepacks/<id path> in the mod's root.
package net.fabricmc.fabric.api.resource

import java.nio.file.Path
import net.fabricmc.loader.api.ModContainer
import net.minecraft.resources.Identifier

object ResourceManagerHelper {
    /** The root folders of the registered packs, which the host's resource manager reads. */
    val packs = mutableListOf<Path>()

    @JvmStatic
    fun registerBuiltinResourcePack(id: Identifier, container: ModContainer, activationType: ResourcePackActivationType): Boolean {
        packs.add(container.rootPath.resolve("resourcepacks").resolve(id.path))
        return true
    }
}

enum class ResourcePackActivationType {
    DEFAULT_ENABLED,
}
