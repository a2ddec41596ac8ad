/*
 * Holds one score entry with its display text, value, optional render type and a changeable update
 * time.
 */
package me.talrezo.scoreboardoverhaul.common.data

import java.time.Instant
import net.minecraft.network.chat.Component

data class InternalScoreInfo(
    val id: String,
    val displayName: Component,
    val value: Int,
    val renderType: ScoreRenderType?,
    var updatedAt: Instant = Instant.now(),
)
