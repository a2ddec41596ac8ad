package me.talrezo.scoreboardoverhaul.common.hud

import me.talrezo.scoreboardoverhaul.api.IScoreboardAccessor
import me.talrezo.scoreboardoverhaul.api.annotations.ScoreboardInternalApi
import me.talrezo.scoreboardoverhaul.api.data.ObjectiveInfo
import me.talrezo.scoreboardoverhaul.api.data.ScoreInfo

/**
 * The sidebar that the HUD shows: the one another mod set through the API while it is set, else
 * the game's, with each score's text formatted by its own render type before its objective's.
 */
@OptIn(ScoreboardInternalApi::class)
class ScoreboardProvider(private val scoreboardAccessor: IScoreboardAccessor) {
    private var apiObjective: ObjectiveInfo? = null
    private var apiScores: List<ScoreInfo> = emptyList()

    /**
     * The frame colour set through the API (RGB); null leaves it to the player's team.
     */
    var autoTeamColor: Int? = null

    /**
     * A null objective returns to the game's sidebar; null scores show the objective with none.
     */
    fun setScoreboard(objective: ObjectiveInfo?, scores: List<ScoreInfo>?) {
        apiObjective = objective
        apiScores = scores.orEmpty()
    }

    val objective: ObjectiveInfo?
        get() = apiObjective ?: scoreboardAccessor.sidebarObjective?.let { ObjectiveInfo(it.id, it.displayName) }

    /**
     * In sidebar order.
     */
    val scores: List<ScoreInfo>
        get() {
            if (apiObjective != null) return apiScores
            val objective = scoreboardAccessor.sidebarObjective ?: return emptyList()
            return scoreboardAccessor.getScoreList(objective).map { score ->
                val renderType = score.renderType ?: objective.renderType
                ScoreInfo(
                    score.id,
                    score.displayName,
                    score.value,
                    renderType.format(score.value, false),
                    renderType.format(score.value, true),
                ).apply { updatedAt = score.updatedAt }
            }
        }

    val teamName: String?
        get() = scoreboardAccessor.teamName

    val teamColorName: String?
        get() = scoreboardAccessor.teamColorName

    /**
     * The colour set through the API, else the player's team colour (RGB), else null.
     */
    val teamColor: Int?
        get() = autoTeamColor ?: scoreboardAccessor.teamColorInt
}
