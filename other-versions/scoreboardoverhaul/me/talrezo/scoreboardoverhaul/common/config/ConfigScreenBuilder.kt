/*
 * Builds a YACL configuration screen for the scoreboard settings. Each option reads its value from
 * the ScoreboardConfig passed in, and every change goes through write, which edits the config from
 * ConfigManager.instance and hands it to ConfigManager.write. Options that other options depend on
 * are kept in fields, so the setter lambdas of the controlling options can toggle their
 * availability; the rest are built inline inside create. Constructing an instance registers it in
 * the companion's instance before any option is built, and each create call assembles a screen for
 * the given parent. Initial availability comes from the config at construction and is later
 * changed only by the instant setters.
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
import me.talrezo.scoreboardoverhaul.common.config.ScoreboardConfig.FrameColorBehavior
import me.talrezo.scoreboardoverhaul.common.config.ScoreboardConfig.ShowScores
import me.talrezo.scoreboardoverhaul.generated.StringKey
import net.minecraft.class_2561
import net.minecraft.class_437
import java.awt.Color

/**
 * configManager persists each change, while config supplies the current value to every option
 * getter.
 */
class ConfigScreenBuilder(
    private val configManager: ConfigManager,
    private val config: ScoreboardConfig,
) {
    /**
     * Kotlin runs init blocks and property initializers in source order, so instance is assigned
     * before defaultConfig and the option fields below are built.
     */
    init {
        instance = this
    }

    /**
     * A freshly constructed config supplies the reset default passed as the first argument of most
     * bindings.
     */
    private val defaultConfig = ScoreboardConfig()

    /**
     * Passes the key's key string and any format arguments to class_2561.method_43469;
     * FormatSeconds, for example, receives the slider value as its argument.
     */
    private fun string(str: StringKey, vararg args: Any): class_2561 = class_2561.method_43469(str.key, *args)
    /**
     * Every option setter goes through here: the lambda runs with the config as receiver, then the
     * whole object is passed to configManager.write.
     */
    private fun write(update: ScoreboardConfig.() -> Unit) {
        // Throws NullPointerException if ConfigManager.instance is null; the object edited here is
        // this one, not the constructor's config that the option getters read.
        val config = ConfigManager.instance!!
        config.update()
        configManager.write(config)
    }

    /**
     * The on-update option is offered only while isAlwaysVisible is false.
     */
    private val optionShowOnUpdateAvailable: Boolean
        get() = !config.isAlwaysVisible

    /**
     * Duration needs both conditions: with isAlwaysVisible false and showOnUpdate true it is
     * available, while isAlwaysVisible true or showOnUpdate false disables the slider.
     */
    private val optionShowDurationAvailable: Boolean
        get() = optionShowOnUpdateAvailable && config.showOnUpdate

    /**
     * Declared before the two options it controls, yet its setter refers to them; this works
     * because the lambda only runs after construction, when every field has been initialised.
     */
    private val optionAlwaysVisible: Option<Boolean> = Option.createBuilder<Boolean>()
        .name(string(StringKey.OptionIsAlwaysVisible))
        .description(OptionDescription.of(string(StringKey.OptionIsAlwaysVisibleDescription)))
        .binding(defaultConfig.isAlwaysVisible, { config.isAlwaysVisible }, {
            write { this.isAlwaysVisible = it }
            // Recomputes both dependants' availability after each change; instant(true) below
            // makes the setter run while the screen is open, so the dependent controls update
            // immediately.
            optionShowOnUpdate.setAvailable(optionShowOnUpdateAvailable)
            optionShowDuration.setAvailable(optionShowDurationAvailable)
        })
        .controller { BooleanControllerBuilder.create(it) }
        .instant(true)
        .build()

    /**
     * Starts available only if isAlwaysVisible was false at construction; later changes come from
     * optionAlwaysVisible's setter.
     */
    private val optionShowOnUpdate: Option<Boolean> = Option.createBuilder<Boolean>()
        .name(string(StringKey.OptionShowOnUpdate))
        .description(OptionDescription.of(string(StringKey.OptionShowOnUpdateDescription)))
        .binding(defaultConfig.showOnUpdate, { config.showOnUpdate }, {
            write { this.showOnUpdate = it }
            // Turning showOnUpdate off disables the duration slider, since
            // optionShowDurationAvailable requires it.
            optionShowDuration.setAvailable(optionShowDurationAvailable)
        })
        .controller { BooleanControllerBuilder.create(it) }
        .instant(true)
        .available(optionShowOnUpdateAvailable)
        .build()

    private val optionShowDuration: Option<Int> = Option.createBuilder<Int>()
        .name(string(StringKey.OptionShowDuration))
        .description(OptionDescription.of(string(StringKey.OptionShowDurationDescription)))
        .binding(defaultConfig.showDuration, { config.showDuration }, { write { showDuration = it } })
        .controller {
            // Whole seconds from 1 to 60; each value is shown through the FormatSeconds key, so 5
            // is passed as that key's argument.
            IntegerSliderControllerBuilder.create(it)
                .formatValue { string(StringKey.FormatSeconds, it) }
                .range(1, 60)
                .step(1)
        }
        .available(optionShowDurationAvailable)
        .build()

    /**
     * A getter rather than a stored field, so every access, including each call to create, builds
     * a new Option instance.
     */
    private val optionShowVolume: Option<Float>
        get() = Option.createBuilder<Float>()
            .name(string(StringKey.OptionShowVolume))
            .description(OptionDescription.of(string(StringKey.OptionShowVolumeDescription)))
            .binding(defaultConfig.showVolume, { config.showVolume }, { write { showVolume = it } })
            .controller {
                // Values are stored as fractions and shown as percentages: 0.75 becomes "75%", the
                // upper bound 1.5 shows as "150%", and each 0.01 step moves one percent.
                FloatSliderControllerBuilder.create(it)
                    .formatValue { class_2561.method_43470(String.format("%.0f%%", it * 100f)) }
                    .range(0f, 1.5f)
                    .step(0.01f)
            }
            .build()

    private val optionUpdateFlicker: Option<Boolean> = Option.createBuilder<Boolean>()
        .name(string(StringKey.OptionUpdateFlicker))
        .description(OptionDescription.of(string(StringKey.OptionUpdateFlickerDescription)))
        .binding(defaultConfig.updateFlicker, { config.updateFlicker }, { write { updateFlicker = it } })
        .controller { BooleanControllerBuilder.create(it) }
        .build()

    private val optionUpdateHighlight: Option<Boolean> = Option.createBuilder<Boolean>()
        .name(string(StringKey.OptionUpdateHighlight))
        .description(OptionDescription.of(string(StringKey.OptionUpdateHighlightDescription)))
        .binding(defaultConfig.updateHighlight, { config.updateHighlight }, {
            write { updateHighlight = it }
            // The new boolean directly sets whether the highlight colour picker can be used.
            optionHighlightColor.setAvailable(it)
        })
        .controller { BooleanControllerBuilder.create(it) }
        .instant(true)
        .build()

    /**
     * allowAlpha(true) lets the picker edit transparency as well as the colour channels.
     */
    private val optionBackgroundColor: Option<Color> = Option.createBuilder<Color>()
        .name(string(StringKey.OptionBackgroundColor))
        .description(OptionDescription.of(string(StringKey.OptionBackgroundColorDescription)))
        .binding(defaultConfig.backgroundColor, { config.backgroundColor }, { write { backgroundColor = it } })
        .controller { ColorControllerBuilder.create(it).allowAlpha(true) }
        .build()

    /**
     * Initial availability mirrors updateHighlight at construction; afterwards
     * optionUpdateHighlight's setter keeps it in step.
     */
    private val optionHighlightColor: Option<Color> = Option.createBuilder<Color>()
        .name(string(StringKey.OptionUpdateHighlightColor))
        .description(OptionDescription.of(string(StringKey.OptionUpdateHighlightColorDescription)))
        .binding(defaultConfig.updateHighlightColor, { config.updateHighlightColor }, { write { updateHighlightColor = it } })
        .controller { ColorControllerBuilder.create(it).allowAlpha(true) }
        .available(config.updateHighlight)
        .build()

    /**
     * The reset default is FrameColorBehavior.Auto itself rather than a defaultConfig field; each
     * constant is labelled through its own key via string(it.key).
     */
    private val optionFrameColorBehavior: Option<FrameColorBehavior> = Option.createBuilder<FrameColorBehavior>()
        .name(string(StringKey.OptionFrameColorBehavior))
        .description(OptionDescription.of(string(StringKey.OptionFrameColorBehaviorDescription)))
        .binding(FrameColorBehavior.Auto, { config.frameColorBehavior }, {
            write { frameColorBehavior = it }
            // Only Manual makes the fixed colour picker available; Auto or any other constant
            // disables it.
            optionFrameColorValue.setAvailable(it == FrameColorBehavior.Manual)
        })
        .controller { EnumControllerBuilder.create(it).enumClass(FrameColorBehavior::class.java).formatValue { string(it.key) } }
        .instant(true)
        .build()

    /**
     * Starts enabled only if frameColorBehavior was Manual when this builder was constructed.
     */
    private val optionFrameColorValue: Option<Color> = Option.createBuilder<Color>()
        .name(string(StringKey.OptionFrameColorValue))
        .description(OptionDescription.of(string(StringKey.OptionFrameColorValueDescription)))
        .binding(defaultConfig.frameColorValue, { config.frameColorValue }, { write { frameColorValue = it } })
        .controller { ColorControllerBuilder.create(it).allowAlpha(true) }
        .available(config.frameColorBehavior == FrameColorBehavior.Manual)
        .build()

    /**
     * Assembles one category holding an enable toggle followed by the Behavior, Appearance and
     * Scores groups, and generateScreen links the result to parent. The field options are reused
     * on every call, while the inline options are rebuilt each time. The percent sliders for scale
     * and position use %02d%%, so 5 shows as "05%" and 100 as "100%". The width sliders show
     * values such as "120px", with minWidth limited to 0–500 and maxWidth to 80–500.
     */
    fun create(parent: class_437): class_437 = YetAnotherConfigLib.createBuilder()
        .title(string(StringKey.Title))
        .category(
            ConfigCategory.createBuilder()
                .name(string(StringKey.Title))
                .options(listOf(
                    Option.createBuilder<Boolean>()
                        .name(string(StringKey.OptionIsEnabled))
                        .binding(defaultConfig.isEnabled, { config.isEnabled }, { write { isEnabled = it } })
                        .controller { BooleanControllerBuilder.create(it).coloured(true) }
                        .build(),
                ))
                .group(OptionGroup.createBuilder()
                    .name(string(StringKey.GroupBehavior))
                    .options(listOf(
                        optionAlwaysVisible,
                        optionShowOnUpdate,
                        optionShowDuration,
                        optionShowVolume,
                        optionUpdateFlicker,
                        optionUpdateHighlight,
                    ))
                    .build()
                )
                .group(OptionGroup.createBuilder()
                    .name(string(StringKey.GroupAppearance))
                    .options(listOf(
                        optionBackgroundColor,
                        optionHighlightColor,
                        optionFrameColorBehavior,
                        optionFrameColorValue,
                        Option.createBuilder<Boolean>()
                            .name(string(StringKey.OptionTextShadow))
                            .description(OptionDescription.of(string(StringKey.OptionTextShadowDescription)))
                            .binding(defaultConfig.textShadow, { config.textShadow }, { write { textShadow = it } })
                            .controller { BooleanControllerBuilder.create(it) }
                            .build(),
                        Option.createBuilder<Int>()
                            .name(string(StringKey.OptionScale))
                            .binding(defaultConfig.scale, { config.scale }, { write { scale = it } })
                            .controller { IntegerSliderControllerBuilder.create(it)
                                .formatValue { class_2561.method_43470(String.format("%02d%%", it)) }
                                .range(1, 100)
                                .step(1)
                            }
                            .build(),
                        Option.createBuilder<Int>()
                            .name(string(StringKey.OptionPositionX))
                            .description(OptionDescription.of(string(StringKey.OptionPositionXDescription)))
                            .binding(defaultConfig.positionX, { config.positionX }, { write { positionX = it } })
                            .controller { IntegerSliderControllerBuilder.create(it)
                                .formatValue { class_2561.method_43470(String.format("%02d%%", it)) }
                                .range(1, 100)
                                .step(1)
                            }
                            .build(),
                        Option.createBuilder<Int>()
                            .name(string(StringKey.OptionPositionY))
                            .description(OptionDescription.of(string(StringKey.OptionPositionYDescription)))
                            .binding(defaultConfig.positionY, { config.positionY }, { write { positionY = it } })
                            .controller { IntegerSliderControllerBuilder.create(it)
                                .formatValue { class_2561.method_43470(String.format("%02d%%", it)) }
                                .range(1, 100)
                                .step(1)
                            }
                            .build(),
                    ))
                    .build()
                )
                .group(OptionGroup.createBuilder()
                    .name(string(StringKey.GroupScores))
                    .options(listOf(
                        Option.createBuilder<Int>()
                            .name(string(StringKey.OptionMinWidth))
                            .description(OptionDescription.of(string(StringKey.OptionMinWidthDescription)))
                            .binding(defaultConfig.minWidth, { config.minWidth }, { write { minWidth = it } })
                            .controller { IntegerSliderControllerBuilder.create(it)
                                .formatValue { class_2561.method_43470(String.format("%dpx", it)) }
                                .range(0, 500)
                                .step(1)
                            }
                            .build(),
                        Option.createBuilder<Int>()
                            .name(string(StringKey.OptionMaxWidth))
                            .description(OptionDescription.of(string(StringKey.OptionMaxWidthDescription)))
                            .binding(defaultConfig.maxWidth, { config.maxWidth }, { write { maxWidth = it } })
                            .controller { IntegerSliderControllerBuilder.create(it)
                                .formatValue { class_2561.method_43470(String.format("%dpx", it)) }
                                .range(80, 500)
                                .step(1)
                            }
                            .build(),
                        Option.createBuilder<Boolean>()
                            .name(string(StringKey.OptionTruncateScoreNames))
                            .description(OptionDescription.of(string(StringKey.OptionTruncateScoreNamesDescription)))
                            .binding(defaultConfig.truncateScoreNames, { config.truncateScoreNames }, { write { truncateScoreNames = it } })
                            .controller { BooleanControllerBuilder.create(it) }
                            .build(),
                        Option.createBuilder<Boolean>()
                            .name(string(StringKey.OptionTruncateScoreValues))
                            .description(OptionDescription.of(string(StringKey.OptionTruncateScoreValuesDescription)))
                            .binding(defaultConfig.truncateScoreValues, { config.truncateScoreValues }, { write { truncateScoreValues = it } })
                            .controller { BooleanControllerBuilder.create(it) }
                            .build(),
                        Option.createBuilder<ShowScores>()
                            .name(string(StringKey.OptionShowScoreValues))
                            .description(OptionDescription.of(string(StringKey.OptionShowScoreValuesDescription)))
                            .binding(defaultConfig.showScoreValues, { config.showScoreValues }, { write { showScoreValues = it } })
                            .controller { EnumControllerBuilder.create(it).enumClass(ShowScores::class.java).formatValue { string(it.key) } }
                            .build(),
                    ))
                    .build()
                )
                .build())
        .build()
        .generateScreen(parent)

    /**
     * Holds the most recently constructed builder; the private setter means only the init block
     * above assigns it.
     */
    companion object {
        var instance: ConfigScreenBuilder? = null
            private set
    }
}
