package com.telrelix.PaymentSdkV2.view.adpater;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Image-loading callbacks in which only completion acts, by making the parent view visible. Cancel,
 * failure and start do nothing.
 */
class RecyclerViewAdapter$2 implements ImageLoadingListener {
	final RecyclerViewAdapter adapter;
	private final int position;
	private final View parent;

	RecyclerViewAdapter$2(RecyclerViewAdapter adaper, int position,
			View parent) {
		this.adapter = adaper;
		this.position = position;
		this.parent = parent;
	}

	public void onLoadingCancelled(String imageUri, View view) {
	}

	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		parent.setVisibility(View.VISIBLE);
	}

	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	public void onLoadingStarted(String imageUri, View view) {
	}
}
