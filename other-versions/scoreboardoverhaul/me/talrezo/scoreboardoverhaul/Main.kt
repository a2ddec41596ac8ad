/*
 * Starts the client side of the mod by registering resource packs, reading the config and building
 * a HudState and a HudRenderer that share that config and the options accessor. HudState is the
 * single object linked to the scoreboard, sound, option, resource and key-binding accessors, and
 * HudRenderer is handed that same state plus a draw callback. Both are fully constructed before
 * either init runs, and the state is initialized before the renderer.
 */
package me.talrezo.scoreboardoverhaul

import me.talrezo.scoreboardoverhaul.common.registerResourcePacks
import me.talrezo.scoreboardoverhaul.common.config.ConfigManager
import me.talrezo.scoreboardoverhaul.common.hud.HudRenderer
import me.talrezo.scoreboardoverhaul.common.hud.HudState
import me.talrezo.scoreboardoverhaul.impl.ClientSoundManager
import me.talrezo.scoreboardoverhaul.impl.DrawService
import me.talrezo.scoreboardoverhaul.impl.HudCallbackImpl
import me.talrezo.scoreboardoverhaul.impl.KeyBindingManager
import me.talrezo.scoreboardoverhaul.impl.OptionsAccessor
import me.talrezo.scoreboardoverhaul.impl.ResourceManagerImpl
import me.talrezo.scoreboardoverhaul.impl.ScoreboardAccessor
import net.fabricmc.api.ClientModInitializer
import org.slf4j.LoggerFactory

object Main : ClientModInitializer {
    private val log = LoggerFactory.getLogger(Main::class.java)

    override fun onInitializeClient() {
        log.info("Starting Scoreboard Overhaul client")
        registerResourcePacks()

        // Set up the scoreboard accessor
        val scoreboardAccessor = ScoreboardAccessor()

        // Set up the sound manager
        val soundManager = ClientSoundManager()

        // Set up the config manager
        val configManager = ConfigManager(log)
        // read() falls back to a default config when the file is missing or unreadable and
        // rewrites the file in both cases, so startup continues with a usable config.
        val config = configManager.read()

        // Link up the various accessors with the HudState
        val hudState = HudState(
            config,
            scoreboardAccessor,
            soundManager,
            OptionsAccessor,
            ResourceManagerImpl,
            KeyBindingManager,
        )

        // Initialize HudRenderer
        val hudRenderer = HudRenderer(
            config,
            hudState,
            OptionsAccessor,
            HudCallbackImpl(DrawService),
        )

        // Runs only after the renderer exists, and before the renderer's own init.
        hudState.init()
        hudRenderer.init()
    }

}
