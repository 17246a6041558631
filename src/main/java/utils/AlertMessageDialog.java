/*
 * showAlertDialogWithImage inflates the shared dialog layout and fills the title, the message and
 * the optional image. It hides the second button and returns the shown Dialog, so the caller can
 * dismiss it.
 */
package utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldavan.raldavan2018.R;

/**
 * The app's alert with an image beside the title (dialog_box layout): one button, in the event's
 * header colour, closes it.
 */
public class AlertMessageDialog {

	private AlertMessageDialog() {
	}

	public static Dialog showAlertDialogWithImage(Context context, String title, String message, String okLabel,
			Drawable image, String eventKey) {
		final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A failure to clear the window background is printed, and the dialog is built anyway.
		try {
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
		TextView lblTitle = (TextView) dialog.findViewById(R.id.title);
		TextView lblMessage = (TextView) dialog.findViewById(R.id.message);
		ImageView img = (ImageView) dialog.findViewById(R.id.dialog_image);
		Button ok = (Button) dialog.findViewById(R.id.dialog_ok);
		Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
		lblTitle.setVisibility(View.VISIBLE);
		lblTitle.setText(title);
		lblMessage.setText(message);
		// A null image collapses the image view, so the text takes its place.
		if (image != null) {
			img.setImageDrawable(image);
			img.setVisibility(View.VISIBLE);
		} else {
			img.setVisibility(View.GONE);
		}
		ok.setText(okLabel != null ? okLabel : "OK");
		try {
			// A theme lookup error is printed and leaves the button in its layout colour.
			ok.setTextColor(Theme.getInstance(context, eventKey).getHeaderBackColor());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The layout's second button is hidden, leaving OK as the only way out besides the back
		// key, which setCancelable(true) allows.
		cancel.setVisibility(View.GONE);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
		return dialog;
	}
}
