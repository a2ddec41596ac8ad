/*
 * Implements IConfig with plain mutable properties that start at false or zero, with no checks on
 * assigned values.
 */
package me.talrezo.scoreboardoverhaul.impl

import me.talrezo.scoreboardoverhaul.api.IConfig

class ScoreboardConfigDummy: IConfig {

    init {
        resetDefaults()
    }

    /**
     * Calls IConfig's own default body; the qualified super is how Kotlin reaches an interface
     * implementation from an override.
     */
    override fun resetDefaults() = super<IConfig>.resetDefaults()

    override var isEnabled: Boolean = false

    override var isAlwaysVisible: Boolean = false

    override var showOnUpdate: Boolean = false

    override var showDuration: Int = 0

    override var backgroundColor: Int = 0

    override var scale: Int = 0

    override var positionX: Int = 0

    override var positionY: Int = 0

    override var updateFlicker: Boolean = false

    override var updateHighlight: Boolean = false

    override var updateHighlightColor: Int = 0
}
