package me.talrezo.scoreboardoverhaul.common.hud

import java.time.Duration
import java.time.Instant
import kotlinx.serialization.json.decodeFromStream
import me.talrezo.scoreboardoverhaul.api.IKeyBinding
import me.talrezo.scoreboardoverhaul.api.IKeyBindingManager
import me.talrezo.scoreboardoverhaul.api.IOptionsAccessor
import me.talrezo.scoreboardoverhaul.api.IResourceManager
import me.talrezo.scoreboardoverhaul.api.IScoreboardAccessor
import me.talrezo.scoreboardoverhaul.api.ISoundManager
import me.talrezo.scoreboardoverhaul.api.KeyCode
import me.talrezo.scoreboardoverhaul.api.annotations.ScoreboardInternalApi
import me.talrezo.scoreboardoverhaul.api.data.ObjectiveInfo
import me.talrezo.scoreboardoverhaul.api.data.ScoreInfo
import me.talrezo.scoreboardoverhaul.common.config.ResourceEntry
import me.talrezo.scoreboardoverhaul.common.config.ScoreboardConfig
import me.talrezo.scoreboardoverhaul.common.utils.FrequencySampler
import me.talrezo.scoreboardoverhaul.common.utils.json
import me.talrezo.scoreboardoverhaul.generated.StringKey

// A score that changed in more than a quarter of the last 20 ticks, such as a timer, is not an
// update.
private const val FREQUENCY_BUFFER_SIZE = 20
private const val FREQUENCY_THRESHOLD = 0.25f

private const val TICK_MILLIS = 50L

// Frame entries are the JSON files under assets/<namespace>/scoreboards/ in the resource packs.
private const val ENTRY_PATH = "scoreboards"

/**
 * The HUD's state, advanced once a client tick: the sidebar shown, when each of its scores last
 * changed, whether it is visible, and which frame entry applies. The config is read where each
 * setting takes effect, so a saved change applies at once.
 */
@OptIn(ScoreboardInternalApi::class)
class HudState(
    private val config: ScoreboardConfig,
    scoreboardAccessor: IScoreboardAccessor,
    private val soundManager: ISoundManager,
    private val options: IOptionsAccessor,
    private val resourceManager: IResourceManager,
    private val keyBindingManager: IKeyBindingManager,
) {
    val scoreboardProvider = ScoreboardProvider(scoreboardAccessor)

    private val frequencySampler = FrequencySampler(FREQUENCY_BUFFER_SIZE)
    private lateinit var showKey: IKeyBinding
    private var lastUpdate: Instant? = null

    var ticks = 0L
        private set

    /**
     * The time of the current tick: the client ticks 20 times a second.
     */
    var now: Instant = Instant.now()
        private set

    var objective: ObjectiveInfo? = null
        private set

    var scores: List<ScoreInfo> = emptyList()
        private set

    // Read on first use, once the host has loaded its resources.
    private val entries: List<ResourceEntry> by lazy {
        resourceManager.findAllResources(ENTRY_PATH) { it.path.endsWith(".json") }.values.flatten()
            .map { file -> file.getInputStream().use { json.decodeFromStream<ResourceEntry>(it) } }
    }

    fun init() {
        showKey = keyBindingManager.registerKey(StringKey.KeyShowScoreboard.key, KeyCode.UNKNOWN, StringKey.KeyCategory.key)
    }

    /**
     * A score that is new, or whose value or text changed, is updated now. Updates that are not
     * too frequent show the sidebar, with a sound when that is what shows it.
     */
    fun tick() {
        ticks++
        now = now.plusMillis(TICK_MILLIS)

        val previous = scores.associateBy { it.id }
        objective = scoreboardProvider.objective
        scores = scoreboardProvider.scores
        // ScoreInfo equality leaves out updatedAt, so an unchanged score keeps its time.
        for (score in scores) {
            val old = previous[score.id]
            score.updatedAt = if (old == score) old.updatedAt else now
        }
        val changed = scores.filter { it.updatedAt == now }

        changed.forEach { frequencySampler.addHit(it.id) }
        frequencySampler.tick()
        if (changed.any { !frequencySampler.isAboveThreshold(it.id, FREQUENCY_THRESHOLD) }) {
            lastUpdate = now
            if (config.showOnUpdate && !config.isAlwaysVisible && isShowable) {
                soundManager.playUpdateSound(config.showVolume)
            }
        }
    }

    private val isShowable: Boolean
        get() = config.isEnabled && objective != null && !(config.hideOnF3 && options.isDebugScreenOpen)

    val isVisible: Boolean
        get() = isShowable && (config.isAlwaysVisible || showKey.isDown || (config.showOnUpdate && isRecent(lastUpdate)))

    /**
     * Whether the time lies within the last showDuration seconds.
     */
    fun isRecent(time: Instant?) =
        time != null && Duration.between(time, now) < Duration.ofSeconds(config.showDuration.toLong())

    /**
     * The entry of highest priority whose set match fields all match, else the default.
     */
    val entry: ResourceEntry
        get() = entries.filter(::matches).maxByOrNull { it.priority } ?: ResourceEntry.DEFAULT

    private fun matches(entry: ResourceEntry) =
        (entry.matchTeamColor == null || entry.matchTeamColor == scoreboardProvider.teamColorName) &&
            (entry.matchTeamName == null || entry.matchTeamName == scoreboardProvider.teamName) &&
            (entry.matchTitleRegex?.containsMatchIn(objective?.displayName?.string.orEmpty()) ?: true)
}
