/*
 * Builds the in-game settings screen for the scoreboard config with the YetAnotherConfigLib API,
 * mapping each ScoreboardConfig field to an Option with a default, a getter and a setter. Most
 * options are stored in properties that are built once, when the builder is constructed; create()
 * then places them into one category with a top-level toggle and three groups, and builds the
 * remaining options inline. Every setter goes through write(), which changes the shared
 * ConfigManager instance and then hands it to configManager.write. Some options are enabled or
 * disabled by listeners that read the pending, unsaved values of other options, so the order in
 * which the properties are declared matters.
 */
package me.talrezo.scoreboardoverhaul.common.config

import dev.isxander.yacl3.api.ConfigCategory
import dev.isxander.yacl3.api.Option
import dev.isxander.yacl3.api.OptionDescription
import dev.isxander.yacl3.api.OptionGroup
import dev.isxander.yacl3.api.YetAnotherConfigLib
import dev.isxander.yacl3.api.controller.BooleanControllerBuilder
import dev.isxander.yacl3.api.controller.ColorControllerBuilder
import dev.isxander.yacl3.api.controller.EnumControllerBuilder
import dev.isxander.yacl3.api.controller.FloatSliderControllerBuilder
import dev.isxander.yacl3.api.controller.IntegerSliderControllerBuilder
import me.talrezo.scoreboardoverhaul.generated.StringKey
import net.minecraft.client.gui.screens.Screen
import net.minecraft.network.chat.Component
import java.awt.Color

/**
 * Takes the ConfigManager used to persist changes and the ScoreboardConfig whose current values
 * fill the options; on construction it registers itself as the companion instance.
 */
class ConfigScreenBuilder(
    private val configManager: ConfigManager,
    private val config: ScoreboardConfig,
) {
    /**
     * A fresh ScoreboardConfig supplies each option's default value. It must be declared above the
     * option properties, because Kotlin runs property initializers from top to bottom and those
     * initializers read it.
     */
    private val defaultConfig = ScoreboardConfig()

    init {
        // Each construction overwrites the shared reference, so the companion always points at the
        // most recently built builder.
        instance = this
    }

    /**
     * Resolves a generated StringKey to a translatable Component, passing any format arguments
     * through, for example the seconds value for FormatSeconds.
     */
    private fun string(key: StringKey, vararg args: Any?): Component
        = Component.translatable(key.key, *args)

    /**
     * The update lambda changes the object returned by ConfigManager.instance, not the config
     * passed to the constructor. apply returns that same object, and it is then passed to write.
     * ConfigManager.instance must be set before any option is saved, or the !! throws a
     * NullPointerException.
     */
    private fun write(update: (ScoreboardConfig) -> Unit) {
        configManager.write(
            ConfigManager.instance!!.apply(update)
        )
    }

    /**
     * Returns null when the option itself is still null, so callers can fall back to the saved
     * config with the elvis operator.
     */
    private fun <T> pending(option: Option<T>?): T? = option?.pendingValue()

    /**
     * When the pending value changes, the listener recomputes whether ShowOnUpdate and
     * ShowDuration are available. Both of those are declared later, so the safe calls avoid
     * touching them while they are still unassigned at JVM level during construction.
     */
    private val optionAlwaysVisible: Option<Boolean?> = Option.createBuilder<Boolean>()
        .name(string(StringKey.OptionIsAlwaysVisible))
        .description(OptionDescription.of(string(StringKey.OptionIsAlwaysVisibleDescription)))
        .binding(
            defaultConfig.isAlwaysVisible,
            { config.isAlwaysVisible },
            { value -> write { it.isAlwaysVisible = value } },
        )
        .controller { BooleanControllerBuilder.create(it) }
        .addListener { _, _ ->
            optionShowOnUpdate?.setAvailable(getOptionShowOnUpdateAvailable())
            // ShowDuration depends on this toggle indirectly, through
            // getOptionShowOnUpdateAvailable, so it has to be refreshed here as well as from
            // ShowOnUpdate's own listener.
            optionShowDuration?.setAvailable(getOptionShowDurationAvailable())
        }
        .build()

    /**
     * Starts out available only when AlwaysVisible is off. optionAlwaysVisible is already built
     * when this initializer runs, so its pending value is read rather than the saved config.
     * Changing this toggle refreshes only ShowDuration.
     */
    private val optionShowOnUpdate: Option<Boolean?> = Option.createBuilder<Boolean>()
        .name(string(StringKey.OptionShowOnUpdate))
        .description(OptionDescription.of(string(StringKey.OptionShowOnUpdateDescription)))
        .binding(
            defaultConfig.showOnUpdate,
            { config.showOnUpdate },
            { value -> write { it.showOnUpdate = value } },
        )
        .controller { BooleanControllerBuilder.create(it) }
        .addListener { _, _ -> optionShowDuration?.setAvailable(getOptionShowDurationAvailable()) }
        .available(getOptionShowOnUpdateAvailable())
        .build()

    /**
     * A whole-second slider from 1 to 60. It is enabled only when AlwaysVisible is off and
     * ShowOnUpdate is on, and both of those options exist by the time this initializer evaluates
     * that condition.
     */
    private val optionShowDuration: Option<Int?> = Option.createBuilder<Int>()
        .name(string(StringKey.OptionShowDuration))
        .description(OptionDescription.of(string(StringKey.OptionShowDurationDescription)))
        .binding(
            defaultConfig.showDuration,
            { config.showDuration },
            { value -> write { it.showDuration = value } },
        )
        .controller {
            // Each slider position is shown through the FormatSeconds translation, with the
            // integer value as its argument.
            IntegerSliderControllerBuilder.create(it)
                .formatValue { string(StringKey.FormatSeconds, it) }
                .range(1, 60)
                .step(1)
        }
        .available(getOptionShowDurationAvailable())
        .build()

    /**
     * A property with a custom getter, so every read builds a new Option rather than reusing a
     * stored one. create() reads it once, so each generated screen gets its own instance.
     */
    private val optionShowVolume: Option<Float> get() = Option.createBuilder<Float>()
        .name(string(StringKey.OptionShowVolume))
        .description(OptionDescription.of(string(StringKey.OptionShowVolumeDescription)))
        .binding(
            defaultConfig.showVolume,
            { config.showVolume },
            { value -> write { it.showVolume = value } },
        )
        .controller {
            // The stored value is a fraction shown as a whole percentage: 0.75 × 100 is formatted
            // with no decimals as "75%". The range tops out at 1.5, which shows as "150%", and the
            // 0.01 step moves the slider by 1%.
            FloatSliderControllerBuilder.create(it)
                .formatValue { Component.literal("%.0f%%".format(it * 100f)) }
                .range(0f, 1.5f)
                .step(0.01f)
        }
        .build()

    /**
     * A plain boolean option with no availability links to other options.
     */
    private val optionUpdateFlicker: Option<Boolean?> = Option.createBuilder<Boolean>()
        .name(string(StringKey.OptionUpdateFlicker))
        .description(OptionDescription.of(string(StringKey.OptionUpdateFlickerDescription)))
        .binding(
            defaultConfig.updateFlicker,
            { config.updateFlicker },
            { value -> write { it.updateFlicker = value } },
        )
        .controller { BooleanControllerBuilder.create(it) }
        .build()

    /**
     * Two paths keep HighlightColor in step with this toggle. The listener follows the pending
     * value while the user edits the screen, and the setter follows the saved value when changes
     * are applied.
     */
    private val optionUpdateHighlight: Option<Boolean?> = Option.createBuilder<Boolean>()
        .name(string(StringKey.OptionUpdateHighlight))
        .description(OptionDescription.of(string(StringKey.OptionUpdateHighlightDescription)))
        .binding(
            defaultConfig.updateHighlight,
            { config.updateHighlight },
            { value ->
                write { it.updateHighlight = value }
                // The setter only runs on save, long after all properties are initialized, so a
                // non-null call is enough here, unlike the safe calls in the listeners.
                optionHighlightColor.setAvailable(value)
            },
        )
        .controller { BooleanControllerBuilder.create(it) }
        .addListener { option, _ ->
            optionHighlightColor?.setAvailable(option.pendingValue())
        }
        .build()

    /**
     * The colour picker allows an alpha channel, so the saved Color can carry transparency.
     */
    private val optionBackgroundColor: Option<Color> = Option.createBuilder<Color>()
        .name(string(StringKey.OptionBackgroundColor))
        .description(OptionDescription.of(string(StringKey.OptionBackgroundColorDescription)))
        .binding(
            defaultConfig.backgroundColor,
            { config.backgroundColor },
            { value -> write { it.backgroundColor = value } },
        )
        .controller { ColorControllerBuilder.create(it).allowAlpha(true) }
        .build()

    /**
     * Initial availability comes from the saved config.updateHighlight, not from the toggle's
     * pending value; the toggle's listener and setter change it afterwards.
     */
    private val optionHighlightColor: Option<Color> = Option.createBuilder<Color>()
        .name(string(StringKey.OptionUpdateHighlightColor))
        .description(OptionDescription.of(string(StringKey.OptionUpdateHighlightColorDescription)))
        .binding(
            defaultConfig.updateHighlightColor,
            { config.updateHighlightColor },
            { value -> write { it.updateHighlightColor = value } },
        )
        .controller { ColorControllerBuilder.create(it).allowAlpha(true) }
        .available(config.updateHighlight)
        .build()

    /**
     * The default is the Auto constant itself rather than a value read from defaultConfig. The
     * listener enables the manual colour option only while the pending choice is Manual.
     */
    private val optionFrameColorBehavior: Option<ScoreboardConfig.FrameColorBehavior?> = Option.createBuilder<ScoreboardConfig.FrameColorBehavior>()
        .name(string(StringKey.OptionFrameColorBehavior))
        .description(OptionDescription.of(string(StringKey.OptionFrameColorBehaviorDescription)))
        .binding(
            ScoreboardConfig.FrameColorBehavior.Auto,
            { config.frameColorBehavior },
            { value -> write { it.frameColorBehavior = value } },
        )
        .controller {
            // The enum controller cycles through the FrameColorBehavior constants, and each one's
            // label is the translation of its own key.
            EnumControllerBuilder.create(it)
                .enumClass(ScoreboardConfig.FrameColorBehavior::class.java)
                .formatValue { string(it.key) }
        }
        .addListener { option, _ ->
            optionFrameColorValue?.setAvailable(option.pendingValue() == ScoreboardConfig.FrameColorBehavior.Manual)
        }
        .build()

    /**
     * When the screen opens, this option is enabled only if the saved behaviour is Manual. After
     * that, the listener on optionFrameColorBehavior switches it on and off.
     */
    private val optionFrameColorValue: Option<Color> = Option.createBuilder<Color>()
        .name(string(StringKey.OptionFrameColorValue))
        .description(OptionDescription.of(string(StringKey.OptionFrameColorValueDescription)))
        .binding(
            defaultConfig.frameColorValue,
            { config.frameColorValue },
            { value -> write { it.frameColorValue = value } },
        )
        .controller { ColorControllerBuilder.create(it).allowAlpha(true) }
        .available(config.frameColorBehavior == ScoreboardConfig.FrameColorBehavior.Manual)
        .build()

    // Prefers the option's pending value, falling back to the saved config
    private fun getOptionShowOnUpdateAvailable(): Boolean {
        // Example: with AlwaysVisible pending true the result is false; with no pending value and
        // a saved isAlwaysVisible of false the result is true. ShowOnUpdate makes sense only when
        // the scoreboard is not always shown.
        return !(pending(optionAlwaysVisible) ?: config.isAlwaysVisible)
    }

    /**
     * Requires both conditions. For example, AlwaysVisible false and ShowOnUpdate pending true
     * gives true; once AlwaysVisible is true the result is false, whatever ShowOnUpdate holds.
     */
    private fun getOptionShowDurationAvailable(): Boolean {
        return getOptionShowOnUpdateAvailable() && (pending(optionShowOnUpdate) ?: config.showOnUpdate)
    }

    /**
     * Assembles one category under the Title string: an enable toggle with coloured on/off labels,
     * then the Behavior, Appearance and Scores groups. The options appear in the order they are
     * added here. The generated screen is given parent as the screen to return to.
     */
    fun create(parent: Screen): Screen {
        return YetAnotherConfigLib.createBuilder()
            .title(string(StringKey.Title))
            .category(ConfigCategory.createBuilder()
                .name(string(StringKey.Title))
                .option(Option.createBuilder<Boolean>()
                    .name(string(StringKey.OptionIsEnabled))
                    .binding(
                        defaultConfig.isEnabled,
                        { config.isEnabled },
                        { value -> write { it.isEnabled = value } },
                    )
                    .controller { BooleanControllerBuilder.create(it).coloured(true) }
                    .build())
                .group(OptionGroup.createBuilder()
                    .name(string(StringKey.GroupBehavior))
                    .option(optionAlwaysVisible)
                    .option(optionShowOnUpdate)
                    .option(optionShowDuration)
                    .option(optionShowVolume)
                    .option(optionUpdateFlicker)
                    .option(optionUpdateHighlight)
                    .build())
                .group(OptionGroup.createBuilder()
                    .name(string(StringKey.GroupAppearance))
                    .option(optionBackgroundColor)
                    .option(optionHighlightColor)
                    .option(optionFrameColorBehavior)
                    .option(optionFrameColorValue)
                    .option(Option.createBuilder<Boolean>()
                        .name(string(StringKey.OptionTextShadow))
                        .description(OptionDescription.of(string(StringKey.OptionTextShadowDescription)))
                        .binding(
                            defaultConfig.textShadow,
                            { config.textShadow },
                            { value -> write { it.textShadow = value } },
                        )
                        .controller { BooleanControllerBuilder.create(it) }
                        .build())
                    .option(Option.createBuilder<Int>()
                        .name(string(StringKey.OptionScale))
                        .binding(
                            defaultConfig.scale,
                            { config.scale },
                            { value -> write { it.scale = value } },
                        )
                        .controller {
                            // The scale runs from 1 to 100. "%02d%%" pads to at least two digits,
                            // so 5 shows as "05%" and 100 as "100%".
                            IntegerSliderControllerBuilder.create(it)
                                .formatValue {
                                    Component.literal("%02d%%".format(it))
                                }
                                .range(1, 100)
                                .step(1)
                        }
                        .build())
                    .option(Option.createBuilder<Int>()
                        .name(string(StringKey.OptionPositionX))
                        .description(OptionDescription.of(string(StringKey.OptionPositionXDescription)))
                        .binding(
                            defaultConfig.positionX,
                            { config.positionX },
                            { value -> write { it.positionX = value } },
                        )
                        .controller {
                            // Horizontal position as a percentage from 1 to 100, with the same
                            // zero-padded label, so 7 reads "07%".
                            IntegerSliderControllerBuilder.create(it)
                                .formatValue {
                                    Component.literal("%02d%%".format(it))
                                }
                                .range(1, 100)
                                .step(1)
                        }
                        .build())
                    .option(Option.createBuilder<Int>()
                        .name(string(StringKey.OptionPositionY))
                        .description(OptionDescription.of(string(StringKey.OptionPositionYDescription)))
                        .binding(
                            defaultConfig.positionY,
                            { config.positionY },
                            { value -> write { it.positionY = value } },
                        )
                        .controller {
                            // Vertical position uses the same 1–100 range and padded percentage
                            // label as the horizontal one.
                            IntegerSliderControllerBuilder.create(it)
                                .formatValue {
                                    Component.literal("%02d%%".format(it))
                                }
                                .range(1, 100)
                                .step(1)
                        }
                        .build())
                    .build())
                .group(OptionGroup.createBuilder()
                    .name(string(StringKey.GroupScores))
                    .option(Option.createBuilder<Int>()
                        .name(string(StringKey.OptionMinWidth))
                        .description(OptionDescription.of(string(StringKey.OptionMinWidthDescription)))
                        .binding(
                            defaultConfig.minWidth,
                            { config.minWidth },
                            { value -> write { it.minWidth = value } },
                        )
                        .controller {
                            // Minimum width in pixels, from 0 to 500; for example, 120 is labelled
                            // "120px".
                            IntegerSliderControllerBuilder.create(it)
                                .formatValue {
                                    Component.literal("%dpx".format(it))
                                }
                                .range(0, 500)
                                .step(1)
                        }
                        .build())
                    .option(Option.createBuilder<Int>()
                        .name(string(StringKey.OptionMaxWidth))
                        .description(OptionDescription.of(string(StringKey.OptionMaxWidthDescription)))
                        .binding(
                            defaultConfig.maxWidth,
                            { config.maxWidth },
                            { value -> write { it.maxWidth = value } },
                        )
                        .controller {
                            // Maximum width in pixels. Its range starts at 80 instead of 0, and it
                            // shares the "%dpx" label with the minimum width.
                            IntegerSliderControllerBuilder.create(it)
                                .formatValue {
                                    Component.literal("%dpx".format(it))
                                }
                                .range(80, 500)
                                .step(1)
                        }
                        .build())
                    .option(Option.createBuilder<Boolean>()
                        .name(string(StringKey.OptionTruncateScoreNames))
                        .description(OptionDescription.of(string(StringKey.OptionTruncateScoreNamesDescription)))
                        .binding(
                            defaultConfig.truncateScoreNames,
                            { config.truncateScoreNames },
                            { value -> write { it.truncateScoreNames = value } },
                        )
                        .controller { BooleanControllerBuilder.create(it) }
                        .build())
                    .option(Option.createBuilder<Boolean>()
                        .name(string(StringKey.OptionTruncateScoreValues))
                        .description(OptionDescription.of(string(StringKey.OptionTruncateScoreValuesDescription)))
                        .binding(
                            defaultConfig.truncateScoreValues,
                            { config.truncateScoreValues },
                            { value -> write { it.truncateScoreValues = value } },
                        )
                        .controller { BooleanControllerBuilder.create(it) }
                        .build())
                    .option(Option.createBuilder<ScoreboardConfig.ShowScores>()
                        .name(string(StringKey.OptionShowScoreValues))
                        .description(OptionDescription.of(string(StringKey.OptionShowScoreValuesDescription)))
                        .binding(
                            defaultConfig.showScoreValues,
                            { config.showScoreValues },
                            { value -> write { it.showScoreValues = value } },
                        )
                        .controller {
                            // Each ShowScores constant is labelled with the translation of its own
                            // key, the same way the frame colour behaviour is labelled.
                            EnumControllerBuilder.create(it)
                                .enumClass(ScoreboardConfig.ShowScores::class.java)
                                .formatValue { string(it.key) }
                        }
                        .build())
                    .build()
                )
                .build()
            )
            .build()
            .generateScreen(parent)
    }

    /**
     * Holds the shared builder reference assigned in init; it stays null until the first
     * ConfigScreenBuilder is constructed.
     */
    companion object {
        /**
         * The private setter means only this class can assign it, and that happens only in the
         * constructor.
         */
        var instance: ConfigScreenBuilder? = null
            private set
    }
}
