/*
 * showDialog builds and shows the prompt and returns the Dialog. Only the OK handler leads on, and
 * only after the typed code matches, to onAccepted. onAccepted records the check in
 * ApplicationClass and then opens whatever was passed in. Any type other than TYPE_EVENT or
 * TYPE_DOCUMENT, null included, is treated as a module in both the label and the record.
 */
package utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.Downloader;
import com.raldavan.raldavan2018.MainFragmentsContainerActivity;
import com.raldavan.raldavan2018.R;

/**
 * Asks for the access code that protects an event ("EVENT"), a menu module ("MODULE") or a
 * document ("DOCUMENT"). The right code (case does not matter) is remembered for the event in
 * ApplicationClass, so it is asked once, and then the protected thing opens: the intent starts, the
 * fragment is pushed on the container, or the document download runs. A wrong code keeps the
 * dialog open with a message.
 */
public class AccessCodeCheckDialog {

	public static final String TYPE_EVENT = "EVENT";
	public static final String TYPE_DOCUMENT = "DOCUMENT";

	private AccessCodeCheckDialog() {
	}

	public static Dialog showDialog(final Context c, final String accessCode, final Intent intent,
			final Fragment fragment, final Downloader doctask, final String documentpath, final String eventKey,
			final String type) {
		final Dialog accessdialog = new Dialog(c, R.style.ThemeDialogCustom);
		accessdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A failure to set the transparent background is printed, and the dialog is still shown.
		try {
			accessdialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		accessdialog.setContentView(R.layout.layout_access_code_for_qa);
		accessdialog.setCancelable(true);
		accessdialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		final Button okButton = (Button) accessdialog.findViewById(R.id.ok);
		ImageView cancelButton = (ImageView) accessdialog.findViewById(R.id.cancel);
		final EditText code = (EditText) accessdialog.findViewById(R.id.ed_accesscode);
		TextView label = (TextView) accessdialog.findViewById(R.id.lbl_txt);
		// The label view may be absent; then no text is set.
		if (label != null) {
			label.setText(TYPE_DOCUMENT.equals(type) ? "This document needs an access code"
					: (TYPE_EVENT.equals(type) ? "This event needs an access code" : "This module needs an access code"));
		}
		try {
			okButton.setTextColor(Theme.getInstance(c, eventKey).getHeaderBackColor());
		} catch (Exception e) {
			e.printStackTrace();
		}
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager mgr = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (mgr != null) {
					mgr.hideSoftInputFromWindow(code.getWindowToken(), 0);
				}
				String given = code.getText().toString().trim();
				// Both sides are trimmed and compared ignoring case, so " AbC" matches a code of
				// "abc ". A null access code rejects every entry.
				if (accessCode == null || !given.equalsIgnoreCase(accessCode.trim())) {
					Toast.makeText(c, "Invalid access code", Toast.LENGTH_SHORT).show();
					return;
				}
				// Dismissed first, so the dialog is not left on top of what opens next.
				accessdialog.dismiss();
				onAccepted(c, accessCode, intent, fragment, doctask, documentpath, eventKey, type);
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				accessdialog.dismiss();
			}
		});
		accessdialog.show();
		return accessdialog;
	}

	private static void onAccepted(Context c, String accessCode, Intent intent, Fragment fragment,
			Downloader doctask, String documentpath, String eventKey, String type) {
		ApplicationClass app = ApplicationClass.getInstance();
		// For a document, onAccepted records the check and starts the download with the single
		// path. The intent and fragment are not used in this branch.
		if (TYPE_DOCUMENT.equals(type)) {
			if (app != null) {
				app.setIsCheckedAccessCodeForDocument(eventKey, accessCode);
			}
			if (doctask != null && documentpath != null) {
				doctask.execute(new String[] { documentpath });
			}
			return;
		}
		// Without an ApplicationClass instance nothing is remembered, so the code will be asked
		// again, yet the protected item still opens.
		if (app != null) {
			if (TYPE_EVENT.equals(type)) {
				app.setIsCheckedAccessCodeForEvent(eventKey, accessCode);
			} else {
				app.setIsCheckedAccessCodeForModule(eventKey, accessCode);
			}
		}
		// Intent and fragment are independent: a caller passing both gets the activity started and
		// the fragment pushed.
		if (intent != null) {
			c.startActivity(intent);
		}
		// The fragment goes through the static container activity and is silently dropped when
		// none exists.
		if (fragment != null && MainFragmentsContainerActivity.mActivity != null) {
			MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, true);
		}
	}
}
