/*
 * Callback receiving a posted request's result, as text or a success flag.
 */
package com.raldavan.matchmaking;

public interface PostResultHandeler {
    public void handleResult(String result);

    public void handleResult(boolean result);
}
