/*
 * Holds the scoreboard's user settings as one serializable class whose constructor defaults also
 * fill any field missing from decoded data. Colors are encoded through ColorSerializer, and each
 * enum constant carries its own StringKey. scaleFloat turns the percentage scale into a factor:
 * the default 100 gives 1.0, and 150 gives 1.5.
 */
package me.talrezo.scoreboardoverhaul.common.config

import java.awt.Color

import kotlinx.serialization.Serializable

import me.talrezo.scoreboardoverhaul.api.config.IScoreboardConfig
import me.talrezo.scoreboardoverhaul.generated.StringKey

/**
 * Every setting is a var, so it can be changed in place and encoded again. backgroundColor
 * defaults to black at half alpha, and updateHighlightColor to white at quarter alpha.
 */
@Serializable
class ScoreboardConfig(
    override var isEnabled: Boolean = true,
    var isAlwaysVisible: Boolean = false,
    var hideOnF3: Boolean = true,
    var showOnUpdate: Boolean = true,
    var showDuration: Int = 8,
    var showVolume: Float = 1f,
    @Serializable(with = ColorSerializer::class)
    var backgroundColor: Color = Color(0f, 0f, 0f, .5f),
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
    var updateHighlightColor: Color = Color(1f, 1f, 1f, .25f),
    var truncateScoreNames: Boolean = true,
    var truncateScoreValues: Boolean = true,
    var minWidth: Int = 80,
    var maxWidth: Int = 180,
    var showScoreValues: ShowScores = ShowScores.Auto,
) : IScoreboardConfig {

    /**
     * The config defaults to Auto.
     */
    @Serializable
    enum class FrameColorBehavior(val key: StringKey) {
        Auto(StringKey.OptionFrameColorBehaviorAuto),
        Manual(StringKey.OptionFrameColorBehaviorManual),
    }

    /**
     * Three modes; the config defaults to Auto.
     */
    @Serializable
    enum class ShowScores(val key: StringKey) {
        Always(StringKey.OptionShowScoreValuesAlways),
        Auto(StringKey.OptionShowScoreValuesAuto),
        Never(StringKey.OptionShowScoreValuesNever),
    }

    // scale is stored as a percentage
    val scaleFloat: Float
        get() = scale / 100f

}
