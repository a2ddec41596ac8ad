/*
 * Plays the mod's sidebar through a fresh ExampleHost for each test and checks the draw calls and
 * sounds that the host prints. The helpers send input lines and filter the output: sounds keeps
 * the sound lines, while texts and fills each draw one frame and keep its strings or its
 * rectangles. Settings change only through the config screen, by setting an option and saving.
 * Ticks drive the time-based rules, and a frame drawn afterwards shows their effect.
 */
package me.talrezo.scoreboardoverhaul.common.hud

import example.ExampleHost
import java.nio.file.Path
import kotlin.io.path.createDirectories
import kotlin.io.path.writeText
import net.fabricmc.fabric.api.resource.ResourceManagerHelper
import net.minecraft.client.Minecraft
import net.minecraft.server.packs.resources.ResourceManager
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class HudTest {
    @TempDir
    lateinit var gameDir: Path
    private lateinit var host: ExampleHost

    @BeforeEach
    fun startGame() {
        host = ExampleHost(gameDir)
    }

    private fun run(vararg lines: String) = lines.flatMap(host::run)
    private fun sounds(vararg lines: String) = run(*lines).filter { it.startsWith("sound") }
    /**
     * Keeps what lies between the first and the last quote of each text call, so a quote inside
     * the drawn string is kept.
     */
    private fun texts() = run("frame").filter { it.startsWith("text") }.map { it.substringAfter('"').substringBeforeLast('"') }
    private fun fills() = run("frame").filter { it.startsWith("fill") }

    /** The corners of a fill: x1, y1, x2, y2 on screen. */
    private fun corners(fill: String) = Regex("-?[0-9]+\\.[0-9]").findAll(fill).map { it.value.toFloat() }.toList()

    /** Changes an option on the settings screen and saves it, as a player would. */
    private fun set(option: String, value: String) = run("screen", "set $option = $value", "save")

    @Test
    fun `a score change shows the sidebar for showDuration seconds with one sound at the set volume`() {
        run("objective kills Kills", "score alice 5")
        assertEquals(listOf("sound minecraft:block.note_block.pling volume 1.0"), sounds("tick"))
        assertEquals(listOf("Kills", "alice", "5"), texts())

        assertEquals(emptyList<String>(), sounds("tick 159"))
        // The sidebar is still shown 160 ticks after the change, which is 8 seconds at the game's
        // 20 ticks a second, and it is gone one tick later.
        assertEquals(3, texts().size)
        run("tick")
        assertEquals(emptyList<String>(), texts())

        set("Update sound volume", "0.5")
        assertEquals(listOf("sound minecraft:block.note_block.pling volume 0.5"), sounds("score alice 6", "tick"))
        set("Always visible", "true")
        // With the sidebar always visible, a change no longer plays the sound.
        assertEquals(emptyList<String>(), sounds("score alice 7", "tick"))
    }

    @Test
    fun `a score that changes too often stops counting as an update`() {
        run("objective timer Timer")
        // One change a tick for 200 ticks gives only 5 sounds in all, because after that the score
        // counts as changing too often and its changes stop counting as updates.
        val sounds = (1..200).flatMap { sounds("score timer $it", "tick") }

        assertEquals(5, sounds.size)
        // The sidebar is hidden even though the last change was one tick ago.
        assertEquals(emptyList<String>(), texts())
        // After 20 ticks with no change, a change counts as an update again.
        assertEquals(1, sounds("tick 20", "score timer 0", "tick").size)
    }

    @Test
    fun `visibility follows enabled, F3, always visible, the key and the sidebar`() {
        run("objective kills Kills", "score alice 5", "tick")
        run("f3 on")
        assertEquals(0, texts().size)
        set("Hide on F3", "false")
        assertEquals(3, texts().size)
        run("api enabled false")
        assertEquals(0, texts().size)
        run("api enabled true", "tick 200")
        // 200 ticks after the last update, the sidebar has timed out, even with the mod enabled
        // again.
        assertEquals(0, texts().size)
        run("key down")
        assertEquals(3, texts().size)
        run("key up")
        set("Always visible", "true")
        assertEquals(3, texts().size)
        run("objective none", "tick")
        // With no sidebar objective nothing is drawn, even when the sidebar is always visible.
        assertEquals(0, texts().size)
    }

    @Test
    fun `values show by the Auto, Always and Never rules, compact or expanded`() {
        set("Always visible", "true")
        run("objective quest Quest", "score a 3", "score b 2", "score c 1", "tick")
        // Under the starting settings, the values 3, 2 and 1 are not shown.
        assertEquals(listOf("Quest", "a", "b", "c"), texts())
        set("Show score values", "Always")
        assertEquals(listOf("Quest", "a", "3", "b", "2", "c", "1"), texts())
        set("Show score values", "Auto")
        run("score c 1500", "tick")
        // Under Auto, once c holds 1500 the values are shown, c moves to the top, and 1500 is
        // compacted to 1K.
        assertEquals(listOf("Quest", "c", "1K", "a", "3", "b", "2"), texts())
        set("Compact score values", "false")
        assertEquals("1,500", texts()[2])
        set("Show score values", "Never")
        assertEquals(listOf("Quest", "c", "a", "b"), texts())
    }

    @Test
    fun `the board is as wide as its widest line within min and max width, scaled and placed on screen`() {
        set("Always visible", "true")
        run("objective kills Kills", "score bob 1", "tick")
        // 80 wide (min width) plus 4 padding each side, at the right edge; two boxes 17 high,
        // centred in 240.
        assertEquals(listOf(339f, 103f, 427f, 120f), corners(fills()[0]))
        set("Minimum width", "100")
        // The 100 minimum plus 4 padding on each side makes 108.
        assertEquals(108f, corners(fills()[0]).let { it[2] - it[0] })

        run("score ${"a".repeat(40)} 5", "tick")
        // The name is cut to fit 180 beside its value: 27 letters and an ellipsis.
        assertEquals("a".repeat(27) + "…", texts()[1])
        // The cut line fills the 180, and 4 padding on each side makes 188.
        assertEquals(188f, corners(fills()[0]).let { it[2] - it[0] })
        set("Truncate score names", "false")
        assertEquals("a".repeat(40), texts()[1])
        // Untruncated, the 40-letter name widens the board past 180, to 260 with padding.
        assertEquals(260f, corners(fills()[0]).let { it[2] - it[0] })

        set("Scale", "50")
        set("Horizontal position", "1")
        set("Vertical position", "1")
        val (x1, y1, x2) = corners(fills()[0])
        // Half of 260 wide and of 43 high, at 1% of the free space.
        assertEquals(130f, x2 - x1)
        assertEquals((427 - 130) / 100f, x1, 0.1f)
        // For example, 1% of the free height 240 - 21.5 is about 2.19, so the top of the board
        // sits there.
        assertEquals((240 - 21.5f) / 100f, y1, 0.1f)
    }

    @Test
    fun `an updated line is highlighted and flickers by its toggles while it is recent`() {
        set("Always visible", "true")
        run("objective kills Kills", "score alice 1", "tick 200", "score bob 5", "tick")
        // Only bob's line, updated one tick ago, gets the translucent white fill, because alice's
        // update is 200 ticks old.
        assertEquals(1, fills().count { it.endsWith("#40ffffff") })

        set("Highlight updated scores", "false")
        set("Flicker updated scores", "true")
        assertEquals(0, fills().count { it.endsWith("#40ffffff") })
        assertEquals(listOf("Kills", "bob", "5", "alice", "1"), texts())
        run("tick 4")
        // Four ticks later, the flicker hides bob's line and its value.
        assertEquals(listOf("Kills", "alice", "1"), texts())
        run("tick 200")
        // After 200 more ticks the update is no longer recent, and all five texts show.
        assertEquals(5, texts().size)
    }

    @Test
    fun `the matching frame entry of highest priority frames the board`() {
        val entries = gameDir.resolve("pack/assets/test/scoreboards").createDirectories()
        entries.resolve("red.json").writeText("""{"priority": 5, "matchTeamColor": "red", "frame": {"texture": "test:red"}}""")
        entries.resolve("quest.json").writeText(
            """{"priority": 10, "matchTeamName": "blues", "matchTitle": "Quest", "frame": {"texture": "test:quest"}}""")
        // The pack is loaded by handing the game a new resource manager over the pack and the
        // built-in packs.
        Minecraft.getInstance().resourceManager = ResourceManager(listOf(gameDir.resolve("pack")) + ResourceManagerHelper.packs)
        set("Always visible", "true")
        // Ticks once, then draws a frame and keeps the texture named by each blit call.
        fun textures() = run("tick", "frame").filter { it.startsWith("blit") }.map { it.split(' ')[1] }.toSet()

        run("objective kills Kills", "score alice 1")
        // With no entry matching, the mod's own frame texture and its mask are drawn.
        assertEquals(setOf("scoreboard-overhaul:textures/gui/frame.png", "scoreboard-overhaul:textures/gui/frame_mask.png"), textures())
        run("team reds red")
        assertEquals(setOf("test:red"), textures())
        run("objective quest Daily Quest", "score alice 1")
        // The title "Daily Quest" contains Quest, but the quest entry also needs team blues, so
        // the red entry still applies.
        assertEquals(setOf("test:red"), textures())
        run("team blues red")
        // Team blues coloured red matches both entries, and the quest entry's priority of 10 beats
        // 5.
        assertEquals(setOf("test:quest"), textures())
    }

    @Test
    fun `the frame colour is the manual value, else the API's colour, else the team's, else white`() {
        set("Always visible", "true")
        run("objective kills Kills", "score alice 1", "tick")
        // The mask's colour is the last word of its blit line, written as ARGB hex.
        fun maskColor() = run("frame").first { "frame_mask" in it }.substringAfterLast(' ')

        assertEquals("#ffffffff", maskColor())
        run("team reds red")
        assertEquals("#ffff5555", maskColor())
        run("api teamcolor #00ff00")
        // A colour set through the API overrides the team's, and clearing it brings back the team
        // colour.
        assertEquals("#ff00ff00", maskColor())
        run("api teamcolor none")
        assertEquals("#ffff5555", maskColor())
        set("Frame colour", "Manual")
        set("Manual frame colour", "#80123456")
        assertEquals("#80123456", maskColor())
    }

    @Test
    fun `the API's sidebar replaces the game's until it is cleared`() {
        run("objective kills Kills", "score alice 5", "tick")
        // Setting a sidebar through the API counts as an update and plays one sound.
        assertEquals(1, sounds("api scoreboard quest Quest a=7 b=5", "tick").size)
        assertEquals(listOf("Quest", "a", "7", "b", "5"), texts())
        run("api scoreboard none", "tick")
        assertEquals(listOf("Kills", "alice", "5"), texts())
    }
}
