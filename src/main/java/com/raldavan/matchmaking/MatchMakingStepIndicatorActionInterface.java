/*
 * Save hook a match-making step gives its container, reporting completion through the handler.
 */
package com.raldavan.matchmaking;

public interface MatchMakingStepIndicatorActionInterface {

    public void save(MatchMakingAsyncTaskCompleteHandler asyncTaskCompleteHandler);
}
