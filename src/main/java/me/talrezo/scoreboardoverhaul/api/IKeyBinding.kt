package me.talrezo.scoreboardoverhaul.api

/**
 * A key bind registered through IKeyBindingManager.
 */
interface IKeyBinding {
  val isDown: Boolean
}
