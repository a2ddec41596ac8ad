/*
 * Checks what ScoreboardAccessor reads from a game set up through ExampleHost: the sidebar
 * objective's id, name and render type, its scores in sidebar order, the player's team fields, and
 * how each objective format looks in the drawn sidebar.
 */
package me.talrezo.scoreboardoverhaul.impl

import example.ExampleHost
import java.nio.file.Path
import me.talrezo.scoreboardoverhaul.common.data.ScoreRenderType
import net.minecraft.network.chat.Component
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class ScoreboardAccessorTest {
    @TempDir
    lateinit var gameDir: Path
    private lateinit var host: ExampleHost
    private val accessor = ScoreboardAccessor()

    @BeforeEach
    fun startGame() {
        host = ExampleHost(gameDir)
    }

    private fun run(vararg lines: String) = lines.flatMap(host::run)

    @Test
    fun `the sidebar objective maps its render type and its scores in sidebar order`() {
        assertEquals(null, accessor.sidebarObjective)
        run("objective kills Kills", "score bob 2", "score alice 2", "score carol 9")
        val objective = accessor.sidebarObjective!!

        assertEquals(listOf("kills", "Kills"), listOf(objective.id, objective.displayName.string))
        // bob and alice tie at 2 and alice is listed first, so scores that tie are ordered by name
        // after the higher scores.
        assertEquals(listOf("carol", "alice", "bob"), accessor.getScoreList(objective).map { it.id })
        assertEquals(ScoreRenderType.Number(), objective.renderType)
        val renderTypes = listOf("format hearts", "format blank", "format fixed done").map {
            run(it)
            accessor.sidebarObjective!!.renderType
        }
        assertEquals(listOf(ScoreRenderType.Hearts(), ScoreRenderType.Blank, ScoreRenderType.Fixed(Component.literal("done"))), renderTypes)
    }

    @Test
    fun `the team fields are the player's team, or null without one`() {
        assertEquals(listOf(null, null, null), listOf(accessor.teamName, accessor.teamColorInt, accessor.teamColorName))
        run("team reds dark_red")
        // dark_red's colour is 0xAA0000, and its name is given in lower case.
        assertEquals(listOf("reds", 0xAA0000, "dark_red"), listOf(accessor.teamName, accessor.teamColorInt, accessor.teamColorName))
    }

    @Test
    fun `each score shows as its objective's format gives it`() {
        run("screen", "set Always visible = true", "save", "objective kills Kills", "score alice 3", "score bob 1")
        // Each frame draws the title, alice, her value, bob and his value, so indexes 2 and 4 are
        // the two values.
        fun values() = run("tick", "frame").filter { it.startsWith("text") }.map { it.substringAfter('"').substringBeforeLast('"') }
            .let { listOf(it[2], it[4]) }

        assertEquals(listOf("3", "1"), values())
        run("format hearts")
        // Hearts repeat by value: three for alice and one for bob.
        assertEquals(listOf("\u2665\u2665\u2665", "\u2665"), values())
        run("format blank")
        assertEquals(listOf("", ""), values())
        run("format fixed done")
        assertEquals(listOf("done", "done"), values())
    }
}
