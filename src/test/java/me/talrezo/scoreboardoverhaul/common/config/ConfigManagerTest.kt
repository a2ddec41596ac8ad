/*
 * Tests ConfigManager.read against a file in a temporary game folder. A missing file yields the
 * defaults and writes them, a partial file keeps its values and fills in the rest, and a malformed
 * file is overwritten with the defaults. Each test first points FabricLoader's game folder at the
 * temporary directory.
 */
package me.talrezo.scoreboardoverhaul.common.config

import java.awt.Color
import java.nio.file.Path
import kotlin.io.path.createDirectories
import kotlin.io.path.readText
import kotlin.io.path.writeText
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import me.talrezo.scoreboardoverhaul.common.utils.json
import net.fabricmc.loader.api.FabricLoader
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import org.slf4j.LoggerFactory

class ConfigManagerTest {
    @TempDir
    lateinit var gameDir: Path
    private val file get() = gameDir.resolve("config/scoreboard-overhaul.json")
    private fun read() = ConfigManager(LoggerFactory.getLogger("test")).read()

    @BeforeEach
    fun useTempGameDir() {
        // This must run before read, since the config path is resolved under the game folder.
        FabricLoader.getInstance().gameDir = gameDir
    }

    @Test
    fun `a missing file gives the defaults and writes every field into a new config folder`() {
        val config = read()

        // read also stores the config it returns as the shared ConfigManager.instance.
        assertSame(config, ConfigManager.instance)
        val written = json.parseToJsonElement(file.readText()).jsonObject
        assertEquals(json.encodeToJsonElement(ScoreboardConfig.serializer(), ScoreboardConfig()), written)
        // The defaults write 21 fields, one for each of the 21 options the config screen lists.
        assertEquals(21, written.size)
        // Colours are written as hex with the alpha first (#AARRGGBB), so 0x80 alpha over black
        // gives #80000000.
        assertEquals("#80000000", written["backgroundColor"]!!.jsonPrimitive.content)
        assertEquals("#40ffffff", written["updateHighlightColor"]!!.jsonPrimitive.content)
    }

    @Test
    fun `a saved file reads back its values, missing fields take defaults`() {
        file.parent.createDirectories()
        // The colours use three lengths. Six digits give an opaque colour, and eight put the alpha
        // first. The four digits of #8f00 each double, giving alpha 0x88, red 0xff, green 0 and
        // blue 0.
        file.writeText("""{"scale": 50, "hideOnF3": false, "frameColorValue": "#ff0000",
            "backgroundColor": "#20112233", "showScoreValues": "Never", "frameColorBehavior": "Manual",
            "updateHighlightColor": "#8f00"}""")

        val config = read()

        assertEquals(50, config.scale)
        assertEquals(false, config.hideOnF3)
        assertEquals(Color(255, 0, 0, 255), config.frameColorValue)
        assertEquals(Color(0x11, 0x22, 0x33, 0x20), config.backgroundColor)
        assertEquals(Color(0xff, 0, 0, 0x88), config.updateHighlightColor)
        assertEquals(ScoreboardConfig.ShowScores.Never, config.showScoreValues)
        assertEquals(ScoreboardConfig.FrameColorBehavior.Manual, config.frameColorBehavior)
        // showDuration is absent from the file, so it takes its default of 8.
        assertEquals(8, config.showDuration)
        // Reading rewrites the file in full form, so the six-digit red comes back with an ff
        // alpha.
        assertEquals("#ffff0000", json.parseToJsonElement(file.readText()).jsonObject["frameColorValue"]!!.jsonPrimitive.content)
    }

    @Test
    fun `a malformed file is replaced by the defaults`() {
        file.parent.createDirectories()
        file.writeText("{ \"scale\": ")

        val config = read()

        assertEquals(100, config.scale)
        // The whole file must equal the defaults encoded with the shared json settings, byte for
        // byte.
        assertEquals(json.encodeToString(ScoreboardConfig.serializer(), ScoreboardConfig()), file.readText())
    }
}
