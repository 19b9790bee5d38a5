/*
 * A VideoView that sizes itself to whatever the parent's measure specs allow and ignores the
 * video's own size, so the playback surface fills its container.
 */
package com.zj.zjsdk.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class ZjFullScreenVideoView extends VideoView {

	public ZjFullScreenVideoView(Context context) {
		super(context);
	}

	public ZjFullScreenVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ZjFullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize with a default of 0 returns the spec size for EXACTLY and AT_MOST, and 0
		// under UNSPECIFIED.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
	}
}
