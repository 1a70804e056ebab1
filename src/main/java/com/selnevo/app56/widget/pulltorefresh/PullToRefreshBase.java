/*
 * Watches every touch before passing it on to the wrapped view. Only the down and up Y positions
 * count, so moves are ignored. At release it compares the travel with the height that
 * Utils.DipToPixels gives for 60 and checks the wrapped view's scroll edge at that moment. The
 * event always reaches the wrapped view through super.dispatchTouchEvent afterwards.
 */
package com.selnevo.app56.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.selnevo.app56.util.Utils;

/**
 * Holds a scrolling view. Dragging down at its top asks to refresh, dragging up at its end asks
 * for more; no new request starts before onRefreshComplete.
 */
public class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	T refreshableView;
	OnRefreshListener2<T> listener;
	/**
	 * Set to true before the listener is called, so a listener that calls onRefreshComplete at
	 * once leaves it false. A listener that never calls onRefreshComplete blocks every later
	 * request.
	 */
	boolean refreshing;
	float downY;

	public PullToRefreshBase(Context context, AttributeSet attrs, T refreshableView) {
		super(context, attrs);
		this.refreshableView = refreshableView;
		addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP && listener != null && !refreshing) {
			// A positive pull means the finger moved down. For example, down at 500 and up at 100
			// gives -400, which asks for more when 400 exceeds the threshold and the view cannot
			// scroll further down.
			float pull = event.getY() - downY, least = Utils.DipToPixels(getContext(), 60);
			if (pull > least && !refreshableView.canScrollVertically(-1)) {
				refreshing = true;
				listener.onPullDownToRefresh(this);
			} else if (pull < -least && !refreshableView.canScrollVertically(1)) {
				refreshing = true;
				listener.onPullUpToRefresh(this);
			}
		}
		return super.dispatchTouchEvent(event);
	}
}
