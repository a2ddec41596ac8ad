/*
 * Defines mutable scoreboard overlay settings that implementers store, plus default values and a
 * derived scale factor.
 */
package me.talrezo.scoreboardoverhaul.api

import java.awt.Color

interface IConfig {

    /**
     * Writes each default through the property setters; colors are packed ARGB ints, so alpha 0.5f
     * becomes 128.
     */
    fun resetDefaults() {
        isEnabled = true
        isAlwaysVisible = false
        showOnUpdate = true
        showDuration = 8
        backgroundColor = Color(0f, 0f, 0f, 0.5f).rgb
        scale = 100
        positionX = 100
        positionY = 50
        updateFlicker = false
        updateHighlight = true
        updateHighlightColor = Color(1f, 1f, 1f, 0.25f).rgb
    }

    var isEnabled: Boolean
    var isAlwaysVisible: Boolean

    var showOnUpdate: Boolean
    var showDuration: Int

    var backgroundColor: Int
    var scale: Int

    var positionX: Int
    var positionY: Int

    var updateFlicker: Boolean

    var updateHighlight: Boolean
    var updateHighlightColor: Int

    /**
     * Scale is a percentage: 100 gives 1.0.
     */
    val scaleFloat get() = scale / 100f

}
