/*
 * Holds a score's id, display text and value; updatedAt defaults to construction time.
 */
package me.talrezo.scoreboardoverhaul.common.data

import java.time.Instant
import net.minecraft.class_2561

data class ScoreInfo(
    val id: String,
    val displayName: class_2561,
    val value: Int,
    var updatedAt: Instant = Instant.now(),
)
