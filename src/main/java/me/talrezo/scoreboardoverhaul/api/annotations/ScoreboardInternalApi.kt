/*
 * Marks members meant for this mod alone; using them without opting in is a compile error.
 */
package me.talrezo.scoreboardoverhaul.api.annotations

@RequiresOptIn(
  message = "This should only be used internally by Scoreboard Overhaul. No touchy!! >:3",
  level = RequiresOptIn.Level.ERROR
)
@Retention(AnnotationRetention.RUNTIME)
annotation class ScoreboardInternalApi
