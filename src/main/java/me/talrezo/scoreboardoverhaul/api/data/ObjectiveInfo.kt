/*
 * An objective handed to setScoreboard, made of an id and its displayed text.
 */
package me.talrezo.scoreboardoverhaul.api.data

import net.minecraft.network.chat.Component

data class ObjectiveInfo(
  val id: String,
  val displayName: Component,
)
