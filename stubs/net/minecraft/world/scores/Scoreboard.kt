// Stand-in for the game's scoreboard (the game is not served by any registry here): objectives,
// the one shown in each display slot, and their scores, which the host changes as a server would.
package net.minecraft.world.scores

import net.minecraft.ChatFormatting
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.numbers.NumberFormat
import net.minecraft.world.scores.criteria.ObjectiveCriteria

class Scoreboard {
    private val objectives = mutableMapOf<String, Objective>()
    private val displayObjectives = mutableMapOf<DisplaySlot, Objective>()
    private val scores = mutableMapOf<Objective, MutableMap<String, PlayerScoreEntry>>()

    fun getObjective(name: String) = objectives[name]

    /**
     * Replaces any objective already held under that name, unlike Minecraft, which throws when the
     * name is taken; scores set on the old objective stay keyed to that instance, not to the name.
     */
    fun addObjective(name: String, displayName: Component, renderType: ObjectiveCriteria.RenderType, numberFormat: NumberFormat?) =
        Objective(name, displayName, renderType, numberFormat).also { objectives[name] = it }

    fun getDisplayObjective(slot: DisplaySlot) = displayObjectives[slot]

    fun setDisplayObjective(slot: DisplaySlot, objective: Objective?) {
        if (objective == null) displayObjectives.remove(slot) else displayObjectives[slot] = objective
    }

    fun setScore(owner: String, objective: Objective, value: Int, numberFormatOverride: NumberFormat? = null) {
        scores.getOrPut(objective) { linkedMapOf() }[owner] = PlayerScoreEntry(owner, value, null, numberFormatOverride)
    }

    fun resetScore(owner: String, objective: Objective) {
        scores[objective]?.remove(owner)
    }

    fun listPlayerScores(objective: Objective): List<PlayerScoreEntry> = scores[objective]?.values?.toList().orEmpty()
}

class Objective(
    val name: String,
    var displayName: Component,
    var renderType: ObjectiveCriteria.RenderType,
    var numberFormat: NumberFormat?,
)

class PlayerScoreEntry(val owner: String, val value: Int, val display: Component?, val numberFormatOverride: NumberFormat?) {
    fun ownerName() = display ?: Component.literal(owner)
}

class PlayerTeam(val name: String, val color: ChatFormatting)

enum class DisplaySlot {
    SIDEBAR,
}
