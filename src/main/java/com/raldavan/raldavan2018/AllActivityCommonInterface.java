/*
 * Callbacks that AllActivityCommonTask runs in the background, then after it finishes.
 */
package com.raldavan.raldavan2018;

public interface AllActivityCommonInterface {
	public void loadDoInBackground();
	public void loadOnPostExecute();

}
