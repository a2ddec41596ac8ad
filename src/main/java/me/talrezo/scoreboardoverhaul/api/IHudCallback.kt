package me.talrezo.scoreboardoverhaul.api

/**
 * Platform-side hooks into the client loop.
 */
interface IHudCallback {
  /**
   * Runs the callback once every client tick (20 a second).
   */
  fun onTick(callback: () -> Unit)

  /**
   * Runs the callback every frame while the HUD is drawn, with the drawing calls of that frame.
   */
  fun onRender(callback: (IDrawService) -> Unit)
}
