/*
 * Callback type whose single method receives a string result.
 */
package com.raldavan.fragments;

public interface onPostResulthandler {
    public void onResultHandle(String str);
}
