/*
 * Turns the client level's scoreboard into the mod's internal objective and score records. Every
 * property reads the level and player again on each access, so it returns null or an empty list
 * while no world or team exists. getScoreList sorts and caps the scores the way the game's sidebar
 * does, and renderTypeOf maps the game's number formats onto ScoreRenderType.
 */
package me.talrezo.scoreboardoverhaul.impl

import me.talrezo.scoreboardoverhaul.api.IScoreboardAccessor
import me.talrezo.scoreboardoverhaul.common.data.InternalObjectiveInfo
import me.talrezo.scoreboardoverhaul.common.data.InternalScoreInfo
import me.talrezo.scoreboardoverhaul.common.data.ScoreRenderType
import net.minecraft.client.Minecraft
import net.minecraft.network.chat.numbers.BlankFormat
import net.minecraft.network.chat.numbers.FixedFormat
import net.minecraft.network.chat.numbers.NumberFormat
import net.minecraft.world.scores.DisplaySlot
import net.minecraft.world.scores.PlayerScoreEntry
import net.minecraft.world.scores.criteria.ObjectiveCriteria

// The game's sidebar shows at most this many scores.
private const val MAX_SIDEBAR_SCORES = 15

/**
 * Reads the sidebar and the player's team from the client level's scoreboard.
 */
class ScoreboardAccessor : IScoreboardAccessor {
    private val client get() = Minecraft.getInstance()
    /**
     * This is null outside a world, which makes sidebarObjective null and getScoreList empty.
     */
    private val scoreboard get() = client.level?.scoreboard
    /**
     * This is null without a player or a team, and then all three team getters return null.
     */
    private val team get() = client.player?.team

    override val sidebarObjective: InternalObjectiveInfo?
        get() {
            val objective = scoreboard?.getDisplayObjective(DisplaySlot.SIDEBAR) ?: return null
            // A hearts objective is always Hearts, whatever its number format. Any other objective
            // takes its render type from its number format.
            val renderType = if (objective.renderType == ObjectiveCriteria.RenderType.HEARTS) ScoreRenderType.Hearts()
            else renderTypeOf(objective.numberFormat)
            return InternalObjectiveInfo(objective.name, objective.displayName, renderType)
        }

    /**
     * Highest first, as the game's sidebar orders them.
     */
    override fun getScoreList(objectiveInfo: InternalObjectiveInfo): List<InternalScoreInfo> {
        val scoreboard = scoreboard ?: return emptyList()
        // The objective is looked up again by its id, so one removed since sidebarObjective was
        // read gives an empty list.
        val objective = scoreboard.getObjective(objectiveInfo.id) ?: return emptyList()
        // Ties in value are broken by owner name, ascending. For example, bob 5, alice 5 and carol
        // 9 list as carol, alice, bob. Only the first 15 are kept. A null render type means the
        // score has no override, and ScoreboardProvider then uses the objective's.
        return scoreboard.listPlayerScores(objective)
            .sortedWith(compareByDescending<PlayerScoreEntry> { it.value }.thenBy { it.owner })
            .take(MAX_SIDEBAR_SCORES)
            .map { InternalScoreInfo(it.owner, it.ownerName(), it.value, it.numberFormatOverride?.let(::renderTypeOf)) }
    }

    override val teamName: String?
        get() = team?.name

    override val teamColorInt: Int?
        get() = team?.color?.color

    override val teamColorName: String?
        get() = team?.color?.getName()

    /**
     * A null format or any other format falls back to a plain number.
     */
    private fun renderTypeOf(format: NumberFormat?) = when (format) {
        is BlankFormat -> ScoreRenderType.Blank
        is FixedFormat -> ScoreRenderType.Fixed(format.value)
        else -> ScoreRenderType.Number()
    }
}
