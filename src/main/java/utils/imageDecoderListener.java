package utils;

import android.net.Uri;

/**
 * Receives the image that CropDialog cropped, as the Uri of a JPEG file in the app's cache.
 */
public interface imageDecoderListener {
	/**
	 * OutputUri points at the cropped JPEG, not at the picture the crop started from.
	 */
	void makeByteArrayFromCropUri(Uri OutputUri);
}
