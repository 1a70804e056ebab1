/*
 * Pages through video banners in a ViewPager. Each page is an ImageView built in instantiateItem,
 * filled from the bean's picture and title, and a tap starts VideoActivity with the bean's id.
 * Pages are plain views, so the view itself is the page key.
 */
package com.selnevo.app56.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selnevo.app56.activity.VideoActivity;
import com.selnevo.app56.entity.VideoBannerBean;
import com.selnevo.app56.util.Utils;

import java.util.ArrayList;

/** The video banners: a picture page each, which opens its video. */
public class VideoPagerAdapter extends PagerAdapter {
	Context context;
	ArrayList<VideoBannerBean> beans = new ArrayList<VideoBannerBean>();

	public VideoPagerAdapter(Context context) {
		this.context = context;
	}

	public void setBeans(ArrayList<VideoBannerBean> beans) {
		this.beans = beans;
		notifyDataSetChanged();
	}

	public int getCount() {
		return beans.size();
	}

	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself, so an identity check is the whole match.
		return view == object;
	}

	public Object instantiateItem(ViewGroup container, int position) {
		final VideoBannerBean bean = beans.get(position);
		ImageView view = new ImageView(context);
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		view.setContentDescription(bean.getT());
		Utils.loadImage(view, bean.getPic());
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Passes the id under ids, the extra that VideoActivity reads for its page.
				context.startActivity(new Intent(context, VideoActivity.class).putExtra("ids", bean.getId()));
			}
		});
		// The pager expects the page to be added here and removed again in destroyItem.
		container.addView(view);
		return view;
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
