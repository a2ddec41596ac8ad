/*
 * Tests the YACL screen that ConfigScreenBuilder builds over a freshly read config. It checks the
 * title, group and option order and text, the formatted defaults, and which options become
 * unavailable as others change. It also checks that saving writes both the live config and the
 * file. Each test starts from a new temporary game folder, so the config holds its defaults.
 */
package me.talrezo.scoreboardoverhaul.common.config

import dev.isxander.yacl3.api.Option
import dev.isxander.yacl3.api.YACLScreen
import dev.isxander.yacl3.api.controller.IntegerSliderControllerBuilder
import java.awt.Color
import java.nio.file.Path
import kotlin.io.path.readText
import me.talrezo.scoreboardoverhaul.common.utils.json
import net.fabricmc.loader.api.FabricLoader
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import org.slf4j.LoggerFactory

class ConfigScreenBuilderTest {
    @TempDir
    lateinit var gameDir: Path
    private lateinit var config: ScoreboardConfig
    private lateinit var screen: YACLScreen

    @BeforeEach
    fun openScreen() {
        FabricLoader.getInstance().gameDir = gameDir
        val configManager = ConfigManager(LoggerFactory.getLogger("test"))
        config = configManager.read()
        // There is no parent screen. The cast to YACLScreen lets the tests reach its options,
        // config and save.
        screen = ConfigScreenBuilder(configManager, config).create(null) as YACLScreen
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> option(name: String) = screen.options.single { it.name.string == name } as Option<T>

    /**
     * The names of the options currently available, used to check which options depend on which.
     */
    private fun available() = screen.options.filter { it.isAvailable }.map { it.name.string }.toSet()

    @Test
    fun `the screen lists every option in order with the lang file's text`() {
        val category = screen.config.categories.single()
        assertEquals("Scoreboard Overhaul", screen.title.string)
        assertEquals(listOf("Behavior", "Appearance", "Scores"), category.groups.map { it.name.string })
        assertEquals(
            listOf("Enabled", "Always visible", "Hide on F3", "Show on update", "Show duration",
                "Update sound volume", "Flicker updated scores", "Highlight updated scores",
                "Background colour", "Highlight colour", "Frame colour", "Manual frame colour",
                "Text shadow", "Scale", "Horizontal position", "Vertical position",
                "Minimum width", "Maximum width", "Truncate score names", "Compact score values",
                "Show score values"),
            screen.options.map { it.name.string })
        // Each option's pending value is formatted by its own controller, as the screen shows it.
        val values = screen.options.map { (it as Option<Any>).let { o -> o.controller.format(o.pendingValue()).string } }
        // The indices pick out Show duration, Update sound volume, Background colour, Frame
        // colour, Scale and Maximum width in the list above.
        assertEquals(listOf("8 seconds", "100%", "#80000000", "Auto", "100%", "180px"),
            listOf(values[4], values[5], values[8], values[10], values[13], values[17]))
        val maxWidth = option<Int>("Maximum width").controller as IntegerSliderControllerBuilder
        // The Maximum width slider runs from 80 to 500 pixels.
        assertEquals(listOf(80, 500), listOf(maxWidth.min, maxWidth.max))
    }

    @Test
    fun `availability follows always visible, show on update, highlight and frame colour behaviour`() {
        // Frame colour starts at Auto, so the manual colour option is unavailable until Manual is
        // chosen.
        assertEquals(false, "Manual frame colour" in available())
        assertEquals(true, "Show duration" in available())

        // requestSet changes only the pending value. Availability follows pending values without a
        // save.
        option<Boolean>("Always visible").requestSet(true)
        // Always visible disables both Show on update and Show duration, and clearing it restores
        // both.
        assertEquals(false, "Show on update" in available() || "Show duration" in available())
        option<Boolean>("Always visible").requestSet(false)
        assertEquals(true, "Show on update" in available() && "Show duration" in available())

        option<Boolean>("Show on update").requestSet(false)
        // Turning Show on update off disables Show duration, while Show on update itself stays
        // available.
        assertEquals(listOf(true, false), listOf("Show on update" in available(), "Show duration" in available()))

        option<Boolean>("Highlight updated scores").requestSet(false)
        assertEquals(false, "Highlight colour" in available())
        // Choosing Manual makes the manual colour available.
        option<ScoreboardConfig.FrameColorBehavior>("Frame colour").requestSet(ScoreboardConfig.FrameColorBehavior.Manual)
        assertEquals(true, "Manual frame colour" in available())
    }

    @Test
    fun `saving writes the changed values to the file and the live config`() {
        option<Int>("Scale").requestSet(50)
        option<Color>("Background colour").requestSet(Color(0x10, 0x20, 0x30, 0x40))
        option<Boolean>("Highlight updated scores").requestSet(false)

        // save applies the pending values to the live config and writes the file.
        screen.save()

        assertEquals(50, config.scale)
        assertEquals(false, config.updateHighlight)
        // Highlight colour stays unavailable after saving, since its availability depends on the
        // saved highlight setting.
        assertEquals(false, option<Color>("Highlight colour").isAvailable)
        val file = gameDir.resolve("config/scoreboard-overhaul.json").readText()
        assertEquals(json.encodeToString(ScoreboardConfig.serializer(), config), file)
        // The colour with red 0x10, green 0x20, blue 0x30 and alpha 0x40 is written alpha first,
        // as #40102030.
        assertEquals(true, "\"#40102030\"" in file)
    }
}
