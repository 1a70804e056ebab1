/*
 * Builds one page of a picture pager from its url and picType arguments. A WebView loads gif
 * addresses so they animate, and an ImageView fetches anything else through Utils.loadImage. A
 * gesture detector watches every touch on either view and turns a single tap into the global
 * pic_click_string broadcast.
 */
package com.selnevo.app56.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.selnevo.app56.util.Utils;

/** A picture page; ".gif" pages animate in a WebView. A tap sends pic_click_string. */
public class PicFragment extends Fragment {

	public static PicFragment newInstance(String url, String picType) {
		PicFragment fragment = new PicFragment();
		Bundle args = new Bundle();
		args.putString("url", url);
		args.putString("picType", picType);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		String url = getArguments().getString("url");
		View view;
		// The comparison uses the literal ".gif", dot included, so a null or any other value takes
		// the ImageView path.
		if (".gif".equals(getArguments().getString("picType"))) {
			WebView webView = new WebView(getActivity());
			webView.loadUrl(url);
			view = webView;
		} else {
			ImageView imageView = new ImageView(getActivity());
			Utils.loadImage(imageView, url);
			view = imageView;
		}
		final GestureDetector detector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
			public boolean onSingleTapUp(MotionEvent e) {
				getActivity().sendBroadcast(new Intent("pic_click_string"));
				return false;
			}
		});
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				detector.onTouchEvent(event);
				// The ImageView claims the whole gesture so the detector also sees the up event.
				// The WebView returns false and keeps its own scrolling and zooming.
				return v instanceof ImageView;
			}
		});
		return view;
	}
}
