package com.ad.libad;

/**
 * Stand-in for the ad library's banner placement: where the banner is attached.
 */
public enum TypeAttachBanner {
	TYPE_CONTENT_VIEW
}
