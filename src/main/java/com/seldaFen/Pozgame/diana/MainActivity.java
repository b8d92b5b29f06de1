/*
 * Hosts the Unity game in an activity that also drives ad networks, and serves as the AbsSDK
 * callback target through which game events such as exit, pause, share or "more" trigger ads or a
 * rating prompt. onCreate builds a GameSDKADV from the inline configuration object and an
 * AdColonyNetWork, and the lifecycle overrides then forward start, stop, pause, resume and destroy
 * to them. Both fields stay null until onCreate reaches them, so every use is null-checked.
 */
package com.seldaFen.Pozgame.diana;

import android.os.Bundle;
import android.view.Gravity;

import com.ad.libad.AdColonyNetWork;
import com.ad.libad.GameSDKADV;
import com.ad.libad.TypeAttachBanner;
import com.core.io.Utils;
import com.gamemenu.engine.AbsSDK;
import com.gamemenu.engine.SDK;
import com.google.android.gms.ads.AdSize;
import com.ironsource.mobilcore.MobileCore;
import com.unity3d.player.UnityPlayerNativeActivity;

public class MainActivity extends UnityPlayerNativeActivity
		implements AbsSDK {
	private GameSDKADV gameSDKADV;
	private AdColonyNetWork adColonyNetWork;
	/**
	 * Fixed configuration that GameSDKADV reads through these getters when it is built in
	 * onCreate. The device-test and StartApp ids return null, and banners attach to the content
	 * view at the bottom using getGravity.
	 */
	private GameSDKADV.AbsGameSDKADV absGameSDKADV = new GameSDKADV.AbsGameSDKADV() {

		@Override
		public String getidDeviceTest() {
			
			return null;
		}

		@Override
		public String getidAdmob() {
			return "YOUR_ADMOB_BANNER_UNIT_ID";
		}

		@Override
		public MobileCore.LOG_TYPE getLogTypeMobileCore() {
			return MobileCore.LOG_TYPE.PRODUCTION;
		}

		@Override
		public String getIdPopupAdomb() {
			return "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
		}

		@Override
		public String getIdDevStartapp() {
			return null;
		}

		@Override
		public String getIdAppStartapp() {
			return null;
		}

		@Override
		public String getDevHashMobileCore() {
			return "YOUR_MOBILECORE_DEV_HASH";
		}

		@Override
		public MobileCore.AD_UNITS getAdUnitsMobileCore() {
			return MobileCore.AD_UNITS.INTERSTITIAL;
		}

		@Override
		public AdSize getAdSizeAdmob() {
			return AdSize.BANNER;
		}

		@Override
		public TypeAttachBanner getTypeAttachBanner() {
			return TypeAttachBanner.TYPE_CONTENT_VIEW;
		}

		@Override
		public int getGravity() {
			return Gravity.BOTTOM | Gravity.CENTER;	
		}

		@Override
		public String getChartBoostAppId() {
			return "YOUR_CHARTBOOST_APP_ID";
		}

		@Override
		public String getChartBoostAppSignature() {
			return "YOUR_CHARTBOOST_APP_SIGNATURE";
		}

		@Override
		public String getCategory() {
			return "Action";
		}
		
	};
	/**
	 * The super call runs first so the Unity player handles the lifecycle step before the ad SDK
	 * does. The null check covers an onCreate that threw before the field was assigned.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (gameSDKADV != null) {
			gameSDKADV.onStart();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (gameSDKADV != null) {
			gameSDKADV.onStop();
		}
	}

	/**
	 * AdColony gets pause, resume and destroy but not start or stop, which only GameSDKADV
	 * receives.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (gameSDKADV != null) {
			gameSDKADV.onPause();
		}
		if(adColonyNetWork!=null){
			adColonyNetWork.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (gameSDKADV != null) {
			gameSDKADV.onResume();
		}
		if(adColonyNetWork!=null){
			adColonyNetWork.onResume();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (gameSDKADV != null) {
			gameSDKADV.onDestroy();
		}
		if(adColonyNetWork!=null){
			adColonyNetWork.onDestroy();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: SDK.init runs before the ad objects are built, and one try block wraps
		// everything, so an exception at any step leaves every later field null and the lifecycle
		// methods then skip it.
		try {
			SDK.init(this);
			gameSDKADV = new GameSDKADV(this, absGameSDKADV);
			gameSDKADV.startEngineSDK(5000);
			gameSDKADV.initMobileCoreAndStartApp(3000);
			adColonyNetWork = new AdColonyNetWork(this, "YOUR_ADCOLONY_APP_ID","YOUR_ADCOLONY_ZONE_ID");
			adColonyNetWork.init(10000);		
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	/**
	 * The back-press handling runs first, then the same interstitial path that pause, share,
	 * show-more and onShowAd also use.
	 */
	@Override
	public void onExit() {
		if (gameSDKADV != null) {
			gameSDKADV.onBackPress();
		}
		onShowInteristitial();
	}

	@Override
	public void onRate() {
		Utils.rate(this);
	}

	@Override
	public void onShare() {
		onShowInteristitial();
	}

	@Override
	public void onGameOver() {
		
	}

	@Override
	public void onGamePause() {
		onShowInteristitial();
	}

	@Override
	public void onGameResume() {
		
	}

	@Override
	public void onGameNextLevel() {
		
	}

	/**
	 * Both networks may show on one call. AdColony is shown only while its isShow flag is false,
	 * which keeps a second request from stacking while one is up.
	 */
	@Override
	public void onShowInteristitial() {
		if (gameSDKADV != null) {
			gameSDKADV.showInteristitial(0);
		}
		if(adColonyNetWork!=null && !adColonyNetWork.isShow){
			adColonyNetWork.show();
		}
		
		
	}

	/**
	 * The gravity argument is ignored and no banner is shown; onShowBanner() without an argument
	 * is the overload that actually displays one.
	 */
	@Override
	public void onShowBanner(int gravity) {
		
	}

	@Override
	public void onShowBanner() {
		if (gameSDKADV != null) {
			gameSDKADV.showBanner(0);
		}
	}

	@Override
	public void onHideBanner() {
		if (gameSDKADV != null) {
			gameSDKADV.hideBanner();
		}
	}

	@Override
	public void onShowMore() {
		if (gameSDKADV != null) {
			gameSDKADV.showMore();
		}
		onShowInteristitial();
	}

	@Override
	public void onShowAd(String param) {
		onShowInteristitial();
	}
}
