package com.raldavan.photoshare;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * Bitmaps kept in memory by key (banners, maps, photos), least recently used first out once they
 * take more than an eighth of the heap.
 */
public class MemoryCache {

	private final LruCache<String, Bitmap> cache;

	public MemoryCache() {
		int maxBytes = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
		cache = new LruCache<String, Bitmap>(Math.max(1, maxBytes)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	/** The bitmap kept under key, or null. */
	public Bitmap get(String key) {
		if (key == null) {
			return null;
		}
		return cache.get(key);
	}

	public void put(String key, Bitmap bitmap) {
		if (key == null || bitmap == null) {
			return;
		}
		cache.put(key, bitmap);
	}

	public void clear() {
		cache.evictAll();
	}
}
