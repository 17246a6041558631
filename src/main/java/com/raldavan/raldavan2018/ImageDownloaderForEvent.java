/*
 * Downloads event images on a fixed pool of 50 threads and saves each one under the app's files
 * directory at the same relative path as its URL. GetImageFromUrl wraps a request in a PhotoToLoad
 * and submits a PhotosLoader, whose run calls getBitmap on a pool thread. getBitmap filters
 * sponsor splash images by density folder, rejects paths that resolve outside the files directory,
 * writes the bytes, bumps the shared counter in SingleEventDownloadAsynTask and posts a percentage
 * to the supplied progress views on the UI thread. A batch ends with shutdown followed by
 * CheckAllDone.
 */
package com.raldavan.raldavan2018;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.io.IOUtils;

public class ImageDownloaderForEvent {
	
	Context c = null;
	ProgressBar pb=null;
	/**
	 * When set, it receives the percentage and has its list adapter refreshed after each saved
	 * image.
	 */
	EventClass EC = null;
	RateTextCircularProgressBar mRateTextCircularProgressBar=null ;
	/**
	 * With this constructor only pb and EC get progress; the circular bar field stays null.
	 */
	public ImageDownloaderForEvent(Context context, ProgressBar pb, EventClass EC) {
		c = context;
		this.pb=pb;
		this.EC=EC;
	}
	
	public ImageDownloaderForEvent(Context context, RateTextCircularProgressBar pb, EventClass EC){
		this.c = context;
		this.mRateTextCircularProgressBar= pb ;
		this.EC=EC;
	}
	
	/**
	 * Only the context is stored, so with both progress fields null the downloads still run but
	 * nothing is posted to the UI.
	 */
	public ImageDownloaderForEvent(Context context, Object predefinedFolder, Object imageFolder, Object selectedFolder) {
		c = context;
	}
	
	/**
	 * Each downloader has its own pool; once shutdown has been called the executor rejects further
	 * submissions.
	 */
	ExecutorService executorService = Executors.newFixedThreadPool(50);
	
	private void queuePhoto(Context context, String BaseUrl ,final String imageName, final int counter, final int totalDownload){
	    
		PhotoToLoad p = new PhotoToLoad(context, BaseUrl, imageName, counter, totalDownload);
	    // Returns before the download starts; completion shows only through the shared progress
	    // counter and isTerminated in CheckAllDone.
	    executorService.submit(new PhotosLoader(p));
	    
    }
	
	/**
     * This method will be used to shut down the ThreadPool
     */
    public void shutdown(){
    	
    	try{
    		
    		// Queued downloads still finish, but no new ones are accepted; it does not wait for
    		// them.
    		executorService.shutdown();
    		
    		
    	}catch(Exception e){
    		
    	}
    }

    
	/**
     * This method will be used to check if Other files have completed their Download or not
     */
    public void  CheckAllDone(){
    	
		
		// Loops on the calling thread until every submitted task has finished; shutdown must be
		// called first, since isTerminated stays false until then.
		while(true){
        	if (!executorService.isTerminated()) {
    
		   	 
        		continue;
           	
           	
        	}else{
        		break;
        	}
        	
        	
       }
        	
        
     
		
	}
	
	@SuppressLint("InlinedApi")
	private String getSponsorsImagePath() {
		String ImagePath = "";
		int CurrentAPI = Build.VERSION.SDK_INT;
		// The exact dpi value picks one of the SS_ folder names below; a density outside the four
		// listed values falls to the API check.
		int Density = c.getResources().getDisplayMetrics().densityDpi;
		if (Density == 240) {
			ImagePath = "SS_640_1136";
		} else if(Density == 160){
			ImagePath = "SS_640_960";
		} else if(Density == 120){
			ImagePath = "SS_320_480";
		} else if(Density == 320){
			ImagePath = "SS_640_1136";
		} else if(CurrentAPI > 15){
			
			// On API levels above 15 every remaining density maps to SS_640_1136; on older levels
			// such a density returns the empty string.
			if(Density == 480) {
				ImagePath = "SS_640_1136";
			} else if(Density == 640) {
				ImagePath = "SS_640_1136";
			} else if(Density == 560) {
				ImagePath = "SS_640_1136";
			} else {
				ImagePath = "SS_640_1136";
			}
			
		} 
		
		return ImagePath;
	}
	
	/**
	 * Download Image from Url and stored it in File Directory
	 * @param activity
	 * @param BaseUrl
	 * @param url
	 * @param counter
	 * @param totalDownload
	 */
	private void getBitmap(final Activity activity ,String BaseUrl, final String url, int counter, final int totalDownload){
		
		
			// Only URLs containing SponsorSplash are filtered by density folder; every other URL
			// goes straight to the download.
			if(url.contains("SponsorSplash")){
				// Getting and comparing the value of Image path to ImagePath of device screen
			    // Example (url : /EventPics/2016/01/01/PJ29Z7EUWDY617XI/SponsorSplash/SS_640_1136/vlcsnap-0_00_20-1 (1).png)
			    // getSponsorsImagePath() return "SS_640_1136"
				if(!url.contains(getSponsorsImagePath())){
					return;
				}
			}
			
			try{

					// The target is built before any network access, so a URL whose .. segments
					// resolve outside the files directory is dropped without a request.
					File TargetFile = new File(c.getFilesDir() + "/" + url.substring(0, url.lastIndexOf("/")), url.substring(url.lastIndexOf('/') + 1));
					if (!isInsideFilesDir(TargetFile)) {
						return;
					}
			     
					// Only spaces are percent-encoded; other characters in url are passed through
					// as they are.
					URL DestinationURL = new URL(BaseUrl + url.replace(" ", "%20"));
					Log.i("Image URL=====================================>>>>", DestinationURL.toString());
					
					HttpURLConnection Conn = (HttpURLConnection) DestinationURL.openConnection();
					Conn.setConnectTimeout(30 * 1000);
					Conn.setReadTimeout(30 * 1000);
					Conn.setInstanceFollowRedirects(true);
					
					// An HTTP error status makes this throw, so the catch below skips the image
					// without touching the progress counter.
					InputStream InputStream = Conn.getInputStream();
				     
					String FolderPath = url.substring(0, url.lastIndexOf("/"));
					
					File RootDic = new File(c.getFilesDir()+ "/" + FolderPath);
				     
				     if (!RootDic.exists()) {
				    	 RootDic.mkdirs();
				     }
				     
				     String FilePath = RootDic.getAbsolutePath() + "/" + url.substring(url.lastIndexOf('/') + 1);
				     
				     OutputStream output;
	                
	                 // The whole image is read into memory before the file is opened, so a read
	                 // failure leaves any earlier copy intact; append false replaces the file.
	                 byte []bytes=IOUtils.toByteArray(InputStream);
	                 output = new FileOutputStream(FilePath, false);
					  
	                 output.write(bytes ) ;  
	                 output.flush();
	                 output.close();
	                     
					 InputStream.close();
				     
					 // The counter is shared by all download tasks and is bumped only after a
					 // successful write.
					 SingleEventDownloadAsynTask.IncrementProgress();

					 if(pb != null || mRateTextCircularProgressBar != null){
						 // View updates have to run on the UI thread, so they are posted from this
						 // pool thread through the Activity carried by PhotoToLoad.
						 activity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								 
							  if(EC != null){
								  
								 // Integer percentage: with 12 of 40 images saved, 12 * 100 / 40 =
								 // 30.
								 EC.setProgress1((SingleEventDownloadAsynTask.getProgress() * 100)/totalDownload);
								 
								 if(EC.getAdapterOfList() != null){
									 EC.getAdapterOfList().notifyDataSetChanged();
								 }
							 }	
							  if(pb != null){
								  pb.setProgress((SingleEventDownloadAsynTask.getProgress() * 100)/totalDownload);
							  }
							  
							  if (mRateTextCircularProgressBar!=null) {
								  mRateTextCircularProgressBar.setProgress((SingleEventDownloadAsynTask.getProgress()*100) /totalDownload);
							  }
							  Log.i("progress bar progress-images", ""+(SingleEventDownloadAsynTask.getProgress() * 100)/totalDownload);
							}
						});
					 }
				     
			  }catch(Exception e){
				 
				 

			  }
	}
			
	/**
	 * Canonical paths resolve .. and symbolic links, and the appended separator keeps a sibling
	 * such as files2 from matching a base of files.
	 */
	private boolean isInsideFilesDir(File target) throws IOException {
		String base = c.getFilesDir().getCanonicalPath();
		return target.getCanonicalPath().startsWith(base + File.separator);
	}
			
	/**
	 * This method will download image from web/server according to the Url passed
	 * @param context
	 * @param BaseUrl
	 * @param path
	 * @param counter
	 * @param totalDownload
	 */
	public void GetImageFromUrl(Context context, String BaseUrl, String path, int counter, int totalDownload){ 
		  // Returns at once; the download runs later on a pool thread.
		  queuePhoto(context, BaseUrl, path, counter, totalDownload);
	}
	
	/**
	 * holds the base URl from where images has to get download
	 * and also holds the image path of the image that has to get DOWNLOAD
	 * counter1 holds the value of the current index
	 */
	private class PhotoToLoad
    {
        public String url;
        public int counter1;
		public int totalDownload;
		public String Baseurl;
		Activity context;
        public PhotoToLoad( Context context, String BaseUrl, String u, int counter, int totalDownload ){
        	Baseurl = BaseUrl; 
        	url=u;
        	counter1=counter;
        	this.totalDownload=totalDownload;
        	// The cast needs context to be an Activity; any other Context throws
        	// ClassCastException here, on the caller's thread.
        	this.context=(Activity)context ; 
        }
    }
	
	/**
	 * This class runs the thread in which the download of an image is done.
	 *
	 */	
	class PhotosLoader implements Runnable {
        PhotoToLoad photoToLoad;
         
        PhotosLoader(PhotoToLoad photoToLoad){
            this.photoToLoad=photoToLoad;
        }
         
        @Override
        public void run() {
        	getBitmap(photoToLoad.context,photoToLoad.Baseurl, photoToLoad.url, photoToLoad.counter1,photoToLoad. totalDownload);
        }
       
    }
	
}
