// Stand-in for Fabric Loader (not served by any registry here): the game directory, its config
// folder and the loaded mods. The game directory is a run setting, -DgameDir (default "run"), so
// runs and tests never touch a real game's files.
package net.fabricmc.loader.api

import java.nio.file.Path
import java.util.Optional

class FabricLoader private constructor() {
    var gameDir: Path = Path.of(System.getProperty("gameDir", "run"))
    val configDir: Path get() = gameDir.resolve("config")

    /** Filled by the host from each mod's fabric.mod.json. */
    val mods = mutableListOf<ModContainer>()

    fun getModContainer(id: String): Optional<ModContainer> = Optional.ofNullable(mods.find { it.id == id })

    companion object {
        private val instance = FabricLoader()

        @JvmStatic
        fun getInstance() = instance
    }
}

/** A loaded mod: its id and the folder that holds its fabric.mod.json and resources. */
class ModContainer(val id: String, val rootPath: Path)
