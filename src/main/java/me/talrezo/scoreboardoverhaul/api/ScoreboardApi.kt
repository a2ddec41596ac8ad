/*
 * Holds the single API instance; INSTANCE stays null until set is called, and only set can change
 * it.
 */
package me.talrezo.scoreboardoverhaul.api

import me.talrezo.scoreboardoverhaul.api.annotations.ScoreboardInternalApi

object ScoreboardApi {
  @JvmStatic
  var INSTANCE: IScoreboardApi? = null
    private set

  @ScoreboardInternalApi
  @JvmStatic
  fun set(api: IScoreboardApi?) {
    INSTANCE = api
  }
}
