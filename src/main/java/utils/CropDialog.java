/*
 * Decodes the image at the Uri, scaled down by a power of two so neither side exceeds MAX_SIZE,
 * and shows it above three buttons in a title-less Dialog built in code. Crop and Use whole image
 * both go through deliver, which saves the chosen bitmap, dismisses the dialog and only then calls
 * the listener. showCropper builds views, so it has to be called on the UI thread.
 */
package utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Shows a picked image and crops it to the square in its middle: "Crop" writes that square as a
 * JPEG file in the app's cache and hands its Uri to the listener, "Use whole image" hands the whole
 * image, "Cancel" closes without a result.
 */
public class CropDialog {

	/** The longest side a cropped image keeps, in pixels. */
	public static final int MAX_SIZE = 1024;

	private final Context context;
	private final Uri imageUri;
	private final imageDecoderListener listener;
	/**
	 * Stays null until showCropper has decoded the image, which is why deliver checks it before
	 * dismissing.
	 */
	private Dialog dialog;

	public CropDialog(Context context, Uri imageUri, imageDecoderListener listener) {
		this.context = context;
		this.imageUri = imageUri;
		this.listener = listener;
	}

	/** Opens the dialog; an image that can't be read only shows a message. */
	public void showCropper() {
		// decode returns null on any exception or undecodable data, and in that case no dialog is
		// created.
		final Bitmap bitmap = decode();
		if (bitmap == null) {
			Toast.makeText(context, "The image could not be opened", Toast.LENGTH_SHORT).show();
			return;
		}
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		ImageView preview = new ImageView(context);
		preview.setAdjustViewBounds(true);
		preview.setImageBitmap(bitmap);
		// Height 0 with weight 1 gives the preview whatever height the button row leaves.
		root.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		Button cancel = new Button(context);
		cancel.setText("Cancel");
		Button whole = new Button(context);
		whole.setText("Use whole image");
		Button crop = new Button(context);
		crop.setText("Crop");
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		buttons.addView(whole, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		buttons.addView(crop, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		root.addView(buttons);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		whole.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deliver(bitmap);
			}
		});
		crop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deliver(centerSquare(bitmap));
			}
		});
		dialog.setContentView(root);
		dialog.show();
	}

	/** The square in the middle of bitmap. */
	public static Bitmap centerSquare(Bitmap bitmap) {
		// For a 1024x768 bitmap, side is 768, x is (1024-768)/2 = 128 and y is 0, so the square
		// covers columns 128 to 895.
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		int x = (bitmap.getWidth() - side) / 2;
		int y = (bitmap.getHeight() - side) / 2;
		return Bitmap.createBitmap(bitmap, x, y, side, side);
	}

	private void deliver(Bitmap result) {
		try {
			File out = new File(context.getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpeg");
			FileOutputStream fos = new FileOutputStream(out);
			// The dialog is dismissed and the listener told only after the file is written and
			// closed; a failed write skips both, leaves the dialog open and shows the toast
			// instead.
			result.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			fos.close();
			if (dialog != null) {
				dialog.dismiss();
			}
			if (listener != null) {
				listener.makeByteArrayFromCropUri(Uri.fromFile(out));
			}
		} catch (Exception e) {
			Toast.makeText(context, "The image could not be saved", Toast.LENGTH_SHORT).show();
		}
	}

	private Bitmap decode() {
		try {
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			InputStream in = context.getContentResolver().openInputStream(imageUri);
			BitmapFactory.decodeStream(in, null, bounds);
			in.close();
			int sample = 1;
			// The first pass read only the size. Here sample doubles until both sides fit: for
			// 3000x2000, 3000/2 = 1500 is still too wide, 3000/4 = 750 fits, so inSampleSize is 4
			// and the bitmap is about 750x500.
			while (bounds.outWidth / sample > MAX_SIZE || bounds.outHeight / sample > MAX_SIZE) {
				sample *= 2;
			}
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = sample;
			in = context.getContentResolver().openInputStream(imageUri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, opts);
			in.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}
}
