package com.raldavan.raldavan2018;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.raldavan.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;

/**
 * The event's sponsor splash (the image in files/<event>/SponsorSplash, "Path") shown for
 * SHOW_MILLIS before the event opens; Skip opens it at once. An event that asks for a login
 * ("event_level_login_flag") sends a user who isn't signed in to sign-in first.
 */
public class CustomSplashActivity extends MeetingCaddieBaseActivity {

	public static final long SHOW_MILLIS = 3000;
	private static final int REQUEST_SIGN_IN = 111;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean done = false;
	private String eventKey;

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			openEvent();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_splash);
		eventKey = getIntent().getStringExtra("eventkey");
		if (eventKey == null) {
			eventKey = ((ApplicationClass) getApplication()).getCurrentEventKey();
		} else {
			((ApplicationClass) getApplication()).setCurrentEventKey(eventKey);
		}
		String path = getIntent().getStringExtra("Path");
		ImageView img = (ImageView) findViewById(R.id.img_sponsor_splash);
		if (path != null) {
			Bitmap bmp = BitmapFactory.decodeFile(path);
			if (bmp != null) {
				img.setImageBitmap(bmp);
			}
		}
		Button skip = (Button) findViewById(R.id.btn_skip_splash);
		skip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.removeCallbacks(next);
				openEvent();
			}
		});
		handler.postDelayed(next, SHOW_MILLIS);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(next);
		super.onDestroy();
	}

	private Intent eventIntent() {
		Intent i = new Intent(this, MainFragmentsContainerActivity.class);
		i.putExtra("eventkey", eventKey);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return i;
	}

	void openEvent() {
		if (done || isFinishing()) {
			return;
		}
		done = true;
		boolean needsLogin = getIntent().getBooleanExtra("event_level_login_flag", false);
		if (needsLogin && !writeRegistrationData.checkPreferencesClientRegister(this, ApplicationClass.ClientKey)) {
			ApplicationClass.aftersignInIntent = eventIntent();
			Intent ii = new Intent(this, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
			ii.putExtra("dialogtype", "Signin");
			ii.putExtra("from", "login");
			ii.putExtra("reqestCode", REQUEST_SIGN_IN);
			startActivityForResult(ii, REQUEST_SIGN_IN);
			return;
		}
		startActivity(eventIntent());
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_SIGN_IN && data != null && data.getBooleanExtra("result", false)) {
			startActivity(eventIntent());
		}
		finish();
	}
}
