/*
 * Reads the gallery list, header and start page from the fragment arguments, themes the screen and
 * fills a ViewPager whose adapter builds one ImageView per entry of the shared images list. The
 * page listener and a direct call at start keep the "n of m" counter in step with the page shown.
 * The Save button hands only the photo on screen, in a one-element list, to the photo activity's
 * SaveImageTask.
 */
package com.raldavan.photogallery;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldavan.photoactivity.PhtoActivityTabFragment;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.BaseFragment;
import com.raldavan.raldavan2018.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import utils.Theme;

/**
 * Full-size view of the event photo gallery, one photo per page. Opened from ImageGridActivity with
 * the arguments "ImageList" (an ImageGallery holding the list), "MenuName" (header) and "Pos" (the
 * photo tapped). The Save button stores the photo on screen in Pictures/PhotoGallery.
 */
public class PhotoGalleryPagerActivity extends BaseFragment {

	/**
	 * Starts as an empty list so that missing arguments or an empty holder give a pager with no
	 * pages rather than a null list.
	 */
	ArrayList<ImageGallery> images = new ArrayList<ImageGallery>();
	ViewPager pager = null;
	TextView countText = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pg_image_pager, null);
		Bundle extras = getArguments();
		String menuName = null;
		int pos = 0;
		if (extras != null) {
			// The whole list arrives wrapped in one Serializable ImageGallery, since a plain list
			// of photos is not put in the Bundle directly.
			ImageGallery holder = (ImageGallery) extras.getSerializable("ImageList");
			if (holder != null && holder.getImageList() != null) {
				images = holder.getImageList();
			}
			menuName = extras.getString("MenuName");
			// Zero when the argument is missing.
			pos = extras.getInt("Pos", 0);
		}
		if (mainFragmentActivity != null) {
			mainFragmentActivity.setHeaderLabel(menuName);
		}
		String eventKey = ((ApplicationClass) getActivity().getApplicationContext()).getCurrentEventKey();
		Theme thm = Theme.getInstance(getActivity(), eventKey);

		LinearLayout inner_content = (LinearLayout) view.findViewById(R.id.inner_content);
		inner_content.setBackgroundColor(thm.getPageBackColor());
		countText = (TextView) view.findViewById(R.id.pg_pager_count);
		countText.setTextColor(thm.getPageForeColor());
		Button save = (Button) view.findViewById(R.id.pg_pager_save);
		save.setTextColor(thm.getHeaderForeColor());
		save.setBackgroundColor(thm.getHeaderBackColor());

		pager = (ViewPager) view.findViewById(R.id.pg_pager);
		pager.setAdapter(new GalleryPagerAdapter());
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showCount(position);
			}
		});
		// An out of range start is reset to the first page; for example Pos 7 with 5 photos opens
		// page 0 and shows "1 of 5".
		if (pos < 0 || pos >= images.size()) {
			pos = 0;
		}
		pager.setCurrentItem(pos);
		// Set directly so the counter also shows when the pager stays on its first page and no
		// page change is reported.
		showCount(pos);

		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing to save when the list is empty; this also keeps the get below from
				// failing.
				if (images.size() == 0) {
					return;
				}
				ArrayList<ImageGallery> current = new ArrayList<ImageGallery>();
				current.add(images.get(pager.getCurrentItem()));
				new PhtoActivityTabFragment.SaveImageTask(current, getActivity()).execute();
			}
		});
		return view;
	}

	void showCount(int position) {
		if (images.size() == 0) {
			countText.setText("");
		} else {
			// Pages are counted from zero, so page 0 of 3 photos reads "1 of 3".
			countText.setText((position + 1) + " of " + images.size());
		}
	}

	class GalleryPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A new view for each page; destroyItem removes it from the container when the pager
			// drops the page.
			ImageView imageView = new ImageView(getActivity());
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ImageGallery g = images.get(position);
			// The full image when there is one, else the thumbnail.
			String url = g.getImageUrl() != null ? g.getImageUrl() : g.getThumbnailurl();
			if (url != null && url.length() > 0) {
				Picasso.with(getActivity()).load(url)
						.placeholder(R.drawable.noimageavailable)
						.error(R.drawable.noimageavailable)
						.into(imageView);
			} else {
				imageView.setImageResource(R.drawable.noimageavailable);
			}
			container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			// The view itself is the page key, which isViewFromObject matches by identity.
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
