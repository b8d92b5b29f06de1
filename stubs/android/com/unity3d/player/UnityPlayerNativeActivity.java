package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the Unity engine's player activity: a plain Activity whose screen only says that
 * the game would run here.
 */
public class UnityPlayerNativeActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A TextView takes the place of the UnityPlayer view that the real activity creates, so
		// there is no mUnityPlayer field to use.
		TextView player = new TextView(this);
		player.setGravity(Gravity.CENTER);
		player.setBackgroundColor(Color.BLACK);
		player.setTextColor(Color.WHITE);
		player.setText("Unity player");
		setContentView(player);
	}
}
