/*
 * Shows images in list rows without blocking the UI thread. displayImage records which URL each
 * ImageView asked for last and serves hits from a MemoryCache shared by all instances. Otherwise
 * it queues a load on one background thread. load tries a local file, then a per-URL file in the
 * cache folder, then downloads into that file. The bitmap is posted to the main thread and shown
 * only if the view still wants that URL. Decoding subsamples by powers of two so both sides stay
 * at or above REQUIRED_SIZE.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.raldavan.photoshare.MemoryCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads list images (profile pictures, feed photos, receipts) one after another on a background
 * queue: from memory, else from the file cache in the app's cache dir, else from the URL (or the
 * local file path). A recycled row's ImageView shows only the image asked for last.
 */
public class ImageLoaderForListWithQueue {

	/**
	 * Static, so every loader instance shares the same memory cache and its entries outlive any
	 * one loader.
	 */
	private static final MemoryCache memoryCache = new MemoryCache();
	/**
	 * The smallest side length, in pixels, that decode keeps both width and height at or above
	 * while it halves the image.
	 */
	private static final int REQUIRED_SIZE = 256;

	private final File cacheDir;
	/**
	 * A single thread, so loads run one at a time in the order they are submitted.
	 */
	private final ExecutorService queue = Executors.newSingleThreadExecutor();
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Holds the URL each view asked for last. Keys are weak, so views that are gone drop out of
	 * the map.
	 */
	private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

	public ImageLoaderForListWithQueue(Context context) {
		// Downloads go into the "listimages" folder under the app's cache dir. mkdirs does nothing
		// when the folder already exists.
		cacheDir = new File(context.getCacheDir(), "listimages");
		cacheDir.mkdirs();
	}

	public void displayImage(String url, ImageView imageView) {
		displayImage(url, imageView, null);
	}

	/**
	 * Shows the image of url in imageView; shownWhenLoaded (e.g. a remove button) becomes visible
	 * once the image is there.
	 */
	public void displayImage(final String url, final ImageView imageView, final View shownWhenLoaded) {
		if (url == null || url.length() == 0 || imageView == null) {
			return;
		}
		// put returns the URL this view asked for before, or null for a view seen for the first
		// time.
		String asked = imageViews.put(imageView, url);
		Bitmap cached = memoryCache.get(url);
		if (cached != null) {
			// A memory hit is shown at once on the calling thread and nothing is queued.
			show(imageView, cached, shownWhenLoaded);
			return;
		}
		// A view last asked for another image is cleared; a new view keeps its layout's placeholder.
		if (asked != null && !asked.equals(url)) {
			imageView.setImageDrawable(null);
		}
		queue.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				if (bitmap != null) {
					// Only successful decodes are cached, so a failed URL is tried again on its
					// next request.
					memoryCache.put(url, bitmap);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A recycled view that has since been asked for another URL keeps that
						// newer request. This result is then dropped here, although it stays in
						// the memory cache.
						if (bitmap != null && url.equals(imageViews.get(imageView))) {
							show(imageView, bitmap, shownWhenLoaded);
						}
					}
				});
			}
		});
	}

	private static void show(ImageView imageView, Bitmap bitmap, View shownWhenLoaded) {
		// Nothing is shown once the view's activity is finishing.
		if (imageView.getContext() instanceof Activity && ((Activity) imageView.getContext()).isFinishing()) {
			return;
		}
		imageView.setImageBitmap(bitmap);
		if (shownWhenLoaded != null) {
			shownWhenLoaded.setVisibility(View.VISIBLE);
		}
	}

	/** The bitmap of url: a local file, the cached download, or a new download. */
	Bitmap load(String url) {
		File local = new File(url.startsWith("file://") ? url.substring(7) : url);
		// The "http" prefix also covers https. A non-http path that does not exist falls through
		// to the URL branch, where new URL throws, so the call returns null.
		if (!url.startsWith("http") && local.exists()) {
			return decode(local);
		}
		// The cache file is named by the URL's hashCode in decimal, so the same URL always maps to
		// the same file.
		File cached = new File(cacheDir, String.valueOf(url.hashCode()));
		if (cached.exists()) {
			// A cached file that no longer decodes is downloaded again into the same file.
			Bitmap b = decode(cached);
			if (b != null) {
				return b;
			}
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setInstanceFollowRedirects(true);
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(cached);
			byte[] buf = new byte[8192];
			int n;
			// read returns -1 at the end of the stream, which ends the copy.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
			conn.disconnect();
			return decode(cached);
		} catch (Exception e) {
			// A failed download removes the partial file, so the next request does not find and
			// decode it.
			cached.delete();
			return null;
		}
	}

	private static Bitmap decode(File f) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(f.getAbsolutePath(), bounds);
		int scale = 1;
		// Example with 1024x768: 512 and 384 are both at least 256, so the scale becomes 2. Next,
		// 256 and 192 fail the check because 192 is below 256. The image is therefore decoded at
		// 512x384.
		while (bounds.outWidth / scale / 2 >= REQUIRED_SIZE && bounds.outHeight / scale / 2 >= REQUIRED_SIZE) {
			scale *= 2;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = scale;
		return BitmapFactory.decodeFile(f.getAbsolutePath(), opts);
	}

}
