/*
 * A fragment that shows an event's photos from a Parse query as a grid split into sections by
 * date, loading nine more as the user scrolls to the bottom, and lets the user mark photos and
 * save them as JPEG files under the public Pictures folder. onCreateView sets up the views and
 * starts the first LoadUserUploadedImageTask. After the first layout pass it builds a
 * SectionedGridViewAdapter over the shared map hm, and each finished load rebuilds that map from
 * UserPostedImgList and SetOf_Date. Select toggles flags across hm, and save gathers flagged
 * items, asks for confirmation and storage permission, then runs SaveImageTask, which clears the
 * selection when done.
 */
package com.raldavan.photogallery;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.ApplicationResource;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.R;
import com.raldavan.photoshare.Constants;
import com.raldavan.photoshare.Photo;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import utils.NetworkCheck;
import utils.Theme;

public class ImageGridActivity extends BaseFragment implements SectionedGridViewAdapter.OnGridItemClickListener {
	private ListView listView;
	String Eventkey = null;
	String MenuName = null;

	/**
	 * Flat list of every kept photo in query order, newest first. Its size is the skip offset for
	 * the next page and the index space for the pager position.
	 */
	ArrayList<ImageGallery> UserPostedImgList = new ArrayList<ImageGallery>();
	/**
	 * Set to 1 once a page comes back empty. After that, reaching the bottom no longer starts a
	 * load.
	 */
	int stopImageTaskLoad = 0;
	LoadUserUploadedImageTask imageTask = null;
	/**
	 * Both network flags are read once in onCreateView, and scroll-triggered loads need both to be
	 * true.
	 */
	boolean networkAvailable = false;
	boolean networkAvailableWithWifi = false;
	ApplicationResource AppRes = null;
	/**
	 * A LinkedHashSet keeps date labels in first-seen order, so sections run newest first, and a
	 * date that appears again on a later page adds no second section.
	 */
	Set<String> SetOf_Date = new LinkedHashSet<String>();
	ArrayList<Object> list = new ArrayList<Object>();
	ArrayList<ImageGallery> al = new ArrayList<ImageGallery>();
	/**
	 * Maps each date label to that day's photos. The adapter holds this same map instance, so
	 * rebuilding its entries and calling notifyDataSetChanged refreshes the grid.
	 */
	LinkedHashMap<String, ArrayList<ImageGallery>> hm = new LinkedHashMap<String, ArrayList<ImageGallery>>();
	Theme thm = null;
	LinearLayout photoselect = null;
	LinearLayout photosave = null;
	/**
	 * True while selection mode is on. Pages loaded in this mode arrive already checked, and grid
	 * taps do not open the pager.
	 */
	boolean isSelect = false;
	View galleryView = null;
	ProgressBar loading_progressbar = null;

	private SectionedGridViewAdapter adapter = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		galleryView = inflater.inflate(R.layout.pg_image_grid, null);

		loading_progressbar = (ProgressBar) galleryView.findViewById(R.id.loading_progressbar);
		loading_progressbar.setVisibility(View.GONE);
		Bundle extra = getArguments();
		// The event key as photo sharing posts it; the same value filters the photo query and picks
		// the theme.
		Eventkey = ((ApplicationClass) getActivity().getApplicationContext()).getCurrentEventKey();

		MenuName = extra.getString("MenuName");

		AppRes = ApplicationResource.getInstance(getActivity());
		networkAvailable = NetworkCheck.checkNetworkConnection(getActivity());
		networkAvailableWithWifi = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());
		mainFragmentActivity.setHeaderLabel(MenuName);

		thm = Theme.getInstance(getActivity(), Eventkey);

		TextView btn_photoselect = (TextView) galleryView.findViewById(R.id.btn_photoselect);
		btn_photoselect.setTextColor(thm.getHeaderForeColor());
		btn_photoselect.setText("Select");

		LinearLayout inner_content = (LinearLayout) galleryView.findViewById(R.id.inner_content);
		inner_content.setBackgroundColor(thm.getPageBackColor());
		LinearLayout ll_photo_sch_bmark = (LinearLayout) galleryView.findViewById(R.id.ll_photo_sch_bmark);
		View sp_b = galleryView.findViewById(R.id.sp_b);
		sp_b.setBackgroundColor(thm.getPageBackColor());

		// On API 16 and above setBackground is used; older devices fall back to
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			ll_photo_sch_bmark.setBackground(thm.getGradientColorWithRound());
		} else {
			ll_photo_sch_bmark.setBackgroundDrawable(thm.getGradientColorWithRound());
		}

		photoselect = (LinearLayout) galleryView.findViewById(R.id.photoselect);
		photosave = (LinearLayout) galleryView.findViewById(R.id.photosave);
		photoselect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onButtonClick(v);
			}
		});

		photosave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onButtonClick(v);
			}
		});

		// The save button starts with the inactive look because nothing is flagged yet.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			photosave.setBackground(thm.getSelectInactiveButtonColorWithRightRound());
		} else {
			photosave.setBackgroundDrawable(thm.getSelectInactiveButtonColorWithRightRound());
		}

		listView = (ListView) galleryView.findViewById(R.id.gridview);

		// The adapter needs the list's measured size, so it is created after the first layout pass
		listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {

				// The listener removes itself first, so the adapter is built once; otherwise every
				// later layout pass would replace it and lose its state.
				listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				adapter = new SectionedGridViewAdapter(getActivity(), hm, listView.getWidth(), listView.getHeight(), 100, Eventkey, photosave);
				adapter.setListener(ImageGridActivity.this);
				listView.setAdapter(adapter);
				listView.setDividerHeight(adapter.gapBetweenChildrenInRow());
			}

		});

			// On a new view imageTask is still null, so this just starts the first page. Unlike
			// the scroll path, this first load does not check the network flags.
			if (imageTask != null) {
				imageTask.cancel(true);
				imageTask = null;
			}
			if (imageTask == null) {
				imageTask = new LoadUserUploadedImageTask();
				imageTask.execute();
			}

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				try {
					// Example: with firstVisibleItem 3, visibleItemCount 6 and totalItemCount 9,
					// lastInScreen is 9, so the bottom is reached and another page is requested.
					int lastInScreen = firstVisibleItem + visibleItemCount;
					if ((lastInScreen == totalItemCount) && (stopImageTaskLoad == 0)) {
						if (imageTask != null) {
							// A new task starts only when the previous one is no longer running,
							// so two tasks never read the same skip offset.
							if (imageTask.getStatus() != AsyncTask.Status.RUNNING) {
								if (networkAvailable && networkAvailableWithWifi) {
									imageTask = new LoadUserUploadedImageTask();
									imageTask.execute();
								} else {
									showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
								}
							}
						}
					}
				} catch (Exception e) {
				}
			}
		});

		return galleryView;
	}

	/**
	 * Each click first recomputes the save button's look from the flagged items, so it appears
	 * active only while at least one item has isSet true.
	 */
	public void onButtonClick(View v) {

		ArrayList<ImageGallery> ImageList = getCheckedItems();

		if (ImageList.size() > 0) {
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				photosave.setBackground(thm.getWebButtonGradientColorWithRound());
			} else {
				photosave.setBackgroundDrawable(thm.getWebButtonGradientColorWithRound());
			}
		} else {
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				photosave.setBackground(thm.getSelectInactiveButtonColorWithRightRound());
			} else {
				photosave.setBackgroundDrawable(thm.getSelectInactiveButtonColorWithRightRound());
			}
		}

		switch (v.getId()) {
			case R.id.photoselect:

				// Clears the adapter's mSparseBooleanArray on both entering and leaving selection
				// mode.
				adapter.mSparseBooleanArray.clear();

				TextView btn_photoselect = (TextView) galleryView.findViewById(R.id.btn_photoselect);
				btn_photoselect.setTextColor(thm.getHeaderForeColor());

				// Entering selection mode sets checked on every loaded photo. getCheckedItems
				// reads isSet, not checked, so this alone does not choose photos for saving.
				if (!isSelect) {
					isSelect = true;
					btn_photoselect.setText("Cancel");

					try {
						for (String key : hm.keySet()) {
							ArrayList<ImageGallery> gall = hm.get(key);
							for (ImageGallery gallery : gall) {
								gallery.setChecked(true);
							}

						}
						adapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// Leaving selection mode clears both flags on every photo and sets the save
					// button back to inactive.
					isSelect = false;
					btn_photoselect.setText("Select");

					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
						photosave.setBackground(thm.getSelectInactiveButtonColorWithRightRound());
					} else {
						photosave.setBackgroundDrawable(thm.getSelectInactiveButtonColorWithRightRound());
					}

					try {
						for (String key : hm.keySet()) {
							ArrayList<ImageGallery> gall = hm.get(key);
							for (ImageGallery g : gall) {
								g.setChecked(false);
								g.setSet(false);
							}
						}
						adapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			// The confirmation dialog opens only when at least one photo is flagged.
			case R.id.photosave:
				if (ImageList.size() > 0) {
					showAlertDialog(ImageList);
				}
				break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Code 11 matches the request made in showAlertDialog. Only grantResults[0] is examined,
		// which is WRITE_EXTERNAL_STORAGE, the first permission requested. The flagged list is
		// rebuilt here rather than taken from the dialog.
		switch (requestCode) {
			case 11:
				if (grantResults.length > 0) {
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						if (getCheckedItems().size() > 0) {
							new SaveImageTask(getCheckedItems()).execute();
						}
					} else {
						super.onRequestPermissionsResult(requestCode, permissions, grantResults);
					}
				}
			default:
				break;
		}
	}

	/**
	 * The Yes button dismisses the dialog, then saves. On API 23 and above, if either storage
	 * permission is missing it requests both instead, and the save resumes in
	 * onRequestPermissionsResult.
	 */
	public void showAlertDialog(final ArrayList<ImageGallery> imageList) {
		final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
		final Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
		okButton.requestFocus();
		Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
		okButton.setText("Yes");
		cancelButton.setText("No");
		okButton.setTextColor(thm.getHeaderBackColor());
		cancelButton.setTextColor(thm.getHeaderBackColor());
		TextView title = (TextView) dialog.findViewById(android.support.design.R.id.title);
		TextView message = (TextView) dialog.findViewById(R.id.message);
		message.setVisibility(View.VISIBLE);
		message.setText("Do you want to save images on the device?");
		title.setText(" Alert ");
		title.setGravity(Gravity.CENTER_HORIZONTAL);

		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
							|| ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE }, 11);

					} else {
						new SaveImageTask(imageList).execute();
					}

				} else {

					new SaveImageTask(imageList).execute();
				}
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		if (dialog != null) {
			// The dialog is not shown while the activity is finishing, so no window is attached to
			// an activity that is going away.
			if (!getActivity().isFinishing()) {
				dialog.show();
			}
		}
	}

	/**
	 * Walks hm in section order and collects the items whose isSet is true. Returns a new list,
	 * which is empty when nothing is flagged.
	 */
	public ArrayList<ImageGallery> getCheckedItems() {
		ArrayList<ImageGallery> mTempArry = new ArrayList<ImageGallery>();

		try {
			for (String key : hm.keySet()) {
				ArrayList<ImageGallery> gall = hm.get(key);
				for (ImageGallery g : gall) {
					if (g.isSet()) {
						mTempArry.add(g);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mTempArry;

	}

	@Override
	public void onGridItemClicked(String sectionName, int position, String Url) {
		if (!isSelect) {

			for (int i = 0; i < UserPostedImgList.size(); i++) {

				if (UserPostedImgList.get(i).getThumbnailurl().equalsIgnoreCase(Url)) {
					position = i;
					break;
				}
			}
			Fragment fragment = new PhotoGalleryPagerActivity();
			Bundle extras = new Bundle();
			extras.putSerializable("ImageList", new ImageGallery(UserPostedImgList));
			extras.putString("MenuName", MenuName);
			extras.putInt("Pos", position);
			fragment.setArguments(extras);
			mainFragmentActivity.pushFragments(fragment, true, true, false);
		}
	}

	public class LoadUserUploadedImageTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Results collect in these per-task lists on the background thread and are merged into the
		 * shared fields only in onPostExecute.
		 */
		ArrayList<ImageGallery> loadedImages = new ArrayList<ImageGallery>();
		ArrayList<String> loadedDates = new ArrayList<String>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loading_progressbar.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			SetOf_Date.addAll(loadedDates);
			UserPostedImgList.addAll(loadedImages);
			ArrayList<String> SetOf_DateList = new ArrayList<String>(SetOf_Date);

			// Group the loaded images into sections by creation date
			for (int i = 0; i < SetOf_DateList.size(); i++) {
				ArrayList<ImageGallery> TempObject = new ArrayList<>();
				String ddate = SetOf_DateList.get(i);
				for (int cc = 0; cc < UserPostedImgList.size(); cc++) {
					ImageGallery imgG1 = UserPostedImgList.get(cc);
					if (ddate.equals(imgG1.getCreatedDate())) {
						TempObject.add(imgG1);
					}
				}

				hm.put(ddate, TempObject);

			}
			// The adapter may not exist yet if layout has not happened. When it is created later,
			// it reads the same filled map.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			loading_progressbar.setVisibility(View.GONE);
		}

		/**
		 * Fetches the next page on a background thread; onPostExecute then rebuilds every date
		 * section from the full flat list on the UI thread.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			ImageGallery imageGallery;
			try {
				// Restricts results to this event, rows not marked deleted ("0"), and rows that
				// have both an image and a thumbnail, newest first.
				ParseQuery<Photo> query = new ParseQuery<Photo>(Constants.PARSE_PHOTO);
				query.orderByDescending(Constants.PARSE_PHOTO_COL_CREATEDATE);
				query.whereEqualTo(Constants.PARSE_PHOTO_EVTKEY, Eventkey);
				query.whereNotEqualTo(Constants.PARSE_PHOTO_IMAGE, null);
				query.whereNotEqualTo(Constants.PARSE_PHOTO_THUMB, null);
				// NETWORK_ELSE_CACHE falls back to Parse's cached results when the network request
				// fails.
				query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);

				// Page through results: skip what is already loaded
				if (UserPostedImgList.size() > 0) {
					// Example: after two full pages of 9, skip is 18, so the third page starts at
					// the 19th row.
					query.setSkip(UserPostedImgList.size());
				}
				query.whereEqualTo(Constants.PARSE_PHOTO_COL_ISDEL, "0");

				query.setLimit(9);

				List<Photo> phlist = query.find();

				// Only an empty page sets the stop flag. A query that throws leaves it at 0, so
				// scrolling can try again.
				if (phlist.size() == 0) {
					stopImageTaskLoad = 1;
				}

				for (Photo photo : phlist) {
					imageGallery = new ImageGallery();

					// A failure to read a URL leaves that field unset; such a photo is dropped by
					// the null check below.
					try {
						imageGallery.setImageUrl(photo.getPhotoImage().getUrl());
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						imageGallery.setThumbnailurl(photo.getPhotoThumbnail().getUrl());
					} catch (Exception e) {
					}

					Date OldDate = photo.getCreatedAt();
					// The label uses the device time zone, so photos taken on the same local day
					// share a section. The label is recorded in loadedDates even for a photo
					// dropped below, so such a date can get an empty section.
					SimpleDateFormat DateFormat = new SimpleDateFormat("MMMM dd, yyyy");
					DateFormat.setTimeZone(TimeZone.getDefault());
					String date = DateFormat.format(OldDate.getTime());
					imageGallery.setCreatedDate(date);
					loadedDates.add(date);

					// New items follow the current selection mode, so select-all also covers pages
					// loaded afterwards.
					if (isSelect) {
						imageGallery.setChecked(true);
					} else {
						imageGallery.setChecked(false);
					}

					if (photo.getPhotoImage() != null && photo.getPhotoThumbnail() != null) {
						loadedImages.add(imageGallery);
					}
				}
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * The ProgressDialog is built in the constructor, so the task must be created on the UI thread
	 * while the activity is attached.
	 */
	public class SaveImageTask extends AsyncTask<Void, Void, Void> {

		ArrayList<ImageGallery> imageList = null;

		ProgressDialog pd = null;

		public SaveImageTask(ArrayList<ImageGallery> imageList) {
			this.imageList = imageList;

			pd = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
			pd.setMessage("Saving Images..");

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			if (pd != null) {
				pd.show();
			}
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (pd != null) {
				pd.dismiss();
			}

			TextView btn_photoselect = (TextView) galleryView.findViewById(R.id.btn_photoselect);
			btn_photoselect.setTextColor(thm.getHeaderForeColor());
			isSelect=false;
			btn_photoselect.setText("Select");
				try {

					for (String key : hm.keySet()) {
						ArrayList<ImageGallery> gall = hm.get(key);
						for (ImageGallery g : gall) {
							g.setChecked(false);
							g.setSet(false);
						}
					}

					adapter.mSparseBooleanArray.clear();

					adapter.notifyDataSetChanged();

					showMessage(getActivity(), "Image(s) saved successfully!");
					try {
						// On KitKat and above, every file in the PhotoGallery folder is passed to
						// the media scanner, not only the ones just saved. Older versions
						// broadcast ACTION_MEDIA_MOUNTED for all external storage. A null
						// listFiles result is caught below.
						final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
						// Make the saved files visible to the device gallery
						if (isKitKat) {
							File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/PhotoGallery");
							for (File child : myDir.listFiles()) {
								if (child.isFile()) {
									String fName = child.getName();
									Log.d("MyTag", "Scanning >> " + child.getName());
									MediaScannerConnection.scanFile(getActivity(), new String[] { Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()
											+ "/PhotoGallery/" + fName }, null, new MediaScannerConnection.OnScanCompletedListener() {
										public void onScanCompleted(String path, Uri uri) {
											Log.i("ExternalStorage", "Scanned " + path + ":");
											Log.i("ExternalStorage", "-> uri=" + uri);
										}
									});
								}
							}

						} else {
							getActivity().sendBroadcast(
									new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				for (ImageGallery g : imageList) {
					String ImageURL = g.getImageUrl();
					// Example: for a URL ending in "/abc.png", FileName is "/abc.png" and the
					// saved file is "/abc.png.jpg", which File(myDir, ...) resolves inside myDir.
					String FileName = ImageURL.substring(ImageURL.lastIndexOf('/'));

					URL url = null;
					try {
						url = new URL(ImageURL);
					} catch (MalformedURLException e1) {
						e1.printStackTrace();
					}
					Bitmap image = null;
					try {
						// If the download fails, image stays null and compress throws, which the
						// inner catch logs before moving to the next photo. A malformed URL leaves
						// url null, and the resulting exception reaches the outer catch, which
						// ends the whole loop.
						image = BitmapFactory.decodeStream(url.openConnection().getInputStream());

					} catch (IOException e1) {
						e1.printStackTrace();
					}

					File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/PhotoGallery");
					myDir.mkdirs();

					String fname = FileName + ".jpg";

					File file = new File(myDir, fname);

					// An existing file with the same name is deleted first, so saving the same
					// photo again replaces it.
					if (file.exists())
						file.delete();
					try {
						FileOutputStream out = new FileOutputStream(file);
						// Saves as JPEG at quality 90, whatever the source format was.
						image.compress(Bitmap.CompressFormat.JPEG, 90, out);

						out.flush();
						out.close();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
			}
			return null;
		}

	}
}
