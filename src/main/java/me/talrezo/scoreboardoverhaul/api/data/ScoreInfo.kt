/*
 * One score line: id, shown name, numeric value and score text, with expandedScore defaulting to
 * that text.
 */
package me.talrezo.scoreboardoverhaul.api.data

import java.time.Instant

import me.talrezo.scoreboardoverhaul.api.annotations.ScoreboardInternalApi

import net.minecraft.network.chat.Component

data class ScoreInfo(
  val id: String,
  val displayName: Component,
  val value: Int,
  val score: Component,
  val expandedScore: Component = score,
) {
  /**
   * Declared outside the constructor, so equals, hashCode and copy ignore it, and each copy gets
   * the current time.
   */
  @ScoreboardInternalApi
  var updatedAt: Instant = Instant.now()
}
