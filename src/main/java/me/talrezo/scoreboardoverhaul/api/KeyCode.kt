package me.talrezo.scoreboardoverhaul.api

/**
 * A cross-platform key code enum, for platform implementations to map back
 * to platform keycodes.
 */
enum class KeyCode {
    /**
     * UNKNOWN is the sole constant, so every registerKey call currently passes it.
     */
    UNKNOWN,
}
