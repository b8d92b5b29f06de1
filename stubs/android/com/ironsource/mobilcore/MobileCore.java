package com.ironsource.mobilcore;

/**
 * Stand-in for MobileCore's settings: its log levels and ad units.
 */
public class MobileCore {
	public enum LOG_TYPE {
		DEBUG, PRODUCTION
	}

	public enum AD_UNITS {
		INTERSTITIAL
	}
}
