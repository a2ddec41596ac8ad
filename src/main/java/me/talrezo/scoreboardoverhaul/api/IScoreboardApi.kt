/*
 * Contract for other mods: it exposes the shared config, accepts a pushed objective and scores or
 * a team color, and may build a config screen for a parent.
 */
package me.talrezo.scoreboardoverhaul.api

import me.talrezo.scoreboardoverhaul.api.config.IScoreboardConfig
import me.talrezo.scoreboardoverhaul.api.data.ObjectiveInfo
import me.talrezo.scoreboardoverhaul.api.data.ScoreInfo

import net.minecraft.client.gui.screens.Screen

interface IScoreboardApi {
  val config: IScoreboardConfig

  fun setScoreboard(objective: ObjectiveInfo?, scores: List<ScoreInfo>?)

  fun setAutoTeamColor(color: Int?)

  fun buildConfigScreen(parent: Screen?): Screen?
}
