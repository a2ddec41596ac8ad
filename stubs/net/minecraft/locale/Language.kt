// Stand-in for Minecraft's language table (the game is not served by any registry here): the
// en_us.json of every namespace under assets/ in the classpath folders.
package net.minecraft.locale

import java.nio.file.Path
import kotlin.io.path.exists
import kotlin.io.path.listDirectoryEntries
import kotlin.io.path.readText
import kotlinx.serialization.json.Json

class Language private constructor(private val entries: Map<String, String>) {
    fun getOrDefault(key: String) = entries[key] ?: key

    companion object {
        private val loaded by lazy {
            Language(
                Language::class.java.classLoader.getResources("assets").toList()
                    .filter { it.protocol == "file" }
                    .flatMap { Path.of(it.toURI()).listDirectoryEntries() }
                    .map { it.resolve("lang/en_us.json") }
                    .filter { it.exists() }
                    .flatMap { Json.decodeFromString<Map<String, String>>(it.readText()).entries }
                    .associate { it.key to it.value }
            )
        }

        @JvmStatic
        fun getInstance() = loaded
    }
}
