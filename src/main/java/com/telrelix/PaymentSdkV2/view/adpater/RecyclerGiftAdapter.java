/*
 * Shows gift items as rows that BaseView builds, one ViewGiftHolder per row. onCreateViewHolder
 * builds a row sized from the screen height and width given to the constructor. It also attaches a
 * click handler that reports the row's current position to the listener set through
 * setOnItemClickListener. onBindViewHolder fills the title, date, description, status icon and
 * background from the GiftItem at that position.
 */
package com.telrelix.PaymentSdkV2.view.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrelix.PaymentSdkV2.gifts.GiftsData;
import com.telrelix.PaymentSdkV2.util.ImageUtil;
import com.telrelix.PaymentSdkV2.view.BaseView;
import com.telrelix.PaymentSdkV2.view.interfaces.MyItemClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RecyclerGiftAdapter extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context mContext = null;
	private ArrayList<GiftsData.GiftItem> giftItems = null;
	/**
	 * Gives a two-digit month, a two-digit day and a four-digit year joined by hyphens, in the
	 * device's default time zone; a giftDate of "86400" seconds becomes 86,400,000 ms before
	 * formatting.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy");
	private MyItemClickListener mItemClickListener = null;
	private int screenHeight = 0;
	private int screenWidth = 0;

	private class ViewGiftHolder extends RecyclerView.ViewHolder {
		private TextView titleView = null;
		private TextView dateView = null;
		private TextView descView = null;
		private ImageView statusView = null;
		private LinearLayout backView = null;

		public ViewGiftHolder(View view) {
			super(view);
			titleView = (TextView) view.findViewById(BaseView.EXCHANGE_GIFT_ITEM_TITLE_ID);
			dateView = (TextView) view.findViewById(BaseView.EXCHANGE_GIFT_ITEM_DATE_ID);
			descView = (TextView) view.findViewById(BaseView.EXCHANGE_GIFT_ITEM_DESC_ID);
			statusView = (ImageView) view.findViewById(BaseView.EXCHANGE_GIFT_ITEM_STATUS_TIP);
			backView = (LinearLayout) view.findViewById(BaseView.EXCHANGE_GIFT_ITEM_LAYOUT_ID);
		}
	}

	public RecyclerGiftAdapter(Context context, ArrayList<GiftsData.GiftItem> gifts, int height, int width) {
		mContext = context;
		// A null list leaves giftItems null, which getItemCount reports as zero rows, so no bind
		// asks for an item.
		if (gifts != null) {
			giftItems = gifts;
		}
		screenHeight = height;
		screenWidth = width;
	}

	@Override
	public int getItemCount() {
		if (giftItems == null) {
			return 0;
		}
		return giftItems.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		GiftsData.GiftItem item = giftItems.get(position);
		ViewGiftHolder giftHolder = (ViewGiftHolder) holder;
		giftHolder.titleView.setText(item.giftName);
		// giftDate is in seconds
		giftHolder.dateView
				.setText(format.format(new Date(Long.valueOf(item.giftDate).longValue() * 1000L)));
		giftHolder.descView.setText(item.giftDesc);
		// Both branches of each choice set a drawable, so a recycled row never keeps the previous
		// item's status icon or highlight; the asset files are read again on every bind.
		if (item.exchanged) {
			giftHolder.statusView.setImageDrawable(ImageUtil.getDrawableFromAssetsFile(mContext,
					"imgs/ui/exchange_acquired_icon.png"));
		} else {
			giftHolder.statusView.setImageDrawable(ImageUtil.getDrawableFromAssetsFile(mContext,
					"imgs/ui/exchange_get_icon.png"));
		}
		if (item.selected) {
			giftHolder.backView.setBackgroundDrawable(ImageUtil.getNinePatchDrawable(mContext,
					"imgs/ui/exchange_gift_light_back.9.png"));
		} else {
			giftHolder.backView.setBackgroundDrawable(ImageUtil.getNinePatchDrawable(mContext,
					"imgs/ui/exchange_gift_grey_back.9.png"));
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = new ViewGiftHolder(BaseView.getExchangeGiftItemView(
				mContext, screenHeight, screenWidth));
		holder.itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View vie) {
				// The holder comes from the view's tag, which is set just after this listener is
				// attached, so it is the holder of the clicked row.
				RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) vie
						.getTag();
				// A position outside 0 to getItemCount() - 1 means the row is not bound to current
				// data, for example after removal, and the click is dropped.
				if (mItemClickListener != null && holder.getPosition() >= 0
						&& holder.getPosition() < getItemCount()) {
					mItemClickListener.onItemClickListener(vie, holder.getPosition());
				}
			}
		});
		holder.itemView.setTag(holder);
		return holder;
	}
	
	/**
	 * May be called at any time; clicks before it, or after setting null, reach no one.
	 */
	public void setOnItemClickListener(MyItemClickListener listener) {
		mItemClickListener = listener;
	}
}
