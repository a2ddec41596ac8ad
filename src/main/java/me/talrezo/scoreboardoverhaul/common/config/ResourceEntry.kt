package me.talrezo.scoreboardoverhaul.common.config

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Deserialized entries also get matchTitleRegex, because its initializer runs on construction.
 */
@Serializable
class ResourceEntry(
    // Position of this entry in the resource ordering
    val priority: Int = -1,

    // Properties to match:
    val matchTeamColor: String? = null,
    val matchTeamName: String? = null,
    val matchTitle: String? = null,

    val frame: ResourceFrame = ResourceFrame.DEFAULT,

    val title: ResourceFrame = ResourceFrame.DEFAULT,
) {
    // Matches matchTitle as literal text; derived, so not serialized
    @Transient
    val matchTitleRegex: Regex? = matchTitle?.let { Regex.fromLiteral(it) }

    companion object {
        /**
         * Shared entry with every default: priority -1, no match properties, and default frames.
         */
        val DEFAULT = ResourceEntry()
    }
}
