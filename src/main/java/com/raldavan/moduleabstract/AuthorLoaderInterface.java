/*
 * Callbacks that LoadAbstractAsyncTask runs in the background and after loading.
 */
package com.raldavan.moduleabstract;

public interface AuthorLoaderInterface {

	public void loadOnPostExecute();
	public void loadDoInBackground();
	public void loadAuthorProfile();
}
