/*
 * Turns touches on a card into a tap, a snap back or a throw, moving the view only through its
 * translation. Before use, the caller runs findViews after inflation and sets the group layout;
 * without a group the view keeps default touch handling. A thrown card is moved to index 0 of the
 * group, the bottom of the drawing order, and put back in place.
 */
package com.selnevo.app56.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnevo.app56.R;
import com.selnevo.app56.util.Utils;

/**
 * A picture card of the stack. A tap is a click; a drag moves the card, and released far enough
 * it flies off, goes under the other cards of its group and reports the end of the animation.
 */
public class MovePicView extends LinearLayout {

	public interface AnimationEndListener {
		void AnimationEnd();
	}

	ImageView imageView;
	TextView textView;
	RelativeLayout groupLayout;
	AnimationEndListener listener;
	OnClickListener clickListener;
	float downX, downY;

	public MovePicView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void findViews() {
		imageView = (ImageView) findViewById(R.id.pic_image);
		textView = (TextView) findViewById(R.id.pic_text);
	}

	public void setPicture(String url, String desc) {
		Utils.loadImage(imageView, url);
		textView.setText(desc);
	}

	public void setGroupLayout(RelativeLayout groupLayout) {
		this.groupLayout = groupLayout;
	}

	public void setListener(AnimationEndListener listener) {
		this.listener = listener;
	}

	public void setClickListener(OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (groupLayout == null) {
			return super.onTouchEvent(event);
		}
		// Offsets are measured from the raw screen position of the last down event, so moving the
		// card itself does not shift them.
		float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getRawX();
			downY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			setTranslationX(dx);
			setTranslationY(dy);
			break;
		case MotionEvent.ACTION_UP:
			// Under 10 dp of travel counts as a tap. Otherwise, a sideways move of more than a
			// third of the card's width throws it; a 300 px card needs over 100 px. Anything
			// shorter animates back to rest.
			if (Math.hypot(dx, dy) < Utils.DipToPixels(getContext(), 10)) {
				setTranslationX(0);
				setTranslationY(0);
				if (clickListener != null) {
					clickListener.onClick(this);
				}
			} else if (Math.abs(dx) > getWidth() / 3) {
				animate().translationX(Math.signum(dx) * groupLayout.getWidth()).withEndAction(new Runnable() {
					public void run() {
						// Removing and re-adding at index 0 puts the card beneath its siblings
						// before the translation is cleared, so it does not flash on top.
						groupLayout.removeView(MovePicView.this);
						groupLayout.addView(MovePicView.this, 0);
						setTranslationX(0);
						setTranslationY(0);
						if (listener != null) {
							listener.AnimationEnd();
						}
					}
				});
			} else {
				animate().translationX(0).translationY(0);
			}
			break;
		}
		return true;
	}
}
