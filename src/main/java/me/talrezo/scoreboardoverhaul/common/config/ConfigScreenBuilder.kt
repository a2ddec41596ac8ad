/*
 * Builds the in-game scoreboard settings screen with the YetAnotherConfigLib API, turning each
 * ScoreboardConfig property into an option. Each option's binding reads its current value from the
 * config passed in and resets to the value on a freshly built ScoreboardConfig. On save, the
 * binding mutates the ConfigManager.instance config and writes it through configManager. Options
 * that others depend on are fields built once per builder, while the rest are created inside
 * create on each call. Listeners on the controlling options recompute the availability of
 * dependent options, reading pending values before stored ones.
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

class ConfigScreenBuilder(
    private val configManager: ConfigManager,
    private val config: ScoreboardConfig,
) {
    companion object {
        /**
         * Set only from init, so it holds the most recently constructed builder, or null before
         * any builder exists.
         */
        var instance: ConfigScreenBuilder? = null
            private set
    }

    init {
        instance = this
    }

    /**
     * Supplies the reset-to-default value for every binding except frame colour behaviour; these
     * are whatever a new ScoreboardConfig starts with.
     */
    private val defaultConfig = ScoreboardConfig()

    /**
     * Wraps a generated key in a translatable component and forwards args as format arguments,
     * e.g. FormatSeconds with 5 for the duration slider label.
     */
    private fun string(str: StringKey, vararg args: Any): Component =
        Component.translatable(str.key, *args)

    /**
     * Save path shared by every binding: the lambda mutates the object held by
     * ConfigManager.instance, then that same object is persisted through configManager.write. The
     * !! throws if ConfigManager.instance has not been set.
     */
    private fun write(update: (ScoreboardConfig) -> Unit) {
        ConfigManager.instance!!.apply {
            update(this)
            configManager.write(this)
        }
    }

    /**
     * Takes a nullable option so the availability getters can run while fields are still being
     * initialised, when options declared further down are still null at runtime. A null result
     * makes callers fall back to the stored config value.
     */
    private fun<T> pending(option: Option<T>?) = option?.pendingValue()

    /**
     * Show-on-update is usable only while always-visible is off, judged from the pending toggle
     * when it exists. For example, a pending always-visible of true gives false here.
     */
    private val optionShowOnUpdateAvailable: Boolean
        get() {
            return !(pending(optionAlwaysVisible) ?: config.isAlwaysVisible)
        }

    /**
     * Duration needs both conditions: always-visible off and show-on-update on. For example,
     * always-visible false with a pending show-on-update of false yields false.
     */
    private val optionShowDurationAvailable: Boolean
        get() {
            return optionShowOnUpdateAvailable && (
                pending(optionShowOnUpdate) ?: config.showOnUpdate
            )
        }

    /**
     * Two options depend on this one, so its listener refreshes the availability of both
     * show-on-update and show-duration whenever its pending value changes.
     */
    private val optionAlwaysVisible: Option<Boolean> = run {
        Option.createBuilder<Boolean>()
            .name(string(StringKey.OptionIsAlwaysVisible))
            .description(OptionDescription.of(string(StringKey.OptionIsAlwaysVisibleDescription)))
            .binding(defaultConfig.isAlwaysVisible, config::isAlwaysVisible) { write { sidebarConfig -> sidebarConfig.isAlwaysVisible = it } }
            .controller { BooleanControllerBuilder.create(it) }
            .addListener { _, _ ->
                optionShowOnUpdate?.setAvailable(optionShowOnUpdateAvailable)
                // Duration must be rechecked here too, because turning always-visible on disables
                // it even though show-on-update itself has not changed.
                optionShowDuration?.setAvailable(optionShowDurationAvailable)
            }
            .build()
    }

    /**
     * Independent toggle with no listener and no availability rule; its value is only stored.
     */
    private val optionHideOnF3: Option<Boolean> = run {
        Option.createBuilder<Boolean>()
            .name(string(StringKey.OptionHideOnF3))
            .description(OptionDescription.of(string(StringKey.OptionHideOnF3Description)))
            .binding(defaultConfig.hideOnF3, config::hideOnF3) { write { sidebarConfig -> sidebarConfig.hideOnF3 = it } }
            .controller { BooleanControllerBuilder.create(it) }
            .build()
    }

    /**
     * Declared after optionAlwaysVisible, so its initial availability already sees that option.
     * Its own listener refreshes only duration, the one option that depends on it.
     */
    private val optionShowOnUpdate: Option<Boolean> = run {
        Option.createBuilder<Boolean>()
            .name(string(StringKey.OptionShowOnUpdate))
            .description(OptionDescription.of(string(StringKey.OptionShowOnUpdateDescription)))
            .binding(defaultConfig.showOnUpdate, config::showOnUpdate) { write { sidebarConfig -> sidebarConfig.showOnUpdate = it } }
            .controller { BooleanControllerBuilder.create(it) }
            .addListener { _, _ ->
                optionShowDuration?.setAvailable(optionShowDurationAvailable)
            }
            .available(optionShowOnUpdateAvailable)
            .build()
    }

    /**
     * Initial availability is computed at construction from the two options above; later changes
     * arrive only through their listeners.
     */
    private val optionShowDuration: Option<Int> = run {
        Option.createBuilder<Int>()
            .name(string(StringKey.OptionShowDuration))
            .description(OptionDescription.of(string(StringKey.OptionShowDurationDescription)))
            .binding(defaultConfig.showDuration, config::showDuration) { write { sidebarConfig -> sidebarConfig.showDuration = it } }
            .controller {
                // Whole seconds from 1 to 60, labelled through the FormatSeconds translation with
                // the number passed as its argument.
                IntegerSliderControllerBuilder.create(it)
                    .formatValue { value -> string(StringKey.FormatSeconds, value) }
                    .range(1, 60)
                    .step(1)
            }
            .available(optionShowDurationAvailable)
            .build()
    }

    // Built anew on every access
    private val optionShowVolume: Option<Float>
        get() = Option.createBuilder<Float>()
            .name(string(StringKey.OptionShowVolume))
            .description(OptionDescription.of(string(StringKey.OptionShowVolumeDescription)))
            .binding(defaultConfig.showVolume, config::showVolume) { write { sidebarConfig -> sidebarConfig.showVolume = it } }
            .controller {
                // Stored as a fraction but shown as a whole percentage: 0.75 becomes "75%", and
                // the 1.5 upper bound shows as "150%". Each 0.01 step moves the label by one
                // percent.
                FloatSliderControllerBuilder.create(it)
                    .formatValue { value -> Component.literal("${"%.0f".format(value * 100f)}%") }
                    .range(0f, 1.5f)
                    .step(0.01f)
            }
            .build()

    /**
     * Independent toggle with no listener and no availability rule.
     */
    private val optionUpdateFlicker: Option<Boolean> = run {
        Option.createBuilder<Boolean>()
            .name(string(StringKey.OptionUpdateFlicker))
            .description(OptionDescription.of(string(StringKey.OptionUpdateFlickerDescription)))
            .binding(defaultConfig.updateFlicker, config::updateFlicker) { write { sidebarConfig -> sidebarConfig.updateFlicker = it } }
            .controller { BooleanControllerBuilder.create(it) }
            .build()
    }

    /**
     * Drives the highlight colour's availability in two places: while editing, through the
     * listener using the pending value, and after saving, through the binding setter using the
     * saved value.
     */
    private val optionUpdateHighlight: Option<Boolean> = run {
        Option.createBuilder<Boolean>()
            .name(string(StringKey.OptionUpdateHighlight))
            .description(OptionDescription.of(string(StringKey.OptionUpdateHighlightDescription)))
            .binding(defaultConfig.updateHighlight, config::updateHighlight) {
                write { sidebarConfig -> sidebarConfig.updateHighlight = it }
                // The setter runs only after construction has finished, when optionHighlightColor
                // is set, so it is called here without the null check the listener below uses.
                optionHighlightColor.setAvailable(it)
            }
            .controller { BooleanControllerBuilder.create(it) }
            .addListener { it, _ ->
                optionHighlightColor?.setAvailable(it.pendingValue())
            }
            .build()
    }

    /**
     * Colour picker that accepts an alpha channel in addition to RGB.
     */
    private val optionBackgroundColor: Option<Color> = run {
        Option.createBuilder<Color>()
            .name(string(StringKey.OptionBackgroundColor))
            .description(OptionDescription.of(string(StringKey.OptionBackgroundColorDescription)))
            .binding(defaultConfig.backgroundColor, config::backgroundColor) { write { sidebarConfig -> sidebarConfig.backgroundColor = it } }
            .controller { option ->
                ColorControllerBuilder.create(option)
                    .allowAlpha(true)
            }
            .build()
    }

    /**
     * Starts enabled or disabled from the stored updateHighlight flag rather than a pending value,
     * since no edits exist yet when this field is built.
     */
    private val optionHighlightColor: Option<Color> = run {
        Option.createBuilder<Color>()
            .name(string(StringKey.OptionUpdateHighlightColor))
            .description(OptionDescription.of(string(StringKey.OptionUpdateHighlightColorDescription)))
            .binding(defaultConfig.updateHighlightColor, config::updateHighlightColor) { write { sidebarConfig -> sidebarConfig.updateHighlightColor = it } }
            .controller { option ->
                ColorControllerBuilder.create(option)
                    .allowAlpha(true)
            }
            .available(config.updateHighlight)
            .build()
    }

    /**
     * The reset value here is the literal Auto rather than the value from defaultConfig, and each
     * constant is labelled through its own key. The listener enables the frame colour value only
     * when the pending choice is Manual, so switching to Auto greys it out immediately.
     */
    private val optionFrameColorBehavior: Option<ScoreboardConfig.FrameColorBehavior> = run {
        Option.createBuilder<ScoreboardConfig.FrameColorBehavior>()
            .name(string(StringKey.OptionFrameColorBehavior))
            .description(OptionDescription.of(string(StringKey.OptionFrameColorBehaviorDescription)))
            .binding(ScoreboardConfig.FrameColorBehavior.Auto, config::frameColorBehavior) { write { sidebarConfig -> sidebarConfig.frameColorBehavior = it } }
            .controller { option ->
                EnumControllerBuilder.create(option)
                    .enumClass(ScoreboardConfig.FrameColorBehavior::class.java)
                    .formatValue { string(it.key) }
            }
            .addListener { it, _ ->
                optionFrameColorValue?.setAvailable(it.pendingValue() == ScoreboardConfig.FrameColorBehavior.Manual)
            }
            .build()
    }

    /**
     * Declared after the behaviour option, which is why that option's listener reaches it with a
     * null check. Its starting availability applies the same Manual check, but against the stored
     * config.
     */
    private val optionFrameColorValue: Option<Color> = run {
        Option.createBuilder<Color>()
            .name(string(StringKey.OptionFrameColorValue))
            .description(OptionDescription.of(string(StringKey.OptionFrameColorValueDescription)))
            .binding(defaultConfig.frameColorValue, config::frameColorValue) { write { sidebarConfig -> sidebarConfig.frameColorValue = it } }
            .controller { option ->
                ColorControllerBuilder.create(option)
                    .allowAlpha(true)
            }
            .available(config.frameColorBehavior == ScoreboardConfig.FrameColorBehavior.Manual)
            .build()
    }

    /**
     * Builds the options nothing else depends on as fresh locals on each call. It combines them
     * with the field options, which are built once per builder and reused by every call. The
     * generated screen returns to parent, which may be null.
     */
    fun create(parent: Screen?): Screen {
        // Master switch with a coloured boolean controller and no description; it sits alone at
        // the top of the category, outside any group.
        val optionEnabled = Option.createBuilder<Boolean>()
            .name(string(StringKey.OptionIsEnabled))
            .binding(defaultConfig.isEnabled, config::isEnabled) { write { sidebarConfig -> sidebarConfig.isEnabled = it } }
            .controller { BooleanControllerBuilder.create(it).coloured(true) }
            .build()

        // Independent toggle stored straight into textShadow.
        val optionTextShadow: Option<Boolean> = Option.createBuilder<Boolean>()
            .name(string(StringKey.OptionTextShadow))
            .description(OptionDescription.of(string(StringKey.OptionTextShadowDescription)))
            .binding(defaultConfig.textShadow, config::textShadow) { write { sidebarConfig -> sidebarConfig.textShadow = it } }
            .controller { BooleanControllerBuilder.create(it) }
            .build()

        // Scale as a whole percentage from 1 to 100, with no description attached.
        val optionScale: Option<Int> = Option.createBuilder<Int>()
            .name(string(StringKey.OptionScale))
            .binding(defaultConfig.scale, config::scale) { write { sidebarConfig -> sidebarConfig.scale = it } }
            .controller {
                // The "%02d" format pads to two digits, so 5 shows as "05%" while 100 shows as
                // "100%".
                IntegerSliderControllerBuilder.create(it)
                    .formatValue { value ->
                        Component.literal("${"%02d".format(value)}%")
                    }
                    .range(1, 100)
                    .step(1)
            }
            .build()

        // Uses the same 1 to 100 percent slider and label format as scale, here for the horizontal
        // position.
        val optionPositionX: Option<Int> = Option.createBuilder<Int>()
            .name(string(StringKey.OptionPositionX))
            .description(OptionDescription.of(string(StringKey.OptionPositionXDescription)))
            .binding(defaultConfig.positionX, config::positionX) { write { sidebarConfig -> sidebarConfig.positionX = it } }
            .controller {
                IntegerSliderControllerBuilder.create(it)
                    .formatValue { value ->
                        Component.literal("${"%02d".format(value)}%")
                    }
                    .range(1, 100)
                    .step(1)
            }
            .build()

        // Vertical counterpart of positionX, with the same range, step and formatting.
        val optionPositionY: Option<Int> = Option.createBuilder<Int>()
            .name(string(StringKey.OptionPositionY))
            .description(OptionDescription.of(string(StringKey.OptionPositionYDescription)))
            .binding(defaultConfig.positionY, config::positionY) { write { sidebarConfig -> sidebarConfig.positionY = it } }
            .controller {
                IntegerSliderControllerBuilder.create(it)
                    .formatValue { value ->
                        Component.literal("${"%02d".format(value)}%")
                    }
                    .range(1, 100)
                    .step(1)
            }
            .build()

        // Minimum width in pixels from 0 to 500, labelled as a plain number with a px suffix, e.g.
        // "120px".
        val optionMinWidth: Option<Int> = Option.createBuilder<Int>()
            .name(string(StringKey.OptionMinWidth))
            .description(OptionDescription.of(string(StringKey.OptionMinWidthDescription)))
            .binding(defaultConfig.minWidth, config::minWidth) { write { sidebarConfig -> sidebarConfig.minWidth = it } }
            .controller {
                IntegerSliderControllerBuilder.create(it)
                    .formatValue { value -> Component.literal("%dpx".format(value)) }
                    .range(0, 500)
                    .step(1)
            }
            .build()

        // Maximum width starts at 80 px instead of 0 but shares the 500 px ceiling; no listener
        // links it to the minimum width slider.
        val optionMaxWidth: Option<Int> = Option.createBuilder<Int>()
            .name(string(StringKey.OptionMaxWidth))
            .description(OptionDescription.of(string(StringKey.OptionMaxWidthDescription)))
            .binding(defaultConfig.maxWidth, config::maxWidth) { write { sidebarConfig -> sidebarConfig.maxWidth = it } }
            .controller {
                IntegerSliderControllerBuilder.create(it)
                    .formatValue { value -> Component.literal("%dpx".format(value)) }
                    .range(80, 500)
                    .step(1)
            }
            .build()

        // Independent toggle stored straight into truncateScoreNames.
        val optionTruncateScoreNames: Option<Boolean> = Option.createBuilder<Boolean>()
            .name(string(StringKey.OptionTruncateScoreNames))
            .description(OptionDescription.of(string(StringKey.OptionTruncateScoreNamesDescription)))
            .binding(defaultConfig.truncateScoreNames, config::truncateScoreNames) { write { sidebarConfig -> sidebarConfig.truncateScoreNames = it } }
            .controller { BooleanControllerBuilder.create(it) }
            .build()

        // Independent toggle stored straight into truncateScoreValues.
        val optionTruncateScoreValues: Option<Boolean> = Option.createBuilder<Boolean>()
            .name(string(StringKey.OptionTruncateScoreValues))
            .description(OptionDescription.of(string(StringKey.OptionTruncateScoreValuesDescription)))
            .binding(defaultConfig.truncateScoreValues, config::truncateScoreValues) { write { sidebarConfig -> sidebarConfig.truncateScoreValues = it } }
            .controller { BooleanControllerBuilder.create(it) }
            .build()

        // Enum choice where each constant is labelled through its own key, in the same way as
        // frame colour behaviour.
        val optionShowScoreValues: Option<ScoreboardConfig.ShowScores> = Option.createBuilder<ScoreboardConfig.ShowScores>()
            .name(string(StringKey.OptionShowScoreValues))
            .description(OptionDescription.of(string(StringKey.OptionShowScoreValuesDescription)))
            .binding(defaultConfig.showScoreValues, config::showScoreValues) { write { sidebarConfig -> sidebarConfig.showScoreValues = it } }
            .controller { option ->
                EnumControllerBuilder.create(option)
                    .enumClass(ScoreboardConfig.ShowScores::class.java)
                    .formatValue { string(it.key) }
            }
            .build()

        // One category named by the title key holds the enabled switch first, then the behaviour,
        // appearance and scores groups. The order inside each list is the order the options appear
        // on screen.
        return YetAnotherConfigLib.createBuilder()
            .title(string(StringKey.Title))
            .category(ConfigCategory.createBuilder()
                .name(string(StringKey.Title))
                .options(listOf(optionEnabled))
                .group(OptionGroup.createBuilder()
                    .name(string(StringKey.GroupBehavior))
                    .options(listOf(
                        optionAlwaysVisible,
                        optionHideOnF3,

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

                        optionTextShadow,
                        optionScale,
                        optionPositionX,
                        optionPositionY,
                    ))
                    .build()
                )
                .group(OptionGroup.createBuilder()
                    .name(string(StringKey.GroupScores))
                    .options(listOf(
                        optionMinWidth,
                        optionMaxWidth,
                        optionTruncateScoreNames,
                        optionTruncateScoreValues,
                        optionShowScoreValues,
                    ))
                    .build()
                )
                .build()
            )
            .build()
            .generateScreen(parent)
    }
}
