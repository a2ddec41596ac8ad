/*
 * Loads the scoreboard config from a JSON file in the Fabric config directory and saves it back.
 * read() falls back to defaults when the file is missing or cannot be parsed, shares the result
 * through instance, then rewrites the file with the values in use.
 */
package me.talrezo.scoreboardoverhaul.common.config

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.nio.file.Path

import kotlinx.serialization.json.decodeFromStream
import kotlinx.serialization.json.encodeToStream

import me.talrezo.scoreboardoverhaul.common.utils.json

import net.fabricmc.loader.api.FabricLoader

import org.slf4j.Logger

class ConfigManager(
    private val log: Logger,
) {
    private val configDir = FabricLoader.getInstance().configDir
    private val configFile = configDir.resolve("scoreboard-overhaul.json").toFile()

    fun read(): ScoreboardConfig {
        val config = try {
            FileInputStream(configFile).use {
                json.decodeFromStream<ScoreboardConfig>(it)
            }
        } catch (e: FileNotFoundException) {
            // A missing file gives defaults without logging; any other failure is logged first.
            null
        } catch (e: Throwable) {
            log.error("Error reading config:", e)
            null
        } ?: ScoreboardConfig()

        // Set before the save below, so the config is shared even if writing throws.
        instance = config
        write(config)

        return config
    }

    fun write(config: ScoreboardConfig) {
        configFile.parentFile.mkdirs()
        FileOutputStream(configFile).use {
            json.encodeToStream(config, it)
        }
    }

    companion object {
        var instance: ScoreboardConfig? = null
    }
}
