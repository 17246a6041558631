/*
 * Callback for a matchmaking task's completion, flagging whether a network error occurred.
 */
package com.raldavan.matchmaking;

public interface MatchMakingAsyncTaskCompleteHandler 
{
    void taskComplete(boolean networkExceptionOccurred);  
}
