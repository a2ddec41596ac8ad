/*
 * Holds the scoreboard's user-adjustable settings as one serializable class, with a default for
 * every field. The three Color fields go through ColorSerializer, because kotlinx.serialization
 * has no built-in support for java.awt.Color. Each of the two nested enums pairs its choices with
 * a StringKey.
 */
package me.talrezo.scoreboardoverhaul.common.config

import java.awt.Color

import kotlinx.serialization.Serializable

import me.talrezo.scoreboardoverhaul.generated.StringKey

/**
 * Every property has a default, so kotlinx.serialization treats each one as optional when
 * decoding. Any field missing from the input keeps the value shown here.
 */
@Serializable
class ScoreboardConfig(
    var isEnabled: Boolean = true,
    var isAlwaysVisible: Boolean = false,
    var showOnUpdate: Boolean = true,

    var showDuration: Int = 8,
    var showVolume: Float = 1f,

    @Serializable(with = ColorSerializer::class)
    var backgroundColor: Color = Color(0f, 0f, 0f, 0.5f),
    var textShadow: Boolean = false,

    var frameColorBehavior: FrameColorBehavior = FrameColorBehavior.Auto,
    @Serializable(with = ColorSerializer::class)
    var frameColorValue: Color = Color.WHITE,

    var scale: Int = 100,

    var positionX: Int = 100,
    var positionY: Int = 50,

    var updateFlicker: Boolean = false,
    var updateHighlight: Boolean = true,

    @Serializable(with = ColorSerializer::class)
    var updateHighlightColor: Color = Color(1f, 1f, 1f, 0.25f),

    var truncateScoreNames: Boolean = true,
    var truncateScoreValues: Boolean = true,
    var minWidth: Int = 80,
    var maxWidth: Int = 180,

    var showScoreValues: ShowScores = ShowScores.Auto,
) {
    /**
     * Enum constants are serialized by their names. Renaming Auto or Manual would stop previously
     * stored values from decoding.
     */
    @Serializable
    enum class FrameColorBehavior(val key: StringKey) {
        Auto(StringKey.OptionFrameColorBehaviorAuto),
        Manual(StringKey.OptionFrameColorBehaviorManual),
    }

    /**
     * ShowScores is encoded by constant name in the same way, and showScoreValues starts at Auto.
     */
    @Serializable
    enum class ShowScores(val key: StringKey) {
        Always(StringKey.OptionShowScoreValuesAlways),
        Auto(StringKey.OptionShowScoreValuesAuto),
        Never(StringKey.OptionShowScoreValuesNever),
    }

    // scale is stored as a percentage
    val scaleFloat: Float get() = scale / 100f
}
