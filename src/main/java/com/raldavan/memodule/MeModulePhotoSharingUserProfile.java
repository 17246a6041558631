/*
 * Shows the signed-in Parse user's profile for one event key: a circular avatar, the full name,
 * photo, follower and following counts, and a grid of the user's posted photos. onCreate reads the
 * key and theme, and only calls setUserInfo when both network checks pass. setUserInfo starts the
 * background refresh and count queries, whose callbacks write into the views. It then builds the
 * grid adapter over UserPostedImgList and starts LoadUserUploadedImageTask. Each task appends one
 * page to that shared list off the main thread and notifies the adapter afterwards. Scrolling to
 * the grid's end starts the next page, an empty page sets stopImageTaskLoad to halt paging,
 * onPause cancels the current task and onResume starts a new one.
 */
package com.raldavan.memodule;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.MainFragmentsContainerActivity;
import com.raldavan.raldavan2018.R;
import com.raldavan.photoshare.Activities;
import com.raldavan.photoshare.Constants;
import com.raldavan.photoshare.ImageParse;
import com.raldavan.photoshare.Photo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.parse.CountCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

import utils.NetworkCheck;
import utils.Theme;

public class MeModulePhotoSharingUserProfile  extends FragmentActivity {
	
	/**
	 * Event key from the launching intent; it filters every photo query and is passed to Theme.
	 */
	String ekey = null;
	
	ApplicationResource AppResource = null;
	Theme thm = null;
	/**
	 * Shared between the adapter and the paging task, which appends to it in the background; its
	 * size is also the skip offset for the next page.
	 */
	ArrayList<ImageParse> UserPostedImgList = new ArrayList<ImageParse>();
	
	boolean networkAvailable = false;
	boolean networkAvailableWithWifi = false;
	
	UserPostedPhotosAdapter UserPostImgAdpter = null;
	/**
	 * Zero while more pages may exist; set to 1 once a page returns no rows, and reset to zero in
	 * setUserInfo.
	 */
	int stopImageTaskLoad = 0;
	/**
	 * The most recently started page task, or null after onPause until onResume starts another.
	 */
	LoadUserUploadedImageTask userImageTask = null;
	/**
	 * Defaults to 100 and is replaced by getSize in setUserInfo; it is the target width and height
	 * for the circular avatar.
	 */
	int imageSize=100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_module_ps_userinfo_layout);
		// Here we called Utils method to check network connection
		networkAvailable = NetworkCheck
				.checkNetworkConnection(getApplicationContext());
		networkAvailableWithWifi = NetworkCheck
				.checkNetworkConnectionWithWifi(getApplicationContext());

		// The launching intent is expected to carry extras holding an ekey string.
		ekey = getIntent().getExtras().getString("ekey");

		AppResource = ApplicationResource.getInstance(getApplicationContext());
		thm = Theme.getInstance(this, ekey);

		LinearLayout ll_root = (LinearLayout) findViewById(R.id.ll_root);
		ll_root.setEnabled(false);
		ll_root.setClickable(false);

		TextView sepc = (TextView) findViewById(R.id.sepc);
		sepc.setBackgroundColor(thm.getHeaderBackColor());

		// Both checks must be true; otherwise only a toast is shown and no profile data is loaded.
		if (networkAvailable && networkAvailableWithWifi) {
			setUserInfo();
		} else {
			showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")
					+ "\n"
					+ AppResource.getValue("APP.NoNetworkMessage",
							"No network avalible"));
		}
	}
	
	/**
	 * Converts dp to pixels with the display density, e.g. 10 dp at a density of 2.0 gives 20.
	 */
	public int dpToPx(float valueInDp) {
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
	}

	/**
	 * Scales bm so it covers newWidth by newHeight, then keeps only a circle of diameter newHeight
	 * centred in the scaled image. For a 200x100 source and a 100x100 target the factors are 0.5
	 * and 1.0; the ratio is 1.0, so the result is 200x100 with a radius-50 circle at (100, 50) and
	 * transparent pixels elsewhere.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth,
			ImageView AttendeesImage) {

		int width = bm.getWidth();
		int height = bm.getHeight();

		Double wFactor = (double) newWidth / (double) width;
		Double hFactor = (double) newHeight / (double) height;

		// The larger factor makes both scaled sides reach at least the target size, so the circle
		// never runs past an edge.
		Double ratio = wFactor < hFactor ? hFactor : wFactor;

		width = (int) (width * ratio);
		height = (int) (height * ratio);

		// The int cast can truncate a side to one pixel below the target, so both sides are
		// clamped back up.
		if (width < newWidth)
			width = newWidth;

		if (height < newHeight)
			height = newHeight;

		Bitmap resizedBitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);

		Paint paint = new Paint();
		Canvas canvas = new Canvas(resizedBitmap);
		Rect rect = new Rect(0, 0, width, height);
		paint.setAntiAlias(true);

		Bitmap bitmap = Bitmap.createScaledBitmap(bm, width, height, true);
		paint.setAntiAlias(true);

		// Clears to transparent so that everything outside the circle stays empty.
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawCircle(width / 2.0f, height / 2.0f, newHeight / 2.0f, paint);
		// With SRC_IN the bitmap is drawn only where the circle already has alpha, which crops it
		// to the circle.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		// The scaled copy is only an intermediate step; it is recycled once drawn, unless it is
		// the returned bitmap or the source bitmap itself.
		if (resizedBitmap != bitmap && bitmap != bm) {
			bitmap.recycle();
		}

		return resizedBitmap;
	}

	/**
	 * Returns null for a null or recycled bitmap, so callers then set a null image on the view.
	 */
	public Bitmap getCircularBitmap(Bitmap bitmap, ImageView AttendeesImage) {
		Bitmap output = null;
		if (bitmap != null && !bitmap.isRecycled()) {
			output = getResizedBitmap(bitmap, this.imageSize, this.imageSize,
					AttendeesImage);
		}

		return output;

	}
	
	/**
	 * Maps the density bucket to a size derived from imageSize: high keeps it, medium gives 2/3,
	 * low 1/2, and any other 4/3. With imageSize 100, medium gives 66 because 200/3 truncates.
	 * Above API level ICE_CREAM_SANDWICH_MR1, xxhigh gives double instead.
	 */
	int getSize(DisplayMetrics metrics)
	{
		int REQUIRED_SIZE =0;

		int density = metrics.densityDpi;
		if (density == DisplayMetrics.DENSITY_HIGH) {
			REQUIRED_SIZE = imageSize;
		} else if( density == DisplayMetrics.DENSITY_MEDIUM){
			REQUIRED_SIZE = imageSize*2/3;
		}else if( density == DisplayMetrics.DENSITY_LOW){
			REQUIRED_SIZE = imageSize*1/2;
		}else {
			REQUIRED_SIZE = imageSize*4/3;
		}
		
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
		{
			if (density == DisplayMetrics.DENSITY_XXHIGH) {
				REQUIRED_SIZE = imageSize*2;
			} 
		}

		return REQUIRED_SIZE;
	}
	
	/**
	 * Any exception here is caught and ignored, so a failure part-way leaves the later views and
	 * the grid unset.
	 */
	private void setUserInfo() {
		try {
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			
			
			imageSize = getSize(metrics);

			
			final ImageView user_image = (ImageView) findViewById(R.id.user_image);
			// getCurrentUser is expected to return a signed-in user; every query below filters on
			// it.
			final ParseUser currentuser = ParseUser.getCurrentUser();
			// The avatar is shown only inside this callback, which runs whether or not pe is set,
			// so it uses whatever fields the user object then holds.
			currentuser.refreshInBackground(new RefreshCallback() {
				public void done(ParseObject parseObject, ParseException pe) {
					try {
						ImageLoader.getInstance().displayImage(
								currentuser
										.getParseFile(Constants.PARSE_USER_PROFTHUMB)
										.getUrl(), user_image,
								new ImageLoadingListener() {

									@Override
									public void onLoadingStarted(
											String imageUri, View view) {
										// While loading, the bundled default drawable is shown,
										// cropped to a circle.
										Bitmap bitmap = BitmapFactory
												.decodeResource(
														getApplicationContext()
																.getResources(),
														R.drawable.default_persion);
										((ImageView) view)
												.setImageBitmap(getCircularBitmap(
														bitmap,
														((ImageView) view)));
									}

									@Override
									public void onLoadingFailed(
											String imageUri, View view,
											FailReason failReason) {
										Bitmap bitmap = BitmapFactory
												.decodeResource(
														getApplicationContext()
																.getResources(),
														R.drawable.default_persion);
										((ImageView) view)
												.setImageBitmap(getCircularBitmap(
														bitmap,
														((ImageView) view)));
									}

									@Override
									public void onLoadingComplete(
											String imageUri, View view,
											Bitmap bitmap) {
										// An empty URI falls back to the default drawable instead
										// of the loaded bitmap.
										if (TextUtils.isEmpty(imageUri)) {
											Bitmap bitmap1 = BitmapFactory
													.decodeResource(
															getApplicationContext()
																	.getResources(),
															R.drawable.default_persion);
											((ImageView) view)
													.setImageBitmap(getCircularBitmap(
															bitmap1,
															((ImageView) view)));
										} else {
											((ImageView) view)
													.setImageBitmap(getCircularBitmap(
															bitmap,
															((ImageView) view)));
										}
									}

									@Override
									public void onLoadingCancelled(
											String imageUri, View view) {
									}
								});

					} catch (Exception e) {
					}
				}
			});
			// The name is read right away, before the refresh above completes, so it comes from
			// the user object as it was cached.
			String fname = currentuser.getString(Constants.PARSE_USER_FNAME);
			String lname = currentuser.getString(Constants.PARSE_USER_LNAME);

			TextView text_UserName = (TextView) findViewById(R.id.text_UserName);
			text_UserName.setText(fname + " " + lname);
			text_UserName.setTextColor(thm.getItemHeaderForeColor());

			final TextView text_photos_cnt = (TextView) findViewById(R.id.text_photos_cnt);
			text_photos_cnt.setTextColor(thm.getHeaderBackColor());

			// Counts this user's photos for this event whose delete flag is "0", always from the
			// network.
			ParseQuery<Photo> query = new ParseQuery<Photo>(
					Constants.PARSE_PHOTO);
			query.whereEqualTo(Constants.PARSE_PHOTO_COL_ISDEL, "0");
			query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
			query.whereEqualTo(Constants.PARSE_PHOTO_EVTKEY, ekey);
			query.whereEqualTo(Constants.PARSE_PHOTO_USER, currentuser);
			if (query != null) {
				query.countInBackground(new CountCallback() {
					public void done(int PhotoCount, ParseException arg0) {
						// The exception argument is not checked; the count received is shown as it
						// is.
						text_photos_cnt.setText(String.valueOf(PhotoCount));
					}
				});
			}

			final TextView text_follower_cnt = (TextView) findViewById(R.id.text_follower_cnt);
			text_follower_cnt.setTextColor(thm.getHeaderBackColor());

			// Followers are follow-type activity rows whose to-user is the current user; the
			// following count below uses the from-user column instead.
			ParseQuery<Activities> FollowerCount = new ParseQuery<Activities>(
					Constants.PARSE_ACTIVITY);
			FollowerCount.whereEqualTo(Constants.PARSE_ACTIVITY_TOUSER,
					currentuser);
			FollowerCount.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
			FollowerCount.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE,
					Constants.PARSE_ACTIVITY_TYPE_FOLLOW);
			if (FollowerCount != null) {
				FollowerCount.countInBackground(new CountCallback() {
					public void done(int FollowerCount, ParseException arg0) {
						text_follower_cnt.setText("" + FollowerCount);
					}
				});
			}

			final TextView text_following_cnt = (TextView) findViewById(R.id.text_following_cnt);
			text_following_cnt.setTextColor(thm.getHeaderBackColor());

			ParseQuery<Activities> FollowingCount = new ParseQuery<Activities>(
					Constants.PARSE_ACTIVITY);
			FollowingCount.whereEqualTo(Constants.PARSE_ACTIVITY_FMUSER,
					currentuser);
			FollowingCount.whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE,
					Constants.PARSE_ACTIVITY_TYPE_FOLLOW);
			FollowingCount.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);

			if (FollowingCount != null) {
				FollowingCount.countInBackground(new CountCallback() {
					public void done(int FollowingCount, ParseException arg0) {
						text_following_cnt.setText(FollowingCount + "");
					}
				});
			}

			// The adapter is built over UserPostedImgList itself, so later appends show once it is
			// notified.
			GridView user_posted_photo_list = (GridView) findViewById(R.id.user_posted_photo_list);
			UserPostImgAdpter = new UserPostedPhotosAdapter(
					MeModulePhotoSharingUserProfile.this,
					R.layout.ps_user_posted_photos_listitems,
					UserPostedImgList,metrics);
			user_posted_photo_list.setAdapter(UserPostImgAdpter);

			// Clears the stop flag so that paging can start again.
			stopImageTaskLoad = 0;

			if (networkAvailable && networkAvailableWithWifi) {
				// Cancels any earlier task so that only one first page is fetched.
				if (userImageTask != null) {
					userImageTask.cancel(true);
					userImageTask = null;
				}

				if (userImageTask == null) {
					userImageTask = new LoadUserUploadedImageTask(
							ParseUser.getCurrentUser());
					userImageTask.execute();
				}

				user_posted_photo_list
						.setOnScrollListener(new AbsListView.OnScrollListener() {

							@Override
							public void onScrollStateChanged(AbsListView view,
									int scrollState) {
							}

							@Override
							public void onScroll(final AbsListView view,
									final int firstVisibleItem,
									final int visibleItemCount,
									final int totalItemCount) {
								try {
									// load the next page once the end of the grid is visible
									int lastInScreen = firstVisibleItem
											+ visibleItemCount;
									if (lastInScreen == totalItemCount) {
										// A null task, as left by onPause, blocks paging; a task
										// that is not RUNNING has already finished, because each
										// one is executed right after it is created.
										if (stopImageTaskLoad == 0
												&& userImageTask != null
												&& userImageTask.getStatus() != AsyncTask.Status.RUNNING) {
											if (networkAvailable
													&& networkAvailableWithWifi) {
												userImageTask = new LoadUserUploadedImageTask(
														ParseUser
																.getCurrentUser());
												userImageTask.execute();
											} else {
												showMessage(AppResource
														.getValue(
																"APP.NoNetworkTitle",
																"Alert")
														+ "\n"
														+ AppResource
																.getValue(
																		"APP.NoNetworkMessage",
																		"No network avalible"));
											}
										}
									}
								} catch (Exception e) {

								}
							}
						});
			} else {
				showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")
						+ "\n"
						+ AppResource.getValue("APP.NoNetworkMessage",
								"No network avalible"));
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * Returns a copy the same size as bitmap, cropped to the oval inscribed in its bounds. The red
	 * oval only supplies alpha for SRC_IN, so its colour never appears. The blue colour and stroke
	 * settings are applied only after the oval is drawn, so the oval stays filled.
	 */
	public Bitmap getCircleBitmap(Bitmap bitmap) {
		final Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(output);

		final int color = Color.RED;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);

		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setFilterBitmap(true);

		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawOval(rectF, paint);
		paint.setColor(Color.BLUE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2.0f);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

	/**
	 * Shows msg as a long toast centred on the screen.
	 */
	public void showMessage(String msg) {
		Toast toast = Toast
				.makeText(
						MeModulePhotoSharingUserProfile.this,
						msg,
						Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
    @Override
    protected void onPause() {
        super.onPause();
    			// A task cancelled here leaves userImageTask null, and the scroll listener then
    			// starts no further pages until onResume starts a new task.
    			if (userImageTask != null) {
					userImageTask.cancel(true);
					userImageTask = null;
				}

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter check means setUserInfo has run, so after onCreate no second task starts,
        // because one already exists. The network flags are the ones saved in onCreate and are not
        // checked again.
        if (userImageTask == null && UserPostImgAdpter != null
                && stopImageTaskLoad == 0 && networkAvailable
                && networkAvailableWithWifi) {
            userImageTask = new LoadUserUploadedImageTask(
                    ParseUser.getCurrentUser());
            userImageTask.execute();
        }
    }
    
    /**
     * Back pops a fragment from the container's stack when it holds more than one; otherwise this
     * activity finishes. It returns true for every key, so all key events are consumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		  if(MainFragmentsContainerActivity.mActivity.mStacks.size()>1){
    	                MainFragmentsContainerActivity.mActivity.popFragments();
    	            }else{
               		finish();
            	}
        }
		return true;
    }

	/**
	 * Fetches one page of up to four of parseUser's photos, newest first, and turns each into an
	 * ImageParse in UserPostedImgList.
	 */
	public class LoadUserUploadedImageTask extends
			AsyncTask<Void, Void, Void> {
		ParseUser parseUser = null;
		
		/**
		 * Looked up when the task is constructed, which the code here does only on the main
		 * thread.
		 */
		ProgressBar loading_progressbar = (ProgressBar) findViewById(R.id.loading_progressbar);

		public LoadUserUploadedImageTask(ParseUser parseUser) {
			this.parseUser = parseUser;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

				loading_progressbar.setVisibility(View.VISIBLE);
			
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the main thread after doInBackground has appended the page, so the grid
			// picks up the new items here.
			UserPostImgAdpter.notifyDataSetChanged();
			loading_progressbar
					.setVisibility(View.GONE);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			// Hides the bar only when no newer task has replaced this one, so a cancelled old task
			// cannot hide the bar of a running one.
			if (userImageTask == null || userImageTask == this) {
				loading_progressbar.setVisibility(View.GONE);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {

			ParseQuery<Photo> query = new ParseQuery<Photo>(
					Constants.PARSE_PHOTO);
			// Configure our query
			query.orderByDescending(Constants.PARSE_PHOTO_COL_CREATEDATE);
			query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
			query.whereEqualTo(Constants.PARSE_PHOTO_EVTKEY,
					ekey);
			query.whereEqualTo(Constants.PARSE_PHOTO_USER, parseUser);

			// Skip is the number of items already loaded; with 8 loaded, this page fetches the 9th
			// to 12th newest photos.
			if (UserPostedImgList.size() > 0)
				query.setSkip(UserPostedImgList.size());

			query.setLimit(4);
			query.whereEqualTo(Constants.PARSE_PHOTO_COL_ISDEL, "0");

			try {
				List<Photo> phlist = query.find();

				// Only an empty page stops paging; a short page does not, so the next scroll
				// fetches zero rows and sets the flag.
				if (phlist.size() == 0)
					stopImageTaskLoad = 1;

				for (Photo Ph : phlist) {
					ImageParse map = new ImageParse();

					// Each URL is set in its own try, so a photo missing a file still gets added
					// with the other fields.
					try {
						map.setUserthumbnailUrl(parseUser.getParseFile(
								Constants.PARSE_USER_PROFTHUMB).getUrl());
					} catch (Exception ex) {
					}

					try {
						map.setImageUrl(Ph.getPhotoImage().getUrl());
					} catch (Exception ex) {
					}

					try {
						map.setThumbnailImageUrl(Ph.getPhotoThumbnail()
								.getUrl());
					} catch (Exception ex) {
					}

					map.setParseUser(parseUser);
					map.setPhoto(Ph);
					map.setComment("");

					UserPostedImgList.add(map);
				}
			} catch (ParseException e) {
				// On failure the list and the stop flag are left unchanged, so the next scroll to
				// the end tries the same page again.
				e.printStackTrace();
			}

			return null;
		}
	}
	
}
