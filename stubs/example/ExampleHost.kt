// Example host: a stand-in for Fabric and the game around this mod (neither is served by any
// registry here). It reads fabric.mod.json, runs the client entrypoint as Fabric would, then
// plays the game from lines on standard input and prints what the mod does: each frame's draw
// calls, each sound, and the settings screen's options. The game directory is -DgameDir.
package example

import dev.isxander.yacl3.api.Option
import dev.isxander.yacl3.api.YACLScreen
import java.awt.Color
import java.nio.file.Path
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import me.talrezo.scoreboardoverhaul.api.ScoreboardApi
import me.talrezo.scoreboardoverhaul.api.data.ObjectiveInfo
import me.talrezo.scoreboardoverhaul.api.data.ScoreInfo
import net.fabricmc.api.ClientModInitializer
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback
import net.fabricmc.fabric.api.resource.ResourceManagerHelper
import net.fabricmc.loader.api.FabricLoader
import net.fabricmc.loader.api.ModContainer
import net.minecraft.ChatFormatting
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.multiplayer.ClientLevel
import net.minecraft.client.player.LocalPlayer
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.numbers.BlankFormat
import net.minecraft.network.chat.numbers.FixedFormat
import net.minecraft.server.packs.resources.ResourceManager
import net.minecraft.world.scores.DisplaySlot
import net.minecraft.world.scores.PlayerTeam
import net.minecraft.world.scores.criteria.ObjectiveCriteria.RenderType

fun main() {
    val host = ExampleHost(FabricLoader.getInstance().gameDir)
    generateSequence(::readLine).forEach { line -> host.run(line).forEach(::println) }
}

/** Starts a new game in gameDir with the mod loaded; run() plays one input line. */
class ExampleHost(gameDir: Path) {
    private val client = Minecraft()
    private val scoreboard = ClientLevel().also { client.level = it }.scoreboard
    private val player = LocalPlayer("Player").also { client.player = it }
    private var screen: YACLScreen? = null

    init {
        HudRenderCallback.EVENT.listeners.clear()
        ClientTickEvents.END_CLIENT_TICK.listeners.clear()
        KeyBindingHelper.keyMappings.clear()
        ResourceManagerHelper.packs.clear()
        Minecraft.current = client
        val loader = FabricLoader.getInstance()
        loader.gameDir = gameDir
        loader.mods.clear()

        // Fabric: the mod's metadata, then its client entrypoints; a Kotlin object is its INSTANCE.
        val metadataUrl = javaClass.classLoader.getResource("fabric.mod.json")!!
        val metadata = Json.parseToJsonElement(metadataUrl.readText()).jsonObject
        loader.mods += ModContainer(metadata["id"]!!.jsonPrimitive.content, Path.of(metadataUrl.toURI()).parent)
        for (entrypoint in metadata["entrypoints"]!!.jsonObject["client"]!!.jsonArray) {
            // The entrypoint's adapter field is ignored here, and an INSTANCE field is used
            // whenever one exists; Fabric picks the language adapter from that field, and its
            // default adapter calls the constructor.
            val type = Class.forName(((entrypoint as? JsonObject)?.get("value") ?: entrypoint).jsonPrimitive.content)
            val initializer = type.fields.find { it.name == "INSTANCE" }?.get(null) ?: type.getDeclaredConstructor().newInstance()
            (initializer as ClientModInitializer).onInitializeClient()
        }

        // The game loads resources after the mods start: the mods' own, then the built-in packs.
        client.resourceManager = ResourceManager(loader.mods.map { it.rootPath } + ResourceManagerHelper.packs)
    }

    fun run(line: String): List<String> {
        val words = line.trim().split(Regex("\\s+"))
        val out = mutableListOf("> $line")
        try {
            out += command(words.first(), words.drop(1))
        } catch (e: Exception) {
            out += "error: ${e.message ?: e}"
        }
        out += client.soundManager.played.map { "sound ${it.sound.location} volume ${it.volume}" }
        client.soundManager.played.clear()
        return out
    }

    private fun command(name: String, args: List<String>): List<String> {
        val sidebar = scoreboard.getDisplayObjective(DisplaySlot.SIDEBAR)
        val api = ScoreboardApi.INSTANCE!!
        when (name) {
            "" -> {}
            "objective" -> scoreboard.setDisplayObjective(DisplaySlot.SIDEBAR, if (args == listOf("none")) null else
                scoreboard.addObjective(args[0], Component.literal(args.drop(1).joinToString(" ")), RenderType.INTEGER, null))
            "format" -> {
                sidebar!!.renderType = if (args[0] == "hearts") RenderType.HEARTS else RenderType.INTEGER
                sidebar.numberFormat = when (args[0]) {
                    "number", "hearts" -> null
                    "blank" -> BlankFormat
                    "fixed" -> FixedFormat(Component.literal(args.drop(1).joinToString(" ")))
                    else -> error("unknown format ${args[0]}")
                }
            }
            "score" -> scoreboard.setScore(args[0], sidebar!!, args[1].toInt())
            "reset" -> scoreboard.resetScore(args[0], sidebar!!)
            "team" -> player.team = if (args == listOf("none")) null else PlayerTeam(args[0], ChatFormatting.valueOf(args[1].uppercase()))
            "tick" -> repeat(args.firstOrNull()?.toInt() ?: 1) {
                // A tick here fires only the END_CLIENT_TICK listeners; the game also fires
                // START_CLIENT_TICK at the start of each tick and runs the tick between the two.
                ClientTickEvents.END_CLIENT_TICK.listeners.forEach { it.onEndTick(client) }
            }
            "frame" -> {
                val graphics = GuiGraphics()
                // The partial tick passed is always 0, whereas the game passes how far the frame
                // lies between ticks.
                HudRenderCallback.EVENT.listeners.forEach { it.onHudRender(graphics, 0f) }
                return graphics.calls.ifEmpty { listOf("(nothing drawn)") }
            }
            "key" -> KeyBindingHelper.keyMappings.forEach { it.isDown = onOff(args[0], "down", "up") }
            "f3" -> if (client.debugOverlay.showDebugScreen() != onOff(args[0], "on", "off")) client.debugOverlay.toggleOverlay()
            "api" -> when (args[0]) {
                "enabled" -> api.config.isEnabled = args[1].toBooleanStrict()
                "scoreboard" -> if (args[1] == "none") api.setScoreboard(null, null) else api.setScoreboard(
                    ObjectiveInfo(args[1], Component.literal(args[2])),
                    args.drop(3).map { it.split('=') }.map { (holder, value) ->
                        ScoreInfo(holder, Component.literal(holder), value.toInt(), Component.literal(value))
                    },
                )
                "teamcolor" -> api.setAutoTeamColor(if (args[1] == "none") null else args[1].removePrefix("#").toInt(16))
                else -> error("unknown api command ${args[0]}")
            }
            "screen" -> {
                screen = api.buildConfigScreen(null) as YACLScreen
                return options()
            }
            "set" -> {
                val (optionName, text) = args.joinToString(" ").split('=').map { it.trim() }
                @Suppress("UNCHECKED_CAST")
                val option = screen!!.options.find { it.name.string == optionName } as Option<Any>? ?: error("no option $optionName")
                check(option.isAvailable) { "$optionName is unavailable" }
                option.requestSet(parse(option.pendingValue(), text))
                return options()
            }
            "save" -> screen!!.save()
            else -> error("unknown command $name")
        }
        return emptyList()
    }

    private fun options() = screen!!.options.map {
        @Suppress("UNCHECKED_CAST")
        val option = it as Option<Any>
        "${option.name.string} = ${option.controller.format(option.pendingValue()).string}" +
            if (option.isAvailable) "" else " (unavailable)"
    }

    private fun parse(current: Any, text: String): Any = when (current) {
        is Boolean -> text.toBooleanStrict()
        is Int -> text.toInt()
        is Float -> text.toFloat()
        is Color -> text.removePrefix("#").let { Color(it.toUInt(16).toInt(), it.length == 8) }
        is Enum<*> -> current.declaringJavaClass.enumConstants.first { it.name.equals(text, ignoreCase = true) }
        else -> error("cannot set a ${current.javaClass.simpleName}")
    }

    private fun onOff(word: String, on: String, off: String) = when (word) {
        on -> true
        off -> false
        else -> error("expected $on or $off")
    }
}
