/*
 * Loads and saves the mod's settings as a JSON file in the Fabric config directory, using the
 * shared json serializer. read() decodes the file or falls back to a default ScoreboardConfig,
 * stores the result in the companion instance, then writes it straight back through write(). As a
 * result, each read leaves a file on disk.
 */
package me.talrezo.scoreboardoverhaul.common.config

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import kotlinx.serialization.json.decodeFromStream
import kotlinx.serialization.json.encodeToStream
import me.talrezo.scoreboardoverhaul.common.utils.json
import net.fabricmc.loader.api.FabricLoader
import org.slf4j.Logger

class ConfigManager(private val log: Logger) {
    private val configDir = FabricLoader.getInstance().configDir
    private val configFile: File = configDir.resolve("scoreboard-overhaul.json").toFile()

    companion object {
        // Set by every read(); stays null until read() has been called once.
        var instance: ScoreboardConfig? = null
    }

    fun read(): ScoreboardConfig {
        val parsed = try {
            FileInputStream(configFile).use {
                json.decodeFromStream<ScoreboardConfig>(it)
            }
        } catch (e: FileNotFoundException) {
            null
        } catch (e: Throwable) {
            log.error("Error reading config:", e)
            null
        }

        val config = parsed ?: ScoreboardConfig()
        instance = config
        write(config)

        return config
    }

    fun write(config: ScoreboardConfig) {
        configFile.parentFile.mkdirs()

        // FileOutputStream overwrites any existing contents, and use closes the stream even when
        // encoding throws.
        FileOutputStream(configFile).use {
            json.encodeToStream(config, it)
        }
    }

}
