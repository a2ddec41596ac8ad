/*
 * Forwards the public API's calls into the HUD: sidebar and frame colour overrides go to the
 * ScoreboardProvider that HudState reads on each tick, and the config screen is built over the
 * same config object the HUD reads. A change made through any of these methods shows on the next
 * tick or frame, with no restart.
 */
package me.talrezo.scoreboardoverhaul.common

import me.talrezo.scoreboardoverhaul.api.IScoreboardApi
import me.talrezo.scoreboardoverhaul.api.ScoreboardApi
import me.talrezo.scoreboardoverhaul.api.annotations.ScoreboardInternalApi
import me.talrezo.scoreboardoverhaul.api.data.ObjectiveInfo
import me.talrezo.scoreboardoverhaul.api.data.ScoreInfo
import me.talrezo.scoreboardoverhaul.common.config.ConfigManager
import me.talrezo.scoreboardoverhaul.common.config.ConfigScreenBuilder
import me.talrezo.scoreboardoverhaul.common.config.ScoreboardConfig
import me.talrezo.scoreboardoverhaul.common.hud.ScoreboardProvider
import net.minecraft.client.gui.screens.Screen
import org.slf4j.LoggerFactory

/**
 * The public API, published through ScoreboardApi.INSTANCE by init(). Its config is the live
 * config that the HUD reads.
 */
class ScoreboardApiImpl(
    override val config: ScoreboardConfig,
    private val scoreboardProvider: ScoreboardProvider,
) : IScoreboardApi {
    private val log = LoggerFactory.getLogger(javaClass)

    @OptIn(ScoreboardInternalApi::class)
    fun init() {
        // Code that reads ScoreboardApi.INSTANCE sees this object only once this call has run.
        ScoreboardApi.set(this)
    }

    override fun setScoreboard(objective: ObjectiveInfo?, scores: List<ScoreInfo>?) {
        // This takes effect on the next tick, when HudState reads the provider's objective and
        // scores.
        scoreboardProvider.setScoreboard(objective, scores)
    }

    override fun setAutoTeamColor(color: Int?) {
        // A null clears the override, so the frame colour in Auto mode falls back to the player's
        // team colour.
        scoreboardProvider.autoTeamColor = color
    }

    /**
     * Each call builds a fresh ConfigManager with this class's logger. The screen edits this same
     * config object, so a save reaches the HUD at once.
     */
    override fun buildConfigScreen(parent: Screen?): Screen? =
        ConfigScreenBuilder(ConfigManager(log), config).create(parent)
}
