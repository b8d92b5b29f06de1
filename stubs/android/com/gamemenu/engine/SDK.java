package com.gamemenu.engine;

/**
 * Stand-in for the game bridge: keeps the registered AbsSDK and forwards the static calls to it.
 */
public class SDK {
	private static AbsSDK absSDK;

	public static void init(AbsSDK sdk) {
		absSDK = sdk;
	}

	public static void onShowMore() {
		if (absSDK != null)
			absSDK.onShowMore();
	}

	public static void onShare() {
		if (absSDK != null)
			absSDK.onShare();
	}
}
