/*
 * Boots the mod through ExampleHost in a temporary game folder and checks what start-up leaves
 * behind. It expects the config file to be written, the API to be published with the shared config
 * and one key bind to be registered. It also checks that the built-in pack's frame entry is used
 * when a sidebar is drawn.
 */
package me.talrezo.scoreboardoverhaul

import example.ExampleHost
import java.nio.file.Path
import kotlin.io.path.exists
import me.talrezo.scoreboardoverhaul.api.ScoreboardApi
import me.talrezo.scoreboardoverhaul.common.config.ConfigManager
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper
import net.minecraft.network.chat.Component
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class StartTest {
    @TempDir
    lateinit var gameDir: Path

    @Test
    fun `the host finds Main through fabric mod json and the mod starts`() {
        val host = ExampleHost(gameDir)

        assertEquals(true, gameDir.resolve("config/scoreboard-overhaul.json").exists())
        assertSame(ConfigManager.instance, ScoreboardApi.INSTANCE!!.config)
        // Exactly one key mapping must exist, and its translation key must resolve through the
        // lang file.
        assertEquals(listOf("Show scoreboard"), KeyBindingHelper.keyMappings.map { Component.translatable(it.name).string })
        // The built-in pack's frame entry frames the sidebar.
        val frame = listOf("objective kills Kills", "score alice 1", "tick", "frame").flatMap(host::run)
        // Only the output lines starting with blit are kept, and their second space-separated word
        // is taken. Both the frame texture and its colour mask must appear.
        assertEquals(
            setOf("scoreboard-overhaul:textures/gui/frame.png", "scoreboard-overhaul:textures/gui/frame_mask.png"),
            frame.filter { it.startsWith("blit") }.map { it.split(' ')[1] }.toSet(),
        )
    }
}
