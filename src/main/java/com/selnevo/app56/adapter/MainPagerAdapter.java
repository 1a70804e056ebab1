/*
 * Feeds a ViewPager with one PicFragment per picture URL. Each fragment is created on demand for
 * its position and receives picType.
 */
package com.selnevo.app56.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.selnevo.app56.fragment.PicFragment;

import java.util.ArrayList;

/** A page per picture URL; picType ".gif" makes animated pages. */
public class MainPagerAdapter extends FragmentStatePagerAdapter {
	String picType;
	ArrayList<String> pictureList = new ArrayList<String>();

	public MainPagerAdapter(FragmentManager fm, Context context, String picType) {
		super(fm);
		this.picType = picType;
	}

	public void setPictureList(ArrayList<String> pictureList) {
		// Keeps the caller's list, so a later change to it needs another notifyDataSetChanged.
		this.pictureList = pictureList;
		notifyDataSetChanged();
	}

	public ArrayList<String> getPictureList() {
		return pictureList;
	}

	public int getCount() {
		return pictureList.size();
	}

	public Fragment getItem(int position) {
		// Called when a page is needed. A state pager adapter destroys fragments that scroll away
		// and calls this again when they return.
		return PicFragment.newInstance(pictureList.get(position), picType);
	}
}
