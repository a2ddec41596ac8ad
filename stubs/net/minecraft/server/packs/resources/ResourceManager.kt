// Stand-in for the game's resource manager (the game is not served by any registry here): it
// reads the assets/ folder of each pack root it is given, in order.
package net.minecraft.server.packs.resources

import java.io.InputStream
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.inputStream
import kotlin.io.path.invariantSeparatorsPathString
import kotlin.io.path.isDirectory
import kotlin.io.path.isRegularFile
import kotlin.io.path.listDirectoryEntries
import kotlin.io.path.name
import net.minecraft.resources.Identifier

class ResourceManager(private val packRoots: List<Path>) {
    /** Each file under assets/<namespace>/<path> that the filter takes, with its copy in every pack. */
    fun listResourceStacks(path: String, filter: (Identifier) -> Boolean): Map<Identifier, List<Resource>> {
        val found = linkedMapOf<Identifier, MutableList<Resource>>()
        for (assets in packRoots.map { it.resolve("assets") }.filter { it.isDirectory() }) {
            for (namespace in assets.listDirectoryEntries()) {
                val folder = namespace.resolve(path)
                if (!folder.isDirectory()) continue
                Files.walk(folder).use { files ->
                    for (file in files.filter { it.isRegularFile() }.sorted()) {
                        val id = Identifier(namespace.name, namespace.relativize(file).invariantSeparatorsPathString)
                        if (filter(id)) found.getOrPut(id) { mutableListOf() } += Resource { file.inputStream() }
                    }
                }
            }
        }
        return found
    }
}

class Resource(private val stream: () -> InputStream) {
    fun open() = stream()
}
