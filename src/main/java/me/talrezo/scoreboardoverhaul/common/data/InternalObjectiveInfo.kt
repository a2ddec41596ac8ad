/*
 * Pairs an objective's id and name with the ScoreRenderType formatting its scores.
 */
package me.talrezo.scoreboardoverhaul.common.data

import net.minecraft.network.chat.Component

data class InternalObjectiveInfo(
    val id: String,
    val displayName: Component,
    val renderType: ScoreRenderType,
)
