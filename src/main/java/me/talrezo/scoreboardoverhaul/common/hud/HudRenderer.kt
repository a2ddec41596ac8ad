package me.talrezo.scoreboardoverhaul.common.hud

import kotlin.math.abs
import me.talrezo.scoreboardoverhaul.api.IDrawService
import me.talrezo.scoreboardoverhaul.api.IHudCallback
import me.talrezo.scoreboardoverhaul.api.IOptionsAccessor
import me.talrezo.scoreboardoverhaul.api.annotations.ScoreboardInternalApi
import me.talrezo.scoreboardoverhaul.common.config.ResourceFrame
import me.talrezo.scoreboardoverhaul.common.config.ScoreboardConfig
import me.talrezo.scoreboardoverhaul.common.config.ScoreboardConfig.FrameColorBehavior
import me.talrezo.scoreboardoverhaul.common.config.ScoreboardConfig.ShowScores
import net.minecraft.network.chat.Component
import net.minecraft.resources.Identifier

private const val WHITE = 0xFFFFFFFF.toInt()
private const val OPAQUE = 0xFF000000.toInt()

// Space between a score's name and its value
private const val VALUE_SPACING = 6

// A flickering line is drawn for this many ticks, then hidden for as many
private const val FLICKER_TICKS = 5

private const val ELLIPSIS = "…"

/**
 * Draws the sidebar each frame while HudState says it is visible: the title in its box above the
 * score lines in theirs, each box filled with the background colour and framed by the matched
 * resource entry. Also drives HudState once a tick.
 */
@OptIn(ScoreboardInternalApi::class)
class HudRenderer(
    private val config: ScoreboardConfig,
    private val hudState: HudState,
    private val options: IOptionsAccessor,
    private val hudCallback: IHudCallback,
) {
    fun init() {
        hudCallback.onTick(hudState::tick)
        hudCallback.onRender(::render)
    }

    private fun render(draw: IDrawService) {
        if (!hudState.isVisible) return
        val objective = hudState.objective ?: return
        val scores = hudState.scores
        val entry = hudState.entry
        val lineHeight = draw.lineHeight

        val showValues = when (config.showScoreValues) {
            ShowScores.Always -> true
            ShowScores.Never -> false
            // Values that only number the lines, each one apart from the next, are left out.
            ShowScores.Auto -> scores.size < 2 || !scores.zipWithNext().all { (a, b) -> abs(a.value - b.value) == 1 }
        }
        val values = scores.map {
            when {
                !showValues -> Component.empty()
                config.truncateScoreValues -> it.score
                else -> it.expandedScore
            }
        }
        val valueWidths = values.map { if (it.string.isEmpty()) 0 else draw.width(it) + VALUE_SPACING }

        // The widest line, at least minWidth; with truncated names, at most maxWidth.
        var width = maxOf(
            config.minWidth,
            draw.width(objective.displayName),
            scores.indices.maxOfOrNull { draw.width(scores[it].displayName) + valueWidths[it] } ?: 0,
        )
        if (config.truncateScoreNames) width = minOf(width, config.maxWidth)

        // The lines start at (0, 0); each box reaches out from them by its frame's padding.
        val titlePadding = entry.title.padding
        val padding = entry.frame.padding
        val scoresTop = lineHeight + titlePadding.bottom + padding.top
        val left = -maxOf(titlePadding.left, padding.left)
        val top = -titlePadding.top
        val right = width + maxOf(titlePadding.right, padding.right)
        val bottom = scoresTop + scores.size * lineHeight + padding.bottom

        // The position is a percentage of the free space on screen.
        val scale = config.scaleFloat
        val x = (options.screenWidth - (right - left) * scale) * config.positionX / 100f - left * scale
        val y = (options.screenHeight - (bottom - top) * scale) * config.positionY / 100f - top * scale
        draw.pushTransform(x, y, scale)

        drawBox(draw, entry.title, -titlePadding.left, top, width + titlePadding.right, lineHeight + titlePadding.bottom)
        val title = draw.fit(objective.displayName, width)
        draw.drawText(title, (width - draw.width(title)) / 2, 0, WHITE, config.textShadow)

        drawBox(draw, entry.frame, -padding.left, scoresTop - padding.top, width + padding.right, bottom)
        scores.forEachIndexed { i, score ->
            val lineY = scoresTop + i * lineHeight
            val isUpdated = hudState.isRecent(score.updatedAt)
            if (isUpdated && config.updateHighlight) {
                draw.fill(0, lineY, width, lineY + lineHeight, config.updateHighlightColor.rgb)
            }
            if (isUpdated && config.updateFlicker && (hudState.ticks / FLICKER_TICKS) % 2 == 1L) return@forEachIndexed

            draw.drawText(draw.fit(score.displayName, width - valueWidths[i]), 0, lineY, WHITE, config.textShadow)
            if (showValues) draw.drawText(values[i], width - draw.width(values[i]), lineY, WHITE, config.textShadow)
        }

        draw.popTransform()
    }

    private fun drawBox(draw: IDrawService, frame: ResourceFrame, x1: Int, y1: Int, x2: Int, y2: Int) {
        draw.fill(x1, y1, x2, y2, config.backgroundColor.rgb)
        frame.texture?.let {
            draw.drawNineSlice(Identifier.parse(it), x1, y1, x2 - x1, y2 - y1, frame.width, frame.height, frame.border.vec, WHITE)
        }
        frame.colorMask?.let {
            draw.drawNineSlice(Identifier.parse(it), x1, y1, x2 - x1, y2 - y1, frame.width, frame.height, frame.border.vec, frameColor)
        }
    }

    /**
     * Manual: the configured colour. Auto: the colour set through the API, else the team colour,
     * else white.
     */
    private val frameColor: Int
        get() = when (config.frameColorBehavior) {
            FrameColorBehavior.Manual -> config.frameColorValue.rgb
            FrameColorBehavior.Auto -> hudState.scoreboardProvider.teamColor?.let { it or OPAQUE } ?: WHITE
        }

    /**
     * The text, cut to fit maxWidth with an ellipsis when it is wider.
     */
    private fun IDrawService.fit(text: Component, maxWidth: Int): Component {
        if (width(text) <= maxWidth) return text
        var cut = text.string
        while (cut.isNotEmpty() && width(Component.literal(cut + ELLIPSIS)) > maxWidth) cut = cut.dropLast(1)
        return Component.literal(cut + ELLIPSIS).withStyle(text.style)
    }
}
