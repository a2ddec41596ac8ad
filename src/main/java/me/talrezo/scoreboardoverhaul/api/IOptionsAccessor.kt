package me.talrezo.scoreboardoverhaul.api

/**
 * Platform-side client state that the HUD depends on.
 */
interface IOptionsAccessor {
  val isDebugScreenOpen: Boolean

  /**
   * The size of the GUI that the HUD is drawn in, in scaled GUI pixels.
   */
  val screenWidth: Int
  val screenHeight: Int
}
