/*
 * Describes a serializable frame: size, border and padding rects, and an optional texture and
 * color mask, with defaults filling any omitted fields.
 */
package me.talrezo.scoreboardoverhaul.common.config

import kotlinx.serialization.Serializable

@Serializable
class ResourceFrame(
    val width: Int = 32,
    val height: Int = 32,
    @Serializable(with = RectSerializer::class) val border: Rect = Rect(6),
    @Serializable(with = RectSerializer::class) val padding: Rect = Rect(6),
    val texture: String? = null,
    val colorMask: String? = null,
) {
    companion object {
        /**
         * A shared instance that uses every default value.
         */
        val DEFAULT = ResourceFrame()
    }
}
