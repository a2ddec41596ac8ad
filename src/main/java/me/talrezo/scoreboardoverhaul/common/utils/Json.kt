package me.talrezo.scoreboardoverhaul.common.utils

import kotlinx.serialization.json.Json

/**
 * Writes every field, defaults included, so the config file lists all settings. A file that lacks
 * some fields still reads, each missing one taking its default.
 */
val json = Json {
    encodeDefaults = true
    prettyPrint = true
}
