package com.gamemenu.engine;

/**
 * Stand-in for the game bridge's callback interface: what the game asks of the activity that
 * registered itself with {@link SDK#init(AbsSDK)}.
 */
public interface AbsSDK {
	void onExit();

	void onRate();

	void onShare();

	void onGameOver();

	void onGamePause();

	void onGameResume();

	void onGameNextLevel();

	void onShowInteristitial();

	void onShowBanner(int gravity);

	void onShowBanner();

	void onHideBanner();

	void onShowMore();

	void onShowAd(String param);
}
