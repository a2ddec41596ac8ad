/*
 * Starts the client side of the mod: it registers resource packs, creates the scoreboard accessor
 * and sound manager, and reads the config once. That config object is then shared by the HUD
 * state, the HUD renderer and the public API. HudState is built first because the renderer takes
 * it, and the API reads its scoreboardProvider.
 */
package me.talrezo.scoreboardoverhaul

import me.talrezo.scoreboardoverhaul.common.ScoreboardApiImpl
import me.talrezo.scoreboardoverhaul.common.config.ConfigManager
import me.talrezo.scoreboardoverhaul.common.hud.HudRenderer
import me.talrezo.scoreboardoverhaul.common.hud.HudState
import me.talrezo.scoreboardoverhaul.common.registerResourcePacks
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
  private val log = LoggerFactory.getLogger(javaClass)

  /**
   * Fabric calls this entrypoint once when the client starts.
   */
  @Suppress("UNUSED")
  override fun onInitializeClient() {
    log.info("Starting Scoreboard Overhaul client")

    // register mod resources
    registerResourcePacks()

    // create service instances
    val scoreboardAccessor = ScoreboardAccessor()
    val soundManager = ClientSoundManager()

    // load the scoreboard config
    val config = ConfigManager(log).read()

    val hudState = HudState(
      config,
      scoreboardAccessor,
      soundManager,
      OptionsAccessor,
      ResourceManagerImpl,
      KeyBindingManager,
    )

    val hudRenderer = HudRenderer(
      config,
      hudState,
      OptionsAccessor,
      HudCallbackImpl(DrawService),
    )

    // Built before the HUD init calls run; it is never stored here.
    ScoreboardApiImpl(
      config,
      hudState.scoreboardProvider
    ).init()

    hudState.init()
    hudRenderer.init()
  }
}
