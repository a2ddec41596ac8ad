/*
 * Reads the sidebar objective, the scores for a given objective, and team name and color, each of
 * which may be null.
 */
package me.talrezo.scoreboardoverhaul.api

import me.talrezo.scoreboardoverhaul.common.data.InternalObjectiveInfo
import me.talrezo.scoreboardoverhaul.common.data.InternalScoreInfo

interface IScoreboardAccessor {
  val sidebarObjective: InternalObjectiveInfo?
  fun getScoreList(objectiveInfo: InternalObjectiveInfo): List<InternalScoreInfo>
  val teamName: String?
  val teamColorInt: Int?
  val teamColorName: String?
}
