/*
 * Holds one score entry with id, display name, value and mutable update time.
 */
package me.talrezo.scoreboardoverhaul.common.data

import java.time.Instant

import net.minecraft.network.chat.Component

data class ScoreInfo(
    val id: String,
    val displayName: Component,
    val value: Int,
    var updatedAt: Instant = Instant.now(),
)
