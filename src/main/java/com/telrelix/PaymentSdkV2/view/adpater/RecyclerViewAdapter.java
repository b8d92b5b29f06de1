/*
 * Renders ad-wall items from adItemList, choosing a banner or an icon layout from each item's
 * showType. The entry at the same index in nativeItemList, if present, supplies a bundled asset
 * image that shows at once. displayImage then loads the remote image over it and makes the row
 * visible when loading completes. Each attached row's image name is collected in countSet, which
 * getShowCountImageName exposes. The price-type view of the first bound row is kept as the tip
 * view. Clicks on any row are passed to the listener with the row's position.
 */
package com.telrelix.PaymentSdkV2.view.adpater;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.telrelix.PaymentSdkV2.adwall.AdwallCfgData;
import com.telrelix.PaymentSdkV2.util.ImageUtil;
import com.telrelix.PaymentSdkV2.view.BaseView;
import com.telrelix.PaymentSdkV2.view.interfaces.MyItemClickListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the image names of rows that have been attached to the window, filled in
     * onViewAttachedToWindow. As a set it keeps each name once, however often a row scrolls back
     * into view.
     */
    private Set<String> countSet = new HashSet<>();
    /**
     * Set once, to the priceTypeView of the first banner or icon row bound, and then never
     * replaced, even if that row is later recycled for another item.
     */
    private View mTipView = null;
    public class ViewBannerHolder extends RecyclerView.ViewHolder {
        ImageView actionTypeView  = null;
        TextView diamondTextView = null;
        ImageView freeView = null;
        ImageView priceTypeView = null;
        ImageView bannerView = null;

        public ViewBannerHolder(View view) {
            super(view);
            // actionTypeView and priceTypeView are looked up by the same id, so both fields refer
            // to one ImageView; the icon holder does the same.
            actionTypeView = (ImageView) view
                    .findViewById(BaseView.AD_WALL_PRICE_TYPE_VIEW_ID);
            diamondTextView = (TextView) view.findViewById(BaseView.AD_WALL_PRICE_DIAMON_PRICE_ID);
            freeView = (ImageView) view.findViewById(BaseView.AD_WALL_FREE_VIEW_ID);
            priceTypeView = (ImageView) view.findViewById(BaseView.AD_WALL_PRICE_TYPE_VIEW_ID);
            bannerView = (ImageView) view.findViewById(BaseView.AD_WALL_BANNER_IMAGE_VIEW_ID);
        }
    }

    public class ViewIconHolder extends RecyclerView.ViewHolder {
        ImageView actionTypeView  = null;
        TextView diamondTextView = null;
        ImageView freeView = null;
        ImageView priceTypeView = null;
        ImageView iconView = null;
        TextView iconTitleView = null;
        TextView iconDescView = null;

        public ViewIconHolder(View view) {
            super(view);
            actionTypeView = (ImageView) view
                    .findViewById(BaseView.AD_WALL_PRICE_TYPE_VIEW_ID);
            diamondTextView = (TextView) view.findViewById(BaseView.AD_WALL_PRICE_DIAMON_PRICE_ID);
            freeView = (ImageView) view.findViewById(BaseView.AD_WALL_FREE_VIEW_ID);
            priceTypeView = (ImageView) view.findViewById(BaseView.AD_WALL_PRICE_TYPE_VIEW_ID);
            iconView = (ImageView) view.findViewById(BaseView.AD_WALL_ICON_IMAGE_VIEW_ID);
            iconTitleView = (TextView) view.findViewById(BaseView.AD_WALL_ICON_GAME_TITLE);
            iconDescView = (TextView) view.findViewById(BaseView.AD_WALL_ICON_GAME_DESC);
        }
    }

    private ArrayList<AdwallCfgData.AdItem> adItemList = null;
    /**
     * Matched to adItemList by index and may be shorter or null; rows without a match get no
     * bundled image or text.
     */
    private ArrayList<AdwallCfgData.AdItem> nativeItemList = null;
    private MyItemClickListener mItemClickListener = null;
    private Context mContext;
    private int screenHeight = 0;
    private int screenWidth = 0;

    public RecyclerViewAdapter(Context context, ArrayList<AdwallCfgData.AdItem> list,
                               ArrayList<AdwallCfgData.AdItem> nativeList,
                               int height, int width) {
        mContext = context;
        adItemList = list;
        nativeItemList = nativeList;
        screenHeight = height;
        screenWidth = width;
    }

    /**
     * Returns null for a null list or an index past its end; for example, position 5 with 3 native
     * items gives null.
     */
    private AdwallCfgData.AdItem getNativeAdItem(int position) {
        if (nativeItemList != null) {
            if (position < nativeItemList.size()) {
                return nativeItemList.get(position);
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if (adItemList == null) {
            return 0;
        }
        return adItemList.size();
    }

    /**
     * Only showType 1 and 2 get a layout in onCreateViewHolder and a branch in onBindViewHolder;
     * any other type gets an empty row.
     */
    @Override
    public int getItemViewType(int position) {
        AdwallCfgData.AdItem item = adItemList.get(position);
        return item.showType;
    }

    public Set<String> getShowCountImageName() {
        return countSet;
    }

    public View getTipView() {
        return mTipView;
    }

    // Loads the item's remote image over the bundled one.
    private void displayImage(View itemView, ImageView imageView, final int position,
                              String imageUrl) {
        // The listener keeps itemView, so completion makes the whole row visible and not only the
        // image view.
        ImageLoader.getInstance().displayImage(imageUrl, imageView,
                new ShowOnLoadedListener(this, position, itemView));
    }

    /**
     * Image-loading callbacks in which only completion acts, by making the parent view visible. Cancel,
     * failure and start do nothing.
     */
    static class ShowOnLoadedListener implements ImageLoadingListener {
        final RecyclerViewAdapter adapter;
        private final int position;
        private final View parent;

        ShowOnLoadedListener(RecyclerViewAdapter adapter, int position,
                View parent) {
            this.adapter = adapter;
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

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Guards against a position beyond the current list, such as after the list shrank.
        if (holder.getPosition() < getItemCount()) {
            AdwallCfgData.AdItem item = adItemList.get(holder.getPosition());
            // Removes absUrl's length from the front of bannerUrl to keep the trailing name:
            // absUrl "cdn/" (4 chars) with bannerUrl "cdn/a.png" gives "a.png". Icon rows also
            // record their bannerUrl.
            countSet.add(item.bannerUrl.substring(item.absUrl.length()));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdwallCfgData.AdItem item = adItemList.get(position);
        AdwallCfgData.AdItem nativeItem = getNativeAdItem(position);
        // 设置actionType
        String actionTypeImage = "";
        // Type 2 maps to the share image and type 3 to the earn image; any other type leaves the
        // string empty, which later clears the action image and price.
        switch (item.actionType) {
            case 2:
                actionTypeImage = "imgs/ui/adwall_action_share_img.png";
                break;
            case 3:
                actionTypeImage = "imgs/ui/adwall_action_earn_img.png";
                break;
            default:
                break;
        }
        switch (getItemViewType(position)) {
            case 1:
                ViewBannerHolder bannerHolder = (ViewBannerHolder) holder;
                // The bundled bitmap appears at once, and displayImage then loads bannerUrl into
                // the same view.
                if (nativeItem != null) {
                    Bitmap bitmap = ImageUtil.getImageFromAssetsFile(mContext, nativeItem.bannerUrl, screenWidth);
                    bannerHolder.bannerView.setImageBitmap(bitmap);
                }
                if (mTipView == null) {
                    mTipView = bannerHolder.priceTypeView;
                }
                // Only action type 2 hides freeView; the others show it, as a new row does.
                switch (item.actionType) {
                    case 2:
                        bannerHolder.freeView.setVisibility(View.INVISIBLE);
                        break;
                    case 3:
                    default:
                        bannerHolder.freeView.setVisibility(View.VISIBLE);
                        break;
                }
                displayImage(holder.itemView, bannerHolder.bannerView, position,
                        item.bannerUrl);
                // The price is shown only together with an action image. Otherwise both are
                // cleared, so a recycled view does not keep another item's.
                if (!actionTypeImage.trim().equals("")) {
                    bannerHolder.actionTypeView.setImageDrawable(ImageUtil.getDrawableFromAssetsFile(mContext,
                            actionTypeImage));
                    bannerHolder.diamondTextView.setText(String.valueOf(item.price));
                } else {
                    bannerHolder.actionTypeView.setImageDrawable(null);
                    bannerHolder.diamondTextView.setText("");
                }
                break;
            case 2:
                ViewIconHolder iconHolder = (ViewIconHolder) holder;
                // The title and description set here are replaced below by the item's own
                // iconTitle and iconDesc, so only the native icon bitmap stays visible.
                if (nativeItem != null) {
                    Bitmap bitmap = ImageUtil.getImageFromAssetsFile(mContext, nativeItem.iconUrl, screenWidth);
                    iconHolder.iconView.setImageBitmap(bitmap);
                    iconHolder.iconDescView.setText(nativeItem.iconDesc);
                    iconHolder.iconTitleView.setText(nativeItem.iconTitle);
                }
                if (mTipView == null) {
                    mTipView = iconHolder.priceTypeView;
                }
                // Same rule as for banners: action type 2 hides freeView and all other types show
                // it.
                switch (item.actionType) {
                    case 2:
                        iconHolder.freeView.setVisibility(View.INVISIBLE);
                        break;
                    case 3:
                    default:
                        iconHolder.freeView.setVisibility(View.VISIBLE);
                        break;
                }
                displayImage(holder.itemView, iconHolder.iconView, position, item.iconUrl);
                iconHolder.iconTitleView.setText(item.iconTitle);
                iconHolder.iconDescView.setText(item.iconDesc);
                if (!actionTypeImage.trim().equals("")) {
                    iconHolder.actionTypeView.setImageDrawable(ImageUtil.getDrawableFromAssetsFile(mContext,
                            actionTypeImage));
                    iconHolder.diamondTextView.setText(String.valueOf(item.price));
                } else {
                    iconHolder.actionTypeView.setImageDrawable(null);
                    iconHolder.diamondTextView.setText("");
                }
                break;
            default:
                break;
        }
    }
   
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        RecyclerView.ViewHolder holder = null;
        // viewType is the item's showType from getItemViewType, so 1 builds a banner row and 2
        // builds an icon row.
        switch (viewType) {
            case 1:
                holder = new ViewBannerHolder(BaseView.getBaseBannerAdapterLayout(mContext,
                        screenHeight, screenWidth));
                break;
            case 2:
                holder = new ViewIconHolder(BaseView.getBaseIconAdapterLayout(mContext, 
                        screenHeight, screenWidth));
                break;
            default:
                // Any other showType gets a bare empty View, which onBindViewHolder leaves
                // untouched; it still receives the click handler below.
                holder = new RecyclerView.ViewHolder(new View(mContext)) {
                };
                break;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View vie) {
                // The holder is read from the view's tag, which is set just after this listener,
                // so it is the holder of the clicked row.
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) vie
                        .getTag();
                // Clicks on rows with no valid position, such as rows being removed, are dropped,
                // as are all clicks while no listener is set.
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
     * Replaces any earlier listener; passing null stops click reports.
     */
    public void setOnItemClickListener(MyItemClickListener listener) {
        mItemClickListener = listener;
    }

}
