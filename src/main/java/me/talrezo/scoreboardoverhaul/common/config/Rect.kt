/*
 * Four per-side integers, with a one-value form for equal sides; vec mirrors them as a JOML vector
 * and is not serialized.
 */
package me.talrezo.scoreboardoverhaul.common.config

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

import org.joml.Vector4i

@Serializable
class Rect(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
) {
    constructor(value: Int) : this(value, value, value, value)

    @Transient
    val vec = Vector4i(left, top, right, bottom)
}
