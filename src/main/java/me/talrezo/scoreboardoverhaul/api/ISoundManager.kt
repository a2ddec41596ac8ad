package me.talrezo.scoreboardoverhaul.api

/**
 * Platform-side sounds.
 */
interface ISoundManager {
  /**
   * Plays the sound of a scoreboard update at the given volume (1 is full volume).
   */
  fun playUpdateSound(volume: Float)
}
