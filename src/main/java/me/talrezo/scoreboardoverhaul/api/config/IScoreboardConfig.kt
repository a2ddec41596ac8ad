/*
 * Exposes one setting, isEnabled, that API callers can both read and change.
 */
package me.talrezo.scoreboardoverhaul.api.config

interface IScoreboardConfig {
  var isEnabled: Boolean
}
