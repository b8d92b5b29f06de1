package net.frederico.showtipsview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the tip overlay library: darkens the screen, frames the target view and shows a
 * box with a title, a description and a button below it (above it when there is no room). The button
 * closes the tip and calls the callback's gotItClicked().
 */
public class ShowTipsView extends FrameLayout {
	private final View target;
	private final LinearLayout box;
	private final Paint framePaint = new Paint();

	/**
	 * Takes every setting at once, while the real library builds the view through ShowTipsBuilder.
	 */
	public ShowTipsView(Context context, View target, String title, String description,
			String buttonText, final ShowTipsViewInterface callback) {
		super(context);
		this.target = target;
		setBackgroundColor(0xb0000000);
		setClickable(true);
		setWillNotDraw(false);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(4);
		framePaint.setColor(Color.YELLOW);

		box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setPadding(16, 16, 16, 16);
		box.setBackgroundColor(0xff37474f);
		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setTextColor(Color.YELLOW);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		TextView descView = new TextView(context);
		descView.setText(description);
		descView.setTextColor(Color.WHITE);
		Button button = new Button(context);
		button.setText(buttonText);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((ViewGroup) getParent()).removeView(ShowTipsView.this);
				callback.gotItClicked();
			}
		});
		for (View view : new View[] { titleView, descView, button }) {
			box.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
		addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void show(Activity activity) {
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(this,
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	private Rect targetRect() {
		int[] own = new int[2];
		int[] it = new int[2];
		getLocationInWindow(own);
		target.getLocationInWindow(it);
		int left = it[0] - own[0];
		int top = it[1] - own[1];
		return new Rect(left, top, left + target.getWidth(), top + target.getHeight());
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Rect rect = targetRect();
		box.setX(Math.max(0, Math.min(rect.left, getWidth() - box.getWidth())));
		box.setY(rect.bottom + box.getHeight() <= getHeight() ? rect.bottom
				: Math.max(0, rect.top - box.getHeight()));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawRect(targetRect(), framePaint);
	}
}
