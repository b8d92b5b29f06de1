/*
 * Builds, in code rather than XML, the view trees for an ad wall header and its rows, a purchase
 * dialog, redemption-code screens and dialogs, gift list rows, a toast bar and two loading
 * overlays. Each static builder takes a Context plus a width and height in px, and most first
 * clamp them to the longer or shorter side. Every size, margin and text size is then an integer
 * fraction of that one value, so the layout scales with the screen. Images are read from asset
 * paths through ImageUtil. Builders tag views with the int ID constants below and leave most texts
 * and some images empty, so callers look views up by ID to fill them, wire clicks and reveal the
 * hidden overlays.
 */
package com.telrelix.PaymentSdkV2.view;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telrelix.PaymentSdkV2.util.ImageUtil;

/**
 * layout view。
 */

public abstract class BaseView {

    /**
     * View IDs passed to setId and later to findViewById. No two constants here share a value, but
     * several builders reuse one ID: DIALOG_VIEW_CLOSE_ID, DIALOG_VIEW_DIAMOND_ID,
     * EXCHANGE_VIEW_CDKEY_VIEW_ID and EXCHANGE_VIEW_FREE_CODE_BUTTON_ID are each set in three
     * builders. findViewById returns the first match it finds, so a lookup is only unambiguous in
     * a tree that holds one view with that ID.
     */
    public static final int AD_WALL_SCROLL_VIEW_ID = 0;
    public static final int AD_WALL_RECYCLER_VIEW = 4096;
    public static final int EXCHANGE_GIFTS_RECYCLER_VIEW = 4096 + 1;

    public static final int AD_WALL_LAYOUT_VIEW_ID = 73;

    public static final int AD_WALL_QUICK_RETURN_GRID_VIEW_ID = 17;
    public static final int AD_WALL_GRID_HEADER_VIEW_ID = 19;
    public static final int AD_WALL_VIEW_CLOSE_ID = 7;
    public static final int AD_WALL_VIEW_DIAMOND_ID = 6;
    public static final int AD_WALL_VIEW_ADD_ID = 8;
    /**
     * IDs 96 to 98 mark the badge from getPriceLayout: the badge container, its type image and its
     * amount text. The builder leaves both the image and the text empty, so the caller fills them
     * through these IDs.
     */
    public static final int AD_WALL_PRICE_VIEW_ID = 96;
    public static final int AD_WALL_PRICE_DIAMON_PRICE_ID = 98;
    public static final int AD_WALL_PRICE_TYPE_VIEW_ID = 97;
    public static final int AD_WALL_VIEW_MORE_BUTTON_ID = 9;
    public static final int AD_WALL_PRICE_DESC_ID = 33;
    /**
     * Set on the corner tag image in both getGameLayout and getBannerLayout, which load the tag's
     * bitmap themselves.
     */
    public static final int AD_WALL_FREE_VIEW_ID = 99;

    /**
     * The icon image, banner image, title and description are created empty in the row builders
     * and must be filled through these IDs. AD_WALL_BANNER_IMAGE_VIEW_ID also anchors the
     * RelativeLayout rules in getBannerLayout, so the banner must keep it for the tag and badge to
     * align.
     */
    public static final int AD_WALL_ICON_IMAGE_VIEW_ID = 81;
    public static final int AD_WALL_BANNER_IMAGE_VIEW_ID = 80;
    public static final int AD_WALL_ICON_GAME_TITLE = 100;
    public static final int AD_WALL_ICON_GAME_DESC = 101;
    /**
     * AD_WALL_BUY_BUTTON_ID goes on the header's button in getTopLayout and on the bottom bar's
     * button in getBuyButtonLayout. AD_WALL_BUY_BUTTON_LAYOUT marks only the bottom bar itself.
     */
    public static final int AD_WALL_BUY_BUTTON_ID = 16;
    public static final int AD_WALL_BUY_BUTTON_LAYOUT = 18;
    /**
     * Marks the text block from getTextLayout; the first line inside it carries
     * AD_WALL_PRICE_DESC_ID.
     */
    public static final int AD_WALL_TEXT_LAYOUT_ID = 32;
    /**
     * IDs 1 to 5 belong to the purchase dialog of getDialogLayout. DIALOG_VIEW_FREE_ID is on the
     * small add button beside the count, DIALOG_VIEW_BUY_ID on the bottom button and
     * DIALOG_VIEW_MESSAGE_ID on the scrolling message.
     */
    public static final int DIALOG_VIEW_CLOSE_ID = 1;
    public static final int DIALOG_VIEW_FREE_ID = 2;
    public static final int DIALOG_VIEW_BUY_ID = 3;
    public static final int DIALOG_VIEW_DIAMOND_ID = 4;
    public static final int DIALOG_VIEW_MESSAGE_ID = 5;
    /**
     * Hex IDs 0x70 to 0x75 (112 to 117) are all set by getExchangeResultDialogLayout: the close
     * image, two navigation buttons, the gift image, and the title and description texts, which
     * start empty.
     */
    public static final int EXCHANGE_SUCCESS_DIALOG_CLOSE_ID = 0x71;
    public static final int EXCHANGE_SUCCESS_DIALOG_TO_APP_ID = 0x72;
    public static final int EXCHANGE_SUCCESS_DIALOG_TO_GAME_ID = 0x73;
    public static final int EXCHANGE_SUCCESS_DIALOG_GIFT_ID = 0x70;
    public static final int EXCHANGE_SUCCESS_DIALOG_DESC_ID = 0x74;
    public static final int EXCHANGE_SUCCESS_DIALOG_TITLE_ID = 0x75;
    /**
     * IDs 0x80 to 0x82 (128 to 130) mark the code field, the redeem button and the free-code
     * button. getExchangeDialogLayout, getExchangeHBottomLayout and getExchangeVRedeemView each
     * set the first two; the third is set in the first two of these and in
     * getExchangeMoreGiftButton.
     */
    public static final int EXCHANGE_VIEW_CDKEY_VIEW_ID = 0x80;
    public static final int EXCHANGE_VIEW_REDEEM_BUTTON_ID = 0x81;
    public static final int EXCHANGE_VIEW_FREE_CODE_BUTTON_ID = 0x82;

    /**
     * Set by getExchangeGiftItemView. The title, date and description texts start empty, and 373
     * marks the status image at the row's right.
     */
    public static final int EXCHANGE_GIFT_ITEM_LAYOUT_ID = 118;
    public static final int EXCHANGE_GIFT_ITEM_DESC_ID = 119;
    public static final int EXCHANGE_GIFT_ITEM_DATE_ID = 120;
    public static final int EXCHANGE_GIFT_ITEM_TITLE_ID = 121;
    public static final int EXCHANGE_GIFT_ITEM_STATUS_TIP = 373;

    /**
     * IDs 0x83 and 0x84 (131 and 132) mark the GONE overlay from getCDKEYProgressLayout and its
     * label, which starts as "Loading".
     */
    public static final int CDKEY_PROGRESS_VIEW_ID = 0x83;
    public static final int CDKEY_PROGRESS_VIEW_TIP_VIEW_ID = 0x84;


    /**
     * Same pair of roles as the two IDs above, for the overlay built by getGiftProgressLayout.
     */
    public static final int RECYCLER_PROGRESS_VIEW_ID = 387;
    public static final int RECYCLER_PROGRESS_VIEW_TIP_VIEW_ID = 388;

    /**
     * The toast root starts INVISIBLE, its message text starts empty, and the close label shows
     * "X".
     */
    public static final int TOAST_VIEW_ID = 133;
    public static final int TOAST_TIP_VIEW_ID = 134;
    public static final int TOAST_CLOSE_VIEW_ID = 135;

    /**
     * Takes the same Context and size pair as the static builders below, and each concrete
     * subclass returns its root view from it.
     */
    protected abstract View getLayoutView(Context pContext, int pWidth, int pHeight);

    /**
     * Builds the ad wall header: a stretched background strip, with a row on top holding the
     * diamond counter, the buy button and the close image. The FrameLayout stacks the two
     * children, and because it wraps content its height is that of the taller child.
     */
    protected static FrameLayout getTopLayout(Context pContext, int pWidth, int pHeight) {
        // pHeight becomes the longer side, so 720x1280 and 1280x720 both size everything below
        // from 1280.
        if (pHeight < pWidth)
            pHeight = pWidth;
        FrameLayout topLayout = new FrameLayout(pContext);
        topLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        ImageView topLayoutBackground = new ImageView(pContext);
        // The strip is pHeight/12 tall, 106 px at 1280. FIT_XY stretches the asset to that box
        // whatever its own aspect.
        topLayoutBackground.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, pHeight/12));
        topLayoutBackground.setImageDrawable(ImageUtil.getDrawableFromAssetsFile(pContext, "imgs/ui/portrait_top_layout_back.png"));
        topLayoutBackground.setScaleType(ImageView.ScaleType.FIT_XY);

        // Centered vertically in the frame, so the row sits on the strip's middle when the strip
        // is the taller child.
        LinearLayout topLayoutChild = new LinearLayout(pContext);
        topLayoutChild.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        topLayoutChild.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout diamondLayout = new LinearLayout(pContext);
        // The counter has a fixed width of 3/10 of the side, 384 px at 1280, with a 12 px left
        // margin and 16 px left padding. The rest of the row width goes to the two weighted cells
        // further down.
        LinearLayout.LayoutParams diamondLayoutParam = new LinearLayout.LayoutParams(pHeight * 3 / 10, LinearLayout.LayoutParams.WRAP_CONTENT);
        diamondLayoutParam.setMargins(pHeight / 100, 0, 0, 0);
        diamondLayout.setLayoutParams(diamondLayoutParam);
        diamondLayout.setPadding(pHeight / 80, 0, 0, 0);
        diamondLayout.setOrientation(LinearLayout.HORIZONTAL);
        diamondLayout.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(pContext, "imgs/ui/adwall_diamond_background.png"));

        ImageView diamondImageView = new ImageView(pContext);
        // At 1280 the diamond icon is 85 px square and both texts are 42 px, since 1280/15 and
        // 1280/30 are truncated by integer division.
        LinearLayout.LayoutParams diamondImageViewParam = new LinearLayout.LayoutParams(pHeight / 15, pHeight / 15);
        diamondImageViewParam.gravity = Gravity.CENTER_VERTICAL;
        diamondImageView.setLayoutParams(diamondImageViewParam);
        diamondImageView.setImageDrawable(ImageUtil.getDrawableFromAssetsFile(pContext, "imgs/ui/diamond_big_img.png"));
        diamondImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        TextView multiplyTextView = new TextView(pContext);
        LinearLayout.LayoutParams multiplyTextViewParam = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        multiplyTextViewParam.gravity = Gravity.CENTER_VERTICAL;
        multiplyTextView.setLayoutParams(multiplyTextViewParam);
        multiplyTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pHeight / 30);
        multiplyTextView.setTextColor(pContext.getResources().getColor(android.R.color.white));
        multiplyTextView.setText("x");

        // Starts empty; the caller writes the count through AD_WALL_VIEW_DIAMOND_ID.
        TextView diamondCountView = new TextView(pContext);
        diamondCountView.setId(AD_WALL_VIEW_DIAMOND_ID);
        LinearLayout.LayoutParams diamondCountViewParam = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT
                , FrameLayout.LayoutParams.WRAP_CONTENT);
        diamondCountViewParam.gravity = Gravity.CENTER_VERTICAL;
        diamondCountView.setLayoutParams(diamondCountViewParam);
        diamondCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pHeight / 30);
        diamondCountView.setTextColor(pContext.getResources().getColor(android.R.color.white));
        diamondCountView.setPadding(pHeight / 100, 0, pHeight / 100, 0);

        ImageView addDiamondView = new ImageView(pContext);
        addDiamondView.setId(AD_WALL_VIEW_ADD_ID);
        LinearLayout.LayoutParams addViewParam = new LinearLayout.LayoutParams(pHeight / 16, pHeight / 16);
        addViewParam.gravity = Gravity.CENTER_VERTICAL;
        addDiamondView.setLayoutParams(addViewParam);
        addDiamondView.setImageDrawable(ImageUtil.getDrawableFromAssetsFile(pContext, "imgs/ui/adwall_add_img.png"));
        // Built GONE, so the add image takes no row space until a caller makes it visible through
        // AD_WALL_VIEW_ADD_ID.
        addDiamondView.setVisibility(View.GONE);
        diamondLayout.addView(diamondImageView);
        diamondLayout.addView(multiplyTextView);
        diamondLayout.addView(diamondCountView);
        diamondLayout.addView(addDiamondView);

        // Zero width with weight 2, against the close cell's weight 1, splits the width left after
        // the counter 2:1. On a 720 px row, the counter takes 396 (384 plus its 12 px margin), and
        // the remaining 324 splits into 216 and 108.
        LinearLayout installAppLayout = new LinearLayout(pContext);
        LinearLayout.LayoutParams installAppLayoutParam = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        installAppLayoutParam.weight = 2;
        installAppLayout.setLayoutParams(installAppLayoutParam);
        installAppLayout.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);

        Button installAppButton = new Button(pContext);
        installAppButton.setId(AD_WALL_BUY_BUTTON_ID);
        // The button is 147x64 at 1280. pHeight is multiplied by 23 before dividing by 200,
        // because in int arithmetic 23/200 alone would be 0.
        LinearLayout.LayoutParams buttonLayoutParam = new LinearLayout.LayoutParams(pHeight * 23/200,pHeight/20);
        installAppButton.setLayoutParams(buttonLayoutParam);
        installAppButton.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(pContext, "imgs/ui/adwall_big_buy_button.png"));
        installAppLayout.addView(installAppButton);

        LinearLayout closeButtonLayout = new LinearLayout(pContext);
        LinearLayout.LayoutParams closeButtonLayoutParam = new LinearLayout.LayoutParams(0,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        closeButtonLayoutParam.weight = 1;
        closeButtonLayout.setLayoutParams(closeButtonLayoutParam);
        // Right gravity pushes the 85 px close image to the row's right edge inside its weighted
        // cell.
        closeButtonLayout.setGravity(Gravity.RIGHT);

        ImageView closeImageView = new ImageView(pContext);
        closeImageView.setId(AD_WALL_VIEW_CLOSE_ID);
        LinearLayout.LayoutParams closeImageViewParam = new LinearLayout.LayoutParams(pHeight / 15,
                pHeight / 15);
        closeImageView.setLayoutParams(closeImageViewParam);
        closeImageView.setImageDrawable(ImageUtil.getDrawableFromAssetsFile(pContext, "imgs/ui/adwall_close_img.png"));
        closeImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        closeButtonLayout.addView(closeImageView);

        topLayoutChild.addView(diamondLayout);
        topLayoutChild.addView(installAppLayout);
        topLayoutChild.addView(closeButtonLayout);

        // The background is added first so the row draws over it; FrameLayout draws later children
        // on top.
        topLayout.addView(topLayoutBackground);
        topLayout.addView(topLayoutChild);

        return topLayout;
    }

    /**
     * Builds a two-line block: a description line, then a yellow prompt framed by two diamond
     * images.
     */
    protected static LinearLayout getTextLayout(Context pContext, int pWidth, int pHeight) {
        // Clamps pWidth to the longer side, so sizes come from the same value as getTopLayout even
        // though the other parameter is clamped. pHeight is left as passed and only goes to the
        // bitmap request.
        if (pHeight > pWidth)
            pWidth = pHeight;
        LinearLayout text = new LinearLayout(pContext);
        text.setId(AD_WALL_TEXT_LAYOUT_ID);
        FrameLayout.LayoutParams textParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // FrameLayout params with top and horizontal-center gravity place the block at the top of
        // a FrameLayout parent.
        textParam.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        text.setLayoutParams(textParam);
        text.setOrientation(LinearLayout.VERTICAL);
        TextView desc = new TextView(pContext);
        desc.setId(AD_WALL_PRICE_DESC_ID);
        LinearLayout.LayoutParams descParam = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // At 1280 the line has 16 px side margins and 36 px text. The caller can replace the text
        // through AD_WALL_PRICE_DESC_ID.
        descParam.setMargins(pWidth / 80, 0, pWidth / 80, 0);
        desc.setLayoutParams(descParam);
        desc.setText("Hello , just for test! Hello , just for test! Hello , just for test! Hello , just for test! Hello , just for test!");
        desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth / 35);
        desc.setTextColor(pContext.getResources().getColor(android.R.color.white));

        LinearLayout diamondLayout = new LinearLayout(pContext);
        diamondLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        diamondLayout.setGravity(Gravity.CENTER);
        diamondLayout.setOrientation(LinearLayout.HORIZONTAL);
        ImageView diamonLeftView = new ImageView(pContext);
        ImageView diamonRightView = new ImageView(pContext);
        // Both side images share one LayoutParams instance, 64 px square at 1280, so editing it
        // for one image changes the other too.
        LinearLayout.LayoutParams diamondImageParam = new LinearLayout.LayoutParams(pWidth / 20, pWidth / 20);
        diamonLeftView.setLayoutParams(diamondImageParam);
        diamonRightView.setLayoutParams(diamondImageParam);
        // The bitmap is decoded once and shown by both images. It is requested with the unclamped
        // pHeight, not the clamped side used for the other sizes.
        Bitmap bm = ImageUtil.getImageFromAssetsFile(pContext, "imgs/ui/diamond_big_img.png", pHeight);
        diamonLeftView.setImageBitmap(bm);
        diamonRightView.setImageBitmap(bm);
        TextView descTextView = new TextView(pContext);
        LinearLayout.LayoutParams descTextParam = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        descTextParam.setMargins(pWidth / 100, 0, pWidth / 100, 0);
        descTextView.setLayoutParams(descTextParam);
        descTextView.setText("Do The Following Tasks Earn Coins!");
        descTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth / 40);
        // 0xffffff00 is an ARGB int for opaque yellow. At 1280 the prompt is 32 px with 12 px side
        // margins.
        descTextView.setTextColor(0xffffff00);
        diamondLayout.addView(diamonLeftView);
        diamondLayout.addView(descTextView);
        diamondLayout.addView(diamonRightView);
        text.addView(desc);
        text.addView(diamondLayout);
        return text;
    }

    /**
     * Builds a full-width blue bar that sits at the bottom of a FrameLayout parent, with one
     * centered image button. The bar's height wraps the button.
     */
    protected static LinearLayout getBuyButtonLayout(Context pContext, int pWidth, int pHeight) {
        if (pHeight < pWidth)
            pHeight = pWidth;
        LinearLayout buttonLayout = new LinearLayout(pContext);
        buttonLayout.setId(AD_WALL_BUY_BUTTON_LAYOUT);
        FrameLayout.LayoutParams buttonLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        buttonLayoutParam.gravity = Gravity.BOTTOM;
        buttonLayout.setLayoutParams(buttonLayoutParam);
        buttonLayout.setGravity(Gravity.CENTER);
        buttonLayout.setBackgroundColor(Color.rgb(36, 154, 251));

        Button button = new Button(pContext);
        button.setId(AD_WALL_BUY_BUTTON_ID);
        // The button is 213x106 at 1280, that is 2/12 and 1/12 of the clamped side.
        LinearLayout.LayoutParams buttonParam = new LinearLayout.LayoutParams(pHeight * 2 / 12, pHeight * 1 / 12);
        button.setLayoutParams(buttonParam);
        button.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(pContext, "imgs/ui/adwall_buy_button.png"));
        buttonLayout.addView(button);
        return buttonLayout;
    }

    /**
     * Builds one list row: a content box with an icon and two text lines, with a free tag and the
     * price badge drawn over it. Unlike most builders, it does not clamp its inputs; the test
     * pHeight > pWidth picks one of two sets of ratios.
     */
    protected static FrameLayout getGameLayout(Context pContext, int pWidth, int pHeight, float pRatio) {
        FrameLayout layout = new FrameLayout(pContext);
        // AbsListView params let the row serve as an adapter item of a ListView or GridView. The
        // bottom padding of 1/80 of the longer side, 16 px at 1280, spaces consecutive rows.
        layout.setLayoutParams(new AbsListView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        layout.setPadding(0, 0, 0, ((pHeight > pWidth) ? pHeight : pWidth) / 80);
        LinearLayout contenLayout = new LinearLayout(pContext);
        contenLayout.setBackgroundColor(Color.rgb(54, 91, 133));

        ImageView topIcon = new ImageView(pContext);
        topIcon.setId(AD_WALL_FREE_VIEW_ID);
        int priceSize;
        int padding_small;

        // Both branches scale from pHeight but use different ratios. Portrait 720x1280 gives priceSize
        // 179, padding 12 and a 153 px free tag. Landscape 1280x720 gives priceSize 105, padding 34
        // and a 90 px free tag.
        if (pHeight > pWidth) {
            priceSize = pHeight * 14 / 100;
            padding_small = pHeight * 1 / 100;
            // The content box is pHeight wide and pHeight/pRatio tall; 3.5 at 1280 gives 1280x365.
            // pRatio must be non-zero: float division by zero gives Infinity, and the int cast
            // then yields Integer.MAX_VALUE.
            FrameLayout.LayoutParams contentLayoutParams =
                    new FrameLayout.LayoutParams(pHeight, (int) (pHeight / pRatio));
            contentLayoutParams.gravity = Gravity.CENTER;
            contenLayout.setLayoutParams(contentLayoutParams);
            contenLayout.setOrientation(LinearLayout.HORIZONTAL);

            FrameLayout.LayoutParams topIconParam = new FrameLayout.LayoutParams(pHeight * 3 / 25,
                    pHeight * 3 / 25);
            // Gravity here is relative to the outer row frame, so the tag marks the row's top-left
            // corner rather than the content box's. getBannerLayout instead aligns its tag to the
            // banner image.
            topIconParam.gravity = Gravity.TOP | Gravity.LEFT;
            topIcon.setLayoutParams(topIconParam);
            topIcon.setAdjustViewBounds(true);
            topIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            topIcon.setImageBitmap(ImageUtil.getImageFromAssetsFile(pContext, "imgs/ui/free.png", pHeight));
        } else {
            priceSize = pHeight * 19 / 130;
            padding_small = pHeight * 19 / 400;
            FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(pHeight, (int) (pHeight / pRatio));
            contentLayoutParams.gravity = Gravity.CENTER;
            contenLayout.setLayoutParams(contentLayoutParams);
            contenLayout.setOrientation(LinearLayout.HORIZONTAL);

            FrameLayout.LayoutParams topIconParam = new FrameLayout.LayoutParams(pHeight * 1 / 8,
                    pHeight * 1 / 8);
            topIconParam.gravity = Gravity.TOP | Gravity.LEFT;
            topIcon.setLayoutParams(topIconParam);
            topIcon.setAdjustViewBounds(true);
            topIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            topIcon.setImageBitmap(ImageUtil.getImageFromAssetsFile(pContext, "imgs/ui/free.png", pHeight));
        }

        ImageView icon = new ImageView(pContext);
        icon.setId(AD_WALL_ICON_IMAGE_VIEW_ID);
        int longerSide;
        int icon_width;
        // longerSide is the screen's longer side, and the icon's left margin is 1/80 of it. The icon
        // is pWidth/5 wide in portrait (144 at 720) and pHeight/7 in landscape (102 at 720).
        if (pHeight > pWidth) {
            icon_width = pWidth / 5;
            longerSide = pHeight;
        } else {
            icon_width = pHeight / 7;
            longerSide = pWidth;
        }
        LinearLayout.LayoutParams iconParam = new LinearLayout.LayoutParams(icon_width, icon_width);
        iconParam.gravity = Gravity.CENTER_VERTICAL;
        iconParam.leftMargin = longerSide / 80;
        icon.setLayoutParams(iconParam);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        icon.setAdjustViewBounds(true);


        // Zero width with weight 1 gives the text column all the width right of the icon.
        LinearLayout textLayout = new LinearLayout(pContext);
        LinearLayout.LayoutParams textLayoutParam = new LinearLayout.LayoutParams(0,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParam.weight = 1;
        // This margin uses pWidth rather than the longer side: 9 px in 720x1280 portrait and 16 px
        // in 1280x720 landscape.
        textLayoutParam.leftMargin = pWidth / 80;
        textLayoutParam.gravity = Gravity.CENTER_VERTICAL;
        textLayout.setLayoutParams(textLayoutParam);
        textLayout.setOrientation(LinearLayout.VERTICAL);

        TextView gameName = new TextView(pContext);
        LinearLayout.LayoutParams gameNameParam = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // The title and description start empty and are filled through AD_WALL_ICON_GAME_TITLE and
        // AD_WALL_ICON_GAME_DESC. Both are forced to a single line, so the column is always two
        // text lines tall.
        gameName.setId(AD_WALL_ICON_GAME_TITLE);
        gameName.setLayoutParams(gameNameParam);
        // Title and description use a third of the badge size, 59 px when priceSize is 179.
        gameName.setTextSize(TypedValue.COMPLEX_UNIT_PX, priceSize / 3);
        gameName.setTextColor(pContext.getResources().getColor(android.R.color.white));
        gameName.setSingleLine(true);

        TextView desc = new TextView(pContext);
        LinearLayout.LayoutParams descParam = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        desc.setId(AD_WALL_ICON_GAME_DESC);
        desc.setLayoutParams(descParam);
        desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, priceSize / 3);
        desc.setTextColor(pContext.getResources().getColor(android.R.color.white));
        desc.setSingleLine(true);
        textLayout.addView(gameName);
        textLayout.addView(desc);

        // getPriceLayout sets no params, so the badge is sized here: a priceSize square anchored
        // to the row's bottom-right corner and inset by padding_small on every side.
        LinearLayout priceLayout = getPriceLayout(pContext, priceSize);
        FrameLayout.LayoutParams priceParam = new FrameLayout.LayoutParams(priceSize, priceSize);
        priceParam.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        priceParam.setMargins(padding_small, padding_small, padding_small, padding_small);
        priceLayout.setLayoutParams(priceParam);

        contenLayout.addView(icon);
        contenLayout.addView(textLayout);
        layout.addView(contenLayout);
        // The content box is added first, so the tag and badge draw on top of it.
        layout.addView(topIcon);
        layout.addView(priceLayout);
        return layout;
    }

    /**
     * Builds the square price badge, sized from pPriceSize in px. With pPriceSize 179 the top
     * padding is 17, the type image 179x59, the diamond 83x83 and the text 59 px. No layout params
     * are set; the caller supplies them.
     */
    protected static LinearLayout getPriceLayout(Context pContext, int pPriceSize) {
        LinearLayout priceLayout = new LinearLayout(pContext);
        priceLayout.setId(AD_WALL_PRICE_VIEW_ID);
        priceLayout.setOrientation(LinearLayout.VERTICAL);
        priceLayout.setGravity(Gravity.CENTER);
        // The asset background covers the whole badge square. The top padding of a tenth of the
        // size shifts the stacked contents down.
        priceLayout.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(pContext, "imgs/ui/adwall_price_background.png"));
        priceLayout.setPadding(0, pPriceSize / 10, 0, 0);

        ImageView priceBackground = new ImageView(pContext);
        // No drawable is set on the type image; the caller supplies one through
        // AD_WALL_PRICE_TYPE_VIEW_ID.
        priceBackground.setId(AD_WALL_PRICE_TYPE_VIEW_ID);
        priceBackground.setLayoutParams(new LinearLayout.LayoutParams(pPriceSize,
                pPriceSize / 3));
        priceBackground.setAdjustViewBounds(true);
        priceBackground.setScaleType(ImageView.ScaleType.FIT_CENTER);

        LinearLayout priceTextView = new LinearLayout(pContext);
        // This row spans the badge's width and centers the diamond and the amount together.
        priceTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        priceTextView.setOrientation(LinearLayout.HORIZONTAL);
        priceTextView.setGravity(Gravity.CENTER);

        ImageView diamond = new ImageView(pContext);
        diamond.setLayoutParams(new LinearLayout.LayoutParams(pPriceSize * 7 / 15,
                pPriceSize * 7 / 15));
        diamond.setImageDrawable(ImageUtil.getDrawableFromAssetsFile(pContext, "imgs/ui/diamond_big_img.png"));
        diamond.setAdjustViewBounds(true);
        diamond.setScaleType(ImageView.ScaleType.FIT_CENTER);

        TextView priceType = new TextView(pContext);
        // The amount text starts empty and is filled through AD_WALL_PRICE_DIAMON_PRICE_ID. With a
        // 179 px badge, the 17 px top padding, 59 px type image and 83 px diamond add up to 159
        // px, which leaves 20 px.
        priceType.setId(AD_WALL_PRICE_DIAMON_PRICE_ID);
        priceType.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        priceType.setTextSize(TypedValue.COMPLEX_UNIT_PX, pPriceSize / 3);
        priceType.setTextColor(pContext.getResources().getColor(android.R.color.white));
        priceTextView.addView(diamond);
        priceTextView.addView(priceType);
        priceLayout.addView(priceBackground);
        priceLayout.addView(priceTextView);
        return priceLayout;
    }

    /**
     * Builds the same row shape as getGameLayout, but the content is a single banner image
     * stretched to pHeight by pHeight/pRatio. The free tag and price badge are pinned to the
     * banner's corners by RelativeLayout rules.
     */
    protected static FrameLayout getBannerLayout(Context pContext, int pWidth, int pHeight, float pRatio) {
        FrameLayout layout = new FrameLayout(pContext);
        layout.setLayoutParams(new AbsListView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        // Same outer row and bottom spacing as getGameLayout, so banner rows and icon rows line up
        // in one list.
        layout.setPadding(0, 0, 0, ((pHeight > pWidth) ? pHeight : pWidth) / 80);
        // A RelativeLayout lets the tag and badge align to the banner's edges by ID. Such rules
        // only resolve against siblings, so all three views must be children of this same layout.
        RelativeLayout contenLayout = new RelativeLayout(pContext);
        contenLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        ImageView bannerImageView = new ImageView(pContext);
        bannerImageView.setId(AD_WALL_BANNER_IMAGE_VIEW_ID);

        ImageView topIcon = new ImageView(pContext);
        topIcon.setId(AD_WALL_FREE_VIEW_ID);
        int small_padding;
        int priceSize;

        // The ratio pairs match getGameLayout's, so a banner row and an icon row built for the
        // same size get identical badges and tags.
        if (pHeight > pWidth) {
            small_padding = pHeight * 1 / 100;
            priceSize = pHeight * 14 / 100;
            RelativeLayout.LayoutParams contentLayoutParams =
                    new RelativeLayout.LayoutParams(pHeight, (int) (pHeight / pRatio));
            // CENTER_IN_PARENT centers the banner across the full-width RelativeLayout. Because
            // the layout wraps its height, the row height follows the banner's pHeight/pRatio.
            contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            bannerImageView.setLayoutParams(contentLayoutParams);
            bannerImageView.setAdjustViewBounds(true);
            bannerImageView.setScaleType(ImageView.ScaleType.FIT_XY);

            RelativeLayout.LayoutParams topIconParam = new RelativeLayout.LayoutParams(pHeight * 3 / 25,
                    pHeight * 3 / 25);
            // ALIGN_LEFT and ALIGN_TOP against the banner's ID put the tag flush on the banner's
            // top-left corner. This works because that ID was set on the banner above.
            topIconParam.addRule(RelativeLayout.ALIGN_LEFT, AD_WALL_BANNER_IMAGE_VIEW_ID);
            topIconParam.addRule(RelativeLayout.ALIGN_TOP, AD_WALL_BANNER_IMAGE_VIEW_ID);
            topIcon.setLayoutParams(topIconParam);
            topIcon.setAdjustViewBounds(true);
            topIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            topIcon.setImageBitmap(ImageUtil.getImageFromAssetsFile(pContext, "imgs/ui/free.png", pHeight));
        } else {
            priceSize = pHeight * 19 / 130;
            small_padding = pHeight * 19 / 400;

            RelativeLayout.LayoutParams contentLayoutParams =
                    new RelativeLayout.LayoutParams(pHeight, (int) (pHeight / pRatio));
            contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            bannerImageView.setLayoutParams(contentLayoutParams);
            bannerImageView.setAdjustViewBounds(true);
            bannerImageView.setScaleType(ImageView.ScaleType.FIT_XY);

            RelativeLayout.LayoutParams topIconParam = new RelativeLayout.LayoutParams(pHeight * 1 / 8,
                    pHeight * 1 / 8);
            topIconParam.addRule(RelativeLayout.ALIGN_LEFT, AD_WALL_BANNER_IMAGE_VIEW_ID);
            topIconParam.addRule(RelativeLayout.ALIGN_TOP, AD_WALL_BANNER_IMAGE_VIEW_ID);
            topIcon.setLayoutParams(topIconParam);
            topIcon.setAdjustViewBounds(true);
            topIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            topIcon.setImageBitmap(ImageUtil.getImageFromAssetsFile(pContext, "imgs/ui/free.png", pHeight));
        }
        // Java requires priceSize and small_padding to be assigned on both branches before this
        // use, and they are.
        LinearLayout priceLayout = getPriceLayout(pContext, priceSize);
        RelativeLayout.LayoutParams priceParam = new RelativeLayout.LayoutParams(priceSize, priceSize);
        // In a RelativeLayout, ALIGN_RIGHT and ALIGN_BOTTOM subtract the right and bottom margins
        // from the anchor's edges. The badge therefore sits small_padding inside the banner's
        // bottom-right corner.
        priceParam.addRule(RelativeLayout.ALIGN_RIGHT, AD_WALL_BANNER_IMAGE_VIEW_ID);
        priceParam.addRule(RelativeLayout.ALIGN_BOTTOM, AD_WALL_BANNER_IMAGE_VIEW_ID);
        priceParam.setMargins(small_padding, small_padding, small_padding, small_padding);
        priceLayout.setLayoutParams(priceParam);
        // The banner is added first so the tag and badge draw above it.
        contenLayout.addView(bannerImageView);
        contenLayout.addView(topIcon);
        contenLayout.addView(priceLayout);
        layout.addView(contenLayout);
        return layout;
    }

    /**
     * Fixes the ratio at 3.5, so a 720 px side gives a 720x205 banner.
     */
    public static FrameLayout getBaseBannerAdapterLayout(Context pContext, int pWidth, int pHeight) {
        return getBannerLayout(pContext, pWidth, pHeight, 3.5f);
    }

    /**
     * Uses the same 3.5 ratio for the icon row's content box, 720x205 when the side is 720.
     */
    public static FrameLayout getBaseIconAdapterLayout(Context pContext, int pWidth, int pHeight) {
        return getGameLayout(pContext, pWidth, pHeight, 3.5f);
    }

    /**
     * Builds the purchase dialog: a stretched background image with a vertical panel centered over
     * it. The panel holds a header row (diamond counter with add button, and close image), a
     * scrolling message and a buy button.
     */
    public static FrameLayout getDialogLayout(Context pContext, int pWidth, int pHeight) {
        // pWidth becomes the shorter side; 1280x720 and 720x1280 both give 720, so the dialog fits
        // either orientation.
        if (pHeight < pWidth)
            pWidth = pHeight;
        FrameLayout parent = new FrameLayout(pContext);
        LinearLayout.LayoutParams parentParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        parentParam.gravity = Gravity.CENTER;
        parent.setLayoutParams(parentParam);
        // 0x00000000 is fully transparent ARGB, so only the background image and the panel paint,
        // and whatever lies behind shows around them.
        parent.setBackgroundColor(0x00000000);

        ImageView backImaView = new ImageView(pContext);
        // At 720 the background image is 576x480 with a 48 px top margin, and the panel is
        // 576x576. Both are centered in the root.
        FrameLayout.LayoutParams backImageViewParam = new FrameLayout.LayoutParams(pWidth * 4 / 5, pWidth * 2 / 3);
        backImageViewParam.setMargins(0, pWidth / 15, 0, 0);
        backImageViewParam.gravity = Gravity.CENTER;
        backImaView.setLayoutParams(backImageViewParam);
        backImaView.setImageDrawable(ImageUtil.getDrawableFromAssetsFile(pContext, "imgs/ui/dialog_back_img.png"));
        backImaView.setAdjustViewBounds(true);
        backImaView.setScaleType(ImageView.ScaleType.FIT_XY);

        LinearLayout content = new LinearLayout(pContext);
        FrameLayout.LayoutParams contentParam = new FrameLayout.LayoutParams(pWidth * 4 / 5, pWidth * 4 / 5);
        contentParam.gravity = Gravity.CENTER;
        content.setLayoutParams(contentParam);
        content.setGravity(Gravity.CENTER);
        content.setOrientation(LinearLayout.VERTICAL);
        // The panel's top padding is 18 px and its bottom padding 14 px at 720.
        content.setPadding(0, pWidth / 40, 0, pWidth / 50);


        LinearLayout topLayout = new LinearLayout(pContext);
        topLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        topLayout.setOrientation(LinearLayout.HORIZONTAL);
        topLayout.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(pContext, "imgs/ui/portrait_top_layout_back.png"));
        topLayout.setPadding(0, pWidth / 60, 0, pWidth / 60);

        LinearLayout diamondLayout = new LinearLayout(pContext);
        LinearLayout.LayoutParams diamondParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 3 for the counter against weight 1 for the close cell splits the header 3:1. At
        // 720, the 576 px row minus the counter's two 28 px margins leaves 520, which divides into
        // 390 and 130.
        diamondParam.weight = 3;
        diamondParam.setMargins(pWidth / 25, 0, pWidth / 25, 0);
        diamondLayout.setLayoutParams(diamondParam);
        diamondLayout.setPadding(pWidth / 40, 0, 0, 0);
        diamondLayout.setOrientation(LinearLayout.HORIZONTAL);
        diamondLayout.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(pContext, "imgs/ui/adwall_diamond_background.png"));

        ImageView diamondView = new ImageView(pContext);
        LinearLayout.LayoutParams diamondViewParam = new LinearLayout.LayoutParams(pWidth / 10, pWidth / 10);
        diamondViewParam.gravity = Gravity.CENTER_VERTICAL;
        diamondView.setLayoutParams(diamondViewParam);
        diamondView.setImageDrawable(ImageUtil.getDrawableFromAssetsFile(pContext, "imgs/ui/diamond_big_img.png"));
        diamondView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        TextView diamonTextView = new TextView(pContext);
        diamonTextView.setId(DIALOG_VIEW_DIAMOND_ID);
        LinearLayout.LayoutParams diamonParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        diamonParam.gravity = Gravity.CENTER_VERTICAL;
        // The count text takes the space between the 72 px diamond and the 72 px add button. It is
        // 40 px, starts empty and is filled through DIALOG_VIEW_DIAMOND_ID.
        diamonParam.weight = 1;
        diamonTextView.setLayoutParams(diamonParam);
        diamonTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth / 18);
        diamonTextView.setTextColor(pContext.getResources().getColor(android.R.color.white));

        Button addButton = new Button(pContext);
        addButton.setId(DIALOG_VIEW_FREE_ID);
        addButton.setLayoutParams(new LinearLayout.LayoutParams(pWidth / 10, pWidth / 10));
        addButton.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(pContext, "imgs/ui/adwall_add_img.png"));
        diamondLayout.addView(diamondView);
        diamondLayout.addView(diamonTextView);
        diamondLayout.addView(addButton);

        LinearLayout closeLayout = new LinearLayout(pContext);
        LinearLayout.LayoutParams closeParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        closeParam.weight = 1;
        closeLayout.setLayoutParams(closeParam);
        closeLayout.setGravity(Gravity.RIGHT);
        ImageView closeView = new ImageView(pContext);
        closeView.setId(DIALOG_VIEW_CLOSE_ID);
        closeView.setLayoutParams(new LinearLayout.LayoutParams(pWidth / 10, pWidth / 10));
        closeView.setImageDrawable(ImageUtil.getDrawableFromAssetsFile(pContext, "imgs/ui/adwall_close_img.png"));
        closeView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        closeLayout.addView(closeView);

        topLayout.addView(diamondLayout);
        topLayout.addView(closeLayout);

        ScrollView contentLayout = new ScrollView(pContext);
        // Zero height with a weight makes the message area take all the panel height left after
        // the header and the button. It is the only weighted child, so the exact value 1.5 only
        // matters if another child gains a weight.
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        contentParams.weight = 1.5f;
        contentParams.setMargins(pWidth / 25, pWidth / 50, pWidth / 25, pWidth / 50);
        contentLayout.setLayoutParams(contentParams);
        contentLayout.setBackgroundColor(Color.rgb(54, 91, 133));

        TextView message = new TextView(pContext);
        message.setId(DIALOG_VIEW_MESSAGE_ID);
        LinearLayout.LayoutParams messageParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.WRAP_CONTENT);
        message.setLayoutParams(messageParam);
        // The message is 36 px text with 1.3x line spacing and starts empty. A ScrollView accepts
        // a single direct child, so any extra content must go inside this text's container rather
        // than beside it.
        message.setPadding(pWidth / 40, pWidth / 50, pWidth / 40, 0);
        message.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth / 20);
        message.setTextColor(pContext.getResources().getColor(android.R.color.white));
        message.setLineSpacing(0, 1.3f);
        contentLayout.addView(message);

        Button button = new Button(pContext);
        button.setId(DIALOG_VIEW_BUY_ID);
        // The buy button is 240x90 at 720, with a 40 px label and a 9 px bottom margin.
        LinearLayout.LayoutParams buttonParam = new LinearLayout.LayoutParams(pWidth / 3, pWidth / 8);
        buttonParam.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        buttonParam.setMargins(0, 0, 0, pWidth / 80);
        button.setLayoutParams(buttonParam);
        button.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(pContext, "imgs/ui/dialog_buy_button_back.png"));
        button.setText("BUY");
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth / 18);
        button.setTextColor(pContext.getResources().getColor(android.R.color.white));
        content.addView(topLayout);
        content.addView(contentLayout);
        content.addView(button);
        // The background is added before the panel so the panel draws on top.
        parent.addView(backImaView);
        parent.addView(content);
        return parent;
    }

    /**
     * Builds the code-redemption dialog on the same frame as getDialogLayout, clamping through
     * pHeight instead of pWidth. It holds a header with counter and close, a row with the code
     * field and redeem button, a bottom button, and a hidden progress overlay on top.
     */
    public static FrameLayout getExchangeDialogLayout(Context pContext, int pWidth, int pHeight) {
        if (pHeight > pWidth)
            pHeight = pWidth;
        FrameLayout parent = new FrameLayout(pContext);
        LinearLayout.LayoutParams parentParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        parentParam.gravity = Gravity.CENTER;
        parent.setLayoutParams(parentParam);
        parent.setBackgroundColor(0x00000000);

        ImageView backImaView = new ImageView(pContext);
        // At 720 the background image is 684x360 with a 48 px top margin, and the panel is
        // 684x576.
        FrameLayout.LayoutParams backImageViewParam = new FrameLayout.LayoutParams(pHeight * 19 / 20, pHeight * 1 / 2);
        backImageViewParam.setMargins(0, pHeight / 15, 0, 0);
        backImageViewParam.gravity = Gravity.CENTER;
        backImaView.setLayoutParams(backImageViewParam);
        backImaView.setImageDrawable(ImageUtil.getDrawableFromAssetsFile(pContext, "imgs/ui/dialog_back_img.png"));
        backImaView.setAdjustViewBounds(true);
        backImaView.setScaleType(ImageView.ScaleType.FIT_XY);

        LinearLayout content = new LinearLayout(pContext);
        FrameLayout.LayoutParams contentParam = new FrameLayout.LayoutParams(pHeight * 19 / 20,
                pHeight * 4 / 5);
        contentParam.gravity = Gravity.CENTER;
        content.setLayoutParams(contentParam);
        content.setGravity(Gravity.CENTER);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(0, pHeight / 40, 0, pHeight / 50);

        LinearLayout topLayout = new LinearLayout(pContext);
        topLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        topLayout.setOrientation(LinearLayout.HORIZONTAL);
        topLayout.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(pContext, "imgs/ui/portrait_top_layout_back.png"));
        topLayout.setPadding(0, pHeight / 60, 0, pHeight / 60);

        LinearLayout diamondLayout = new LinearLayout(pContext);
        LinearLayout.LayoutParams diamondParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        diamondParam.weight = 3;
        diamondParam.setMargins(pHeight / 25, 0, pHeight / 25, 0);
        diamondLayout.setLayoutParams(diamondParam);
        diamondLayout.setPadding(pHeight / 40, 0, 0, 0);
        diamondLayout.setOrientation(LinearLayout.HORIZONTAL);
        diamondLayout.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(pContext, "imgs/ui/adwall_diamond_background.png"));

        ImageView diamondView = new ImageView(pContext);
        LinearLayout.LayoutParams diamondViewParam = new LinearLayout.LayoutParams(pHeight / 10, pHeight / 10);
        diamondViewParam.gravity = Gravity.CENTER_VERTICAL;
        diamondView.setLayoutParams(diamondViewParam);
        diamondView.setImageDrawable(ImageUtil.getDrawableFromAssetsFile(pContext, "imgs/ui/diamond_big_img.png"));
        diamondView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        TextView diamonTextView = new TextView(pContext);
        diamonTextView.setId(DIALOG_VIEW_DIAMOND_ID);
        LinearLayout.LayoutParams diamonParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        diamonParam.gravity = Gravity.CENTER_VERTICAL;
        diamonParam.weight = 1;
        diamonTextView.setLayoutParams(diamonParam);
        diamonTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pHeight / 18);
        diamonTextView.setTextColor(pContext.getResources().getColor(android.R.color.white));

        // Unlike in the purchase dialog, no add button follows the count text.
        diamondLayout.addView(diamondView);
        diamondLayout.addView(diamonTextView);

        LinearLayout closeLayout = new LinearLayout(pContext);
        LinearLayout.LayoutParams closeParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        closeParam.weight = 1;
        closeLayout.setLayoutParams(closeParam);
        closeLayout.setGravity(Gravity.RIGHT);
        ImageView closeView = new ImageView(pContext);
        closeView.setId(DIALOG_VIEW_CLOSE_ID);
        closeView.setLayoutParams(new LinearLayout.LayoutParams(pHeight / 10, pHeight / 10));
        closeView.setImageDrawable(ImageUtil.getDrawableFromAssetsFile(pContext, "imgs/ui/adwall_close_img.png"));
        closeView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        closeLayout.addView(closeView);

        topLayout.addView(diamondLayout);
        topLayout.addView(closeLayout);

        LinearLayout contentLayout = new LinearLayout(pContext);
        // The input row has a fixed height of a quarter of the side, 180 px at 720.
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                pHeight / 4);
        contentParams.setMargins(pHeight / 25, pHeight / 50, pHeight / 25, pHeight / 50);
        contentLayout.setLayoutParams(contentParams);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.setGravity(Gravity.CENTER);

        final EditText editText = new EditText(pContext);
        editText.setId(EXCHANGE_VIEW_CDKEY_VIEW_ID);
        // Weight 1 gives the field all the width left of the 180x90 redeem button. At 720 it is 90
        // px tall, with 36 px single-line text and 9 and 14 px padding.
        LinearLayout.LayoutParams editTextParam = new LinearLayout.LayoutParams(0,
                pHeight / 8);
        editTextParam.weight = 1;
        editText.setLayoutParams(editTextParam);
        editText.setPadding(pHeight / 80, pHeight / 50, pHeight / 80, pHeight / 50);
        editText.setHint("Enter the redemption code");
        editText.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(pContext, "imgs/ui/dialog_edit_back.png"));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, pHeight / 20);
        editText.setTextColor(pContext.getResources().getColor(android.R.color.white));
        editText.setSingleLine();

        Button redeemButton = new Button(pContext);
        redeemButton.setId(EXCHANGE_VIEW_REDEEM_BUTTON_ID);
        redeemButton.setLayoutParams(new LinearLayout.LayoutParams(pHeight * 1 / 4, pHeight / 8));
        redeemButton.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(pContext, "imgs/ui/dialog_redeem_back.png"));
        contentLayout.addView(editText);
        contentLayout.addView(redeemButton);

        Button button = new Button(pContext);
        button.setId(EXCHANGE_VIEW_FREE_CODE_BUTTON_ID);
        // The bottom button is 405x90 at 720, or 9/16 and 1/8 of the side.
        LinearLayout.LayoutParams buttonParam = new LinearLayout.LayoutParams(pHeight * 9 / 16, pHeight / 8);
        buttonParam.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        buttonParam.setMargins(0, 0, 0, pHeight / 80);
        button.setLayoutParams(buttonParam);
        button.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(pContext, "imgs/ui/dialog_free_code_back.png"));
        content.addView(topLayout);
        content.addView(contentLayout);
        content.addView(button);
        parent.addView(backImaView);
        parent.addView(content);
        // The overlay is added last, so it draws above everything once shown; it starts GONE. It
        // gets the unclamped pWidth and the clamped pHeight and takes their minimum again, which
        // stays 720 for 720x1280.
        parent.addView(getCDKEYProgressLayout(pContext, pWidth, pHeight));
        return parent;
    }

    /**
     * Builds a horizontal bar: the code field and redeem button on the left, and an image button
     * on the right. It does not clamp. The field row scales from pWidth and the right button from
     * pHeight, so at 1280x720 the field row is 213 px tall with 64 px side margins and a 160 px
     * gap before a 240x48 button.
     */
    public static LinearLayout getExchangeHBottomLayout(Context pContext, int pWidth, int pHeight) {

        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        editParams.setMargins(pWidth/20, 0, pWidth/20, 0);

        LinearLayout contentLayout = new LinearLayout(pContext);
        contentLayout.setGravity(Gravity.CENTER_VERTICAL);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.setLayoutParams(editParams);

        LinearLayout editLayout = new LinearLayout(pContext);
        LinearLayout.LayoutParams editLayoutParams = new LinearLayout.LayoutParams(0,
                pWidth /6);
        editLayoutParams.weight = 1;
        editLayoutParams.rightMargin = pWidth/8;

        editLayout.setLayoutParams(editLayoutParams);
        editLayout.setOrientation(LinearLayout.HORIZONTAL);
        editLayout.setGravity(Gravity.CENTER);

        final EditText editText = new EditText(pContext);
        editText.setId(EXCHANGE_VIEW_CDKEY_VIEW_ID);
        // At pWidth 1280 the field is 160 px tall with 64 px text and 16 px side padding, and the
        // redeem button is 320x160.
        LinearLayout.LayoutParams editTextParam = new LinearLayout.LayoutParams(0,
                pWidth /8);
        editTextParam.weight = 1;
        editText.setLayoutParams(editTextParam);
        editText.setPadding(pWidth/80, 0, pWidth/80, 0);
        editText.setHint("Enter the redemption code");
        editText.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(pContext, "imgs/ui/dialog_edit_back.png"));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth/20);
        editText.setTextColor(pContext.getResources().getColor(android.R.color.white));
        editText.setSingleLine();

        Button redeemButton = new Button(pContext);
        redeemButton.setId(EXCHANGE_VIEW_REDEEM_BUTTON_ID);
        redeemButton.setLayoutParams(new LinearLayout.LayoutParams(pWidth * 1 / 4, pWidth /8));
        redeemButton.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(pContext, "imgs/ui/dialog_redeem_back.png"));
        editLayout.addView(editText);
        editLayout.addView(redeemButton);

        // Same ID and asset as the button from getExchangeMoreGiftButton, though that builder
        // clamps to the longer side before sizing.
        Button button = new Button(pContext);
        button.setId(EXCHANGE_VIEW_FREE_CODE_BUTTON_ID);
        LinearLayout.LayoutParams buttonParam = new LinearLayout.LayoutParams(pHeight / 3, pHeight / 15);
        buttonParam.gravity = Gravity.CENTER;
        button.setLayoutParams(buttonParam);
        button.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(pContext, "imgs/ui/exchange_more_gift_button.png"));
        contentLayout.addView(editLayout);
        contentLayout.addView(button);

        return contentLayout;



    }

    /**
     * Builds a centered overlay for a FrameLayout parent: a spinner above a label on a black box,
     * hidden as GONE until a caller shows it through CDKEY_PROGRESS_VIEW_ID. Sizes follow the
     * shorter side; at 720 the box has 48 px padding, the spinner 24 px below it, and the text is
     * 40 px.
     */
    public static LinearLayout getCDKEYProgressLayout(Context pContext, int pWidth, int pHeight) {
        if (pHeight < pWidth)
        pWidth = pHeight;
        FrameLayout.LayoutParams progressLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        progressLayoutParams.gravity = Gravity.CENTER;
        LinearLayout progressLayout = new LinearLayout(pContext);
        progressLayout.setPadding(pWidth/15, pWidth/15, pWidth/15, pWidth/15);
        progressLayout.setId(CDKEY_PROGRESS_VIEW_ID);
        progressLayout.setVisibility(View.GONE);
        progressLayout.setLayoutParams(progressLayoutParams);
        progressLayout.setBackgroundColor(Color.BLACK);
        progressLayout.setGravity(Gravity.CENTER);
        progressLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams progressBarLayoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        progressBarLayoutParams.gravity = Gravity.CENTER;
        ProgressBar progressBar = new ProgressBar(pContext);
        progressBar.setPadding(0,0,0, pWidth/30);
        progressBar.setLayoutParams(progressBarLayoutParams);
        LinearLayout.LayoutParams messageLayoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        messageLayoutParams.gravity = Gravity.CENTER;
        TextView message = new TextView(pContext);
        // The label's ID lets a caller replace "Loading" while the overlay is shown.
        message.setId(CDKEY_PROGRESS_VIEW_TIP_VIEW_ID);
        message.setLayoutParams(messageLayoutParams);
        message.setText("Loading");
        message.setTextColor(Color.WHITE);
        message.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth / 18);
        progressLayout.addView(progressBar);
        progressLayout.addView(message);
        return progressLayout;
    }
    /**
     * Returns a standalone button sized from the longer side, 426x85 at 1280 with 16 px top and
     * bottom margins. Its LinearLayout params center it in a LinearLayout parent.
     */
    public static Button getExchangeMoreGiftButton(Context pContext, int pWidth, int pHeight){
        if (pHeight < pWidth)
        pHeight = pWidth;
        Button button = new Button(pContext);
        button.setId(EXCHANGE_VIEW_FREE_CODE_BUTTON_ID);
        LinearLayout.LayoutParams buttonParam = new LinearLayout.LayoutParams(pHeight / 3, pHeight / 15);
        buttonParam.gravity = Gravity.CENTER;
        buttonParam.setMargins(0, pHeight/80,0,pHeight/80);
        button.setLayoutParams(buttonParam);
        button.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(pContext, "imgs/ui/exchange_more_gift_button.png"));
        return button;
    }

    /**
     * Builds the result dialog as one vertical LinearLayout that uses the dialog background as its
     * own backdrop. It holds a header with a "Tips" label and a close image, a content box with
     * gift image, title and description, and a row of two image buttons. Sizes follow the shorter
     * side, and the height wraps the contents.
     */
    public static LinearLayout getExchangeResultDialogLayout(Context pContext, int pWidth, int pHeight) {
        if (pHeight < pWidth)
            pWidth = pHeight;
        LinearLayout parent = new LinearLayout(pContext);
        FrameLayout.LayoutParams parentParam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        parentParam.gravity = Gravity.CENTER;
        parent.setLayoutParams(parentParam);
        parent.setGravity(Gravity.CENTER);
        parent.setOrientation(LinearLayout.VERTICAL);
        parent.setPadding(0, 0, 0, pWidth / 25);
        parent.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(pContext, "imgs/ui/dialog_back_img.png"));

        LinearLayout topLayout = new LinearLayout(pContext);
        topLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        topLayout.setOrientation(LinearLayout.HORIZONTAL);
        topLayout.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(pContext, "imgs/ui/portrait_top_layout_back.png"));
        topLayout.setPadding(0, pWidth / 60, 0, pWidth / 60);

        LinearLayout diamondLayout = new LinearLayout(pContext);
        LinearLayout.LayoutParams diamondParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        diamondParam.setMargins(pWidth / 25, 0, 0, 0);
        diamondLayout.setLayoutParams(diamondParam);
        diamondLayout.setPadding(pWidth / 40, 0, 0, 0);
        diamondLayout.setOrientation(LinearLayout.HORIZONTAL);
        diamondLayout.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(pContext, "imgs/ui/adwall_diamond_background.png"));

        TextView tips = new TextView(pContext);
        LinearLayout.LayoutParams tipsParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        tipsParam.gravity = Gravity.CENTER_VERTICAL;
        tipsParam.weight = 1;
        tips.setLayoutParams(tipsParam);
        tips.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth / 18);
        tips.setTextColor(pContext.getResources().getColor(android.R.color.white));
        tips.setText("Tips");
        diamondLayout.addView(tips);

        LinearLayout closeLayout = new LinearLayout(pContext);
        LinearLayout.LayoutParams closeParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The label box wraps its text and has no weight, so this cell's weight gives it all
        // remaining header width, which pushes the 72 px close image to the right.
        closeParam.weight = 2;
        closeLayout.setLayoutParams(closeParam);
        closeLayout.setGravity(Gravity.RIGHT);
        ImageView closeView = new ImageView(pContext);
        closeView.setId(EXCHANGE_SUCCESS_DIALOG_CLOSE_ID);
        closeView.setLayoutParams(new LinearLayout.LayoutParams(pWidth / 10, pWidth / 10));
        closeView.setImageDrawable(ImageUtil.getDrawableFromAssetsFile(pContext, "imgs/ui/adwall_close_img.png"));
        closeView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        closeLayout.addView(closeView);

        topLayout.addView(diamondLayout);
        topLayout.addView(closeLayout);

        LinearLayout contentLayout = new LinearLayout(pContext);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // At 720 the content box has 28 px margins, 24 px padding and a solid blue-grey
        // background.
        contentParams.setMargins(pWidth / 25, pWidth / 25, pWidth / 25, pWidth / 25);
        contentLayout.setLayoutParams(contentParams);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.setBackgroundColor(Color.rgb(81, 117, 160));

        contentLayout.setPadding(pWidth / 30, pWidth / 30, pWidth / 30, pWidth / 30);

        // The gift image is 72 px square, aligned to the top, with a 14 px gap before the text.
        LinearLayout.LayoutParams imageLayoutParam = new LinearLayout.LayoutParams(pWidth / 10, pWidth / 10);
        imageLayoutParam.rightMargin = pWidth / 50;
        imageLayoutParam.gravity = Gravity.TOP;
        ImageView imageView = new ImageView(pContext);
        imageView.setId(EXCHANGE_SUCCESS_DIALOG_GIFT_ID);
        imageView.setLayoutParams(imageLayoutParam);
        imageView.setImageDrawable(ImageUtil.getDrawableFromAssetsFile(pContext, "imgs/ui/exchange_gift.png"));

        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout title = new LinearLayout(pContext);
        title.setLayoutParams(contentLayoutParams);
        title.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView tipsTitle = new TextView(pContext);
        tipsTitle.setId(EXCHANGE_SUCCESS_DIALOG_TITLE_ID);
        tipsTitle.setLayoutParams(titleParams);
        // The title is 40 px yellow and the description 36 px white at 720. Both are empty until
        // filled through EXCHANGE_SUCCESS_DIALOG_TITLE_ID and EXCHANGE_SUCCESS_DIALOG_DESC_ID.
        tipsTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth / 18);
        tipsTitle.setTextColor(0xffffff00);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView message = new TextView(pContext);
        message.setId(EXCHANGE_SUCCESS_DIALOG_DESC_ID);
        message.setLayoutParams(messageParams);
        message.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth / 20);
        message.setTextColor(Color.WHITE);
        title.addView(tipsTitle);
        title.addView(message);

        contentLayout.addView(imageView);
        contentLayout.addView(title);


        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout buttonLayout = new LinearLayout(pContext);
        buttonLayout.setLayoutParams(buttonLayoutParams);
        buttonLayout.setGravity(Gravity.CENTER);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Two 270x90 buttons with a 14 px inner margin each take 568 px together at 720, and the
        // row's gravity centers them as a pair.
        LinearLayout.LayoutParams buttonParams1 = new LinearLayout.LayoutParams(pWidth * 3 / 8, pWidth / 8);
        buttonParams1.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        buttonParams1.rightMargin = pWidth / 50;
        Button button1 = new Button(pContext);
        button1.setId(EXCHANGE_SUCCESS_DIALOG_TO_APP_ID);
        button1.setLayoutParams(buttonParams1);
        button1.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(pContext, "imgs/ui/go_to_app.png"));

        LinearLayout.LayoutParams buttonParams2 = new LinearLayout.LayoutParams(
                pWidth * 3 / 8, pWidth / 8);
        buttonParams2.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        buttonParams2.leftMargin = pWidth / 50;
        Button button2 = new Button(pContext);
        button2.setId(EXCHANGE_SUCCESS_DIALOG_TO_GAME_ID);
        button2.setLayoutParams(buttonParams2);
        button2.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(pContext, "imgs/ui/go_to_game.png"));

        buttonLayout.addView(button1);
        buttonLayout.addView(button2);

        parent.addView(topLayout);
        parent.addView(contentLayout);
        parent.addView(buttonLayout);
        return parent;
    }


    /**
     * Builds the exchange screen header: a background strip with a row on top holding the running
     * app's own icon, its label above a coin counter, and a close image. Sizes follow the longer
     * side; at 1280 the icon is 98 px, the strip 142 px, the margins 5 px and the count text 40
     * px.
     */
    public static FrameLayout getExchangeTopLayout(Context pContext, int pWidth, int pHeight) {
        if (pHeight < pWidth)
            pHeight = pWidth;
        int iconSize = pHeight / 13;
        int padding_small = pHeight / 250;
        int coinPrice = pHeight / 32;
        FrameLayout topLayout = new FrameLayout(pContext);
        topLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        ImageView topLayoutBackground = new ImageView(pContext);
        topLayoutBackground.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, pHeight/9));
        topLayoutBackground.setImageDrawable(ImageUtil.getDrawableFromAssetsFile(pContext, "imgs/ui/portrait_top_layout_back.png"));
        topLayoutBackground.setScaleType(ImageView.ScaleType.FIT_XY);

        // Looks up the running package's own ApplicationInfo. If that throws
        // NameNotFoundException, the trace is printed and pi stays null, so the icon and label
        // below stay empty and the build still completes.
        PackageManager pm = pContext.getPackageManager();
        ApplicationInfo pi = null;
        try {
            pi = pm.getApplicationInfo(pContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout topLayoutChild = new LinearLayout(pContext);
        topLayoutChild.setOrientation(LinearLayout.HORIZONTAL);
        topLayoutChild.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams iconViewParam = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconViewParam.gravity = Gravity.CENTER_VERTICAL;

        ImageView iconView = new ImageView(pContext);

        if (null != pi) {
            Drawable drawable = pi.loadIcon(pm);
            iconView.setImageDrawable(drawable);
        }

        iconView.setLayoutParams(iconViewParam);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Zero width with weight 1 makes the middle column fill the row between the icon and the
        // wrap-content close cell.
        LinearLayout.LayoutParams diamondLayoutParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        diamondLayoutParam.setMargins(padding_small, 0, padding_small, 0);
        diamondLayoutParam.weight = 1;
        diamondLayoutParam.gravity = Gravity.CENTER_VERTICAL;
        LinearLayout diamondLayout = new LinearLayout(pContext);
        diamondLayout.setOrientation(LinearLayout.VERTICAL);
        diamondLayout.setLayoutParams(diamondLayoutParam);

        TextView gameTitle = new TextView(pContext);
        if (null != pi) {
            CharSequence label = pi.loadLabel(pm);
            gameTitle.setText(label);
        }
        // The label is single-line and ellipsized at the end, 42 px black at 1280, so a long app
        // name ends in an ellipsis instead of wrapping.
        gameTitle.setEllipsize(TextUtils.TruncateAt.END);
        gameTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, pHeight / 30);
        gameTitle.setSingleLine(true);
        gameTitle.setTextColor(Color.BLACK);
        LinearLayout diamondChildLayout = new LinearLayout(pContext);
        // The counter box is 384 px wide with 25 px left padding at 1280, and holds a 64 px
        // diamond.
        diamondChildLayout.setLayoutParams(new LinearLayout.LayoutParams(pHeight * 3 / 10,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        diamondChildLayout.setPadding(pHeight / 50, 0, 0, 0);
        diamondChildLayout.setOrientation(LinearLayout.HORIZONTAL);
        diamondChildLayout.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(pContext, "imgs/ui/adwall_diamond_background.png"));
        ImageView diamondImageView = new ImageView(pContext);
        LinearLayout.LayoutParams diamondImageViewParam = new LinearLayout.LayoutParams(pHeight / 20, pHeight / 20);
        diamondImageViewParam.gravity = Gravity.CENTER_VERTICAL;
        diamondImageView.setLayoutParams(diamondImageViewParam);
        diamondImageView.setImageDrawable(ImageUtil.getDrawableFromAssetsFile(pContext, "imgs/ui/diamond_big_img.png"));
        diamondImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        TextView coinCountView = new TextView(pContext);
        // The count text reuses DIALOG_VIEW_DIAMOND_ID, starts empty and takes the box width right
        // of the diamond.
        coinCountView.setId(DIALOG_VIEW_DIAMOND_ID);
        LinearLayout.LayoutParams coinCountParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        coinCountParam.gravity = Gravity.CENTER_VERTICAL;
        coinCountParam.weight = 1;
        coinCountView.setLayoutParams(coinCountParam);
        coinCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, coinPrice);
        coinCountView.setTextColor(Color.WHITE);
        diamondChildLayout.addView(diamondImageView);
        diamondChildLayout.addView(coinCountView);
        diamondLayout.addView(gameTitle);
        diamondLayout.addView(diamondChildLayout);


        LinearLayout closeButtonLayout = new LinearLayout(pContext);
        LinearLayout.LayoutParams closeButtonLayoutParam = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        closeButtonLayout.setLayoutParams(closeButtonLayoutParam);
        closeButtonLayout.setGravity(Gravity.RIGHT);

        ImageView closeImageView = new ImageView(pContext);
        closeImageView.setId(DIALOG_VIEW_CLOSE_ID);
        LinearLayout.LayoutParams closeImageViewParam = new LinearLayout.LayoutParams(pHeight/15,
                pHeight/15);
        closeImageView.setLayoutParams(closeImageViewParam);
        closeImageView.setImageDrawable(ImageUtil.getDrawableFromAssetsFile(pContext, "imgs/ui/adwall_close_img.png"));
        closeImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        closeButtonLayout.addView(closeImageView);

        topLayoutChild.addView(iconView);
        topLayoutChild.addView(diamondLayout);
        topLayoutChild.addView(closeButtonLayout);

        // The strip is added first so the row draws over it.
        topLayout.addView(topLayoutBackground);
        topLayout.addView(topLayoutChild);

        return topLayout;
    }

    /**
     * Builds a vertical block: a one-line prompt above the code field and redeem button. It does
     * not clamp. The outer height and top margin come from pWidth, and the side margins and field
     * row from pHeight, so at 720x1280 the block is 90 px tall with 51 px side margins and a 14 px
     * top margin.
     */
    public static LinearLayout getExchangeVRedeemView(Context pContext, int pWidth, int pHeight) {
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                pWidth/8);
        editParams.setMargins(pHeight/25, pWidth/50, pHeight/25, 0);
        LinearLayout contentLayout = new LinearLayout(pContext);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(editParams);

        // The prompt is 24 px black text at pWidth 720. This code field gets no hint, unlike the
        // fields in the two other redeem builders.
        TextView tip = new TextView(pContext);
        tip.setTextColor(Color.BLACK);
        tip.setSingleLine(true);
        tip.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth/30);
        tip.setText("Enter the redemption code");
        LinearLayout editLayout = new LinearLayout(pContext);
        editLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        editLayout.setOrientation(LinearLayout.HORIZONTAL);
        editLayout.setGravity(Gravity.CENTER);

        final EditText editText = new EditText(pContext);
        editText.setId(EXCHANGE_VIEW_CDKEY_VIEW_ID);
        // The field is sized from pHeight: 160 px tall at 1280, with 16 and 25 px padding and 64
        // px white text. The redeem button beside it is 320x160.
        LinearLayout.LayoutParams editTextParam = new LinearLayout.LayoutParams(0,
                pHeight /8);
        editTextParam.weight = 1;
        editText.setLayoutParams(editTextParam);
        editText.setPadding(pHeight/80, pHeight/50, pHeight/80, pHeight/50);
        editText.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(pContext, "imgs/ui/dialog_edit_back.png"));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, pHeight/20);
        editText.setTextColor(Color.WHITE);
        editText.setSingleLine();

        Button redeemButton = new Button(pContext);
        redeemButton.setId(EXCHANGE_VIEW_REDEEM_BUTTON_ID);
        redeemButton.setLayoutParams(new LinearLayout.LayoutParams(pHeight * 1 / 4, pHeight /8));
        redeemButton.setBackgroundDrawable(ImageUtil.getDrawableFromAssetsFile(pContext, "imgs/ui/dialog_redeem_back.png"));
        editLayout.addView(editText);
        editLayout.addView(redeemButton);

        contentLayout.addView(tip);
        contentLayout.addView(editLayout);

        return contentLayout;
    }
    /**
     * Builds one gift list row with AbsListView params. A grey card holds the gift image, a column
     * with title, date and description, and a status image at the right. Sizes follow the longer
     * side; at 1280 the card padding is 12 px, the image 85 px and the status image 128x64.
     */
    public static FrameLayout getExchangeGiftItemView(Context pContext, int pWidth, int pHeight) {
        if (pHeight < pWidth)
            pHeight = pWidth;
        int big_padding = pHeight/100;
        int big_image_size = pHeight/15;
        FrameLayout layout = new FrameLayout(pContext);
        layout.setLayoutParams(new AbsListView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        // The outer padding of 5 px on each side and 11 px below at 1280 spaces the cards in the
        // list.
        layout.setPadding(pHeight/250,0,pHeight/250, pHeight/110);
        FrameLayout.LayoutParams contentParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout content = new LinearLayout(pContext);
        content.setId(EXCHANGE_GIFT_ITEM_LAYOUT_ID);
        content.setPadding(big_padding, big_padding, big_padding, big_padding);
        content.setBackgroundDrawable(ImageUtil.getNinePatchDrawable(pContext, "imgs/ui/exchange_gift_grey_back.9.png"));
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setLayoutParams(contentParam);


        LinearLayout.LayoutParams imageViewParam = new LinearLayout.LayoutParams(big_image_size, big_image_size);
        ImageView iconView = new ImageView(pContext);
        iconView.setLayoutParams(imageViewParam);
        iconView.setImageDrawable(ImageUtil.getDrawableFromAssetsFile(pContext, "imgs/ui/exchange_gift.png"));

        // Zero width with weight 1 gives the text column the width between the image and the
        // status cell.
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(0,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        contentParams.weight = 1;
        LinearLayout giftTextLayout = new LinearLayout(pContext);
        giftTextLayout.setPadding(big_padding, 0, 0, 0);
        giftTextLayout.setOrientation(LinearLayout.VERTICAL);
        giftTextLayout.setLayoutParams(contentParams);

        // At 1280 the title is 42 px yellow, the date 28 px white and the description 36 px white.
        // All three start empty, and none gets explicit params, so each takes the vertical
        // column's defaults when added.
        TextView giftName = new TextView(pContext);
        giftName.setId(EXCHANGE_GIFT_ITEM_TITLE_ID);
        giftName.setTextColor(0xffffff00);
        giftName.setTextSize(TypedValue.COMPLEX_UNIT_PX, pHeight / 30);
        TextView getTime = new TextView(pContext);
        getTime.setId(EXCHANGE_GIFT_ITEM_DATE_ID);
        getTime.setTextColor(Color.WHITE);
        getTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, pHeight / 45);
        TextView desc = new TextView(pContext);
        desc.setId(EXCHANGE_GIFT_ITEM_DESC_ID);
        desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, pHeight / 35);
        desc.setTextColor(Color.WHITE);
        giftTextLayout.addView(giftName);
        giftTextLayout.addView(getTime);
        giftTextLayout.addView(desc);

        LinearLayout.LayoutParams statusParam = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        statusParam.gravity = Gravity.BOTTOM|Gravity.RIGHT;
        TextView status = new TextView(pContext);
        status.setVisibility(View.GONE);
        status.setLayoutParams(statusParam);
        status.setTextColor(0xffffff00);
        status.setTextSize(TypedValue.COMPLEX_UNIT_PX, pHeight / 30);

        LinearLayout.LayoutParams statusLayoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        statusLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        // Vertically centered at the row's right with 6 px right padding. The status image is
        // filled from an asset and can be changed through EXCHANGE_GIFT_ITEM_STATUS_TIP.
        LinearLayout statusLayout = new LinearLayout(pContext);
        statusLayout.setPadding(0,0,pHeight/200, 0);
        statusLayout.setGravity(Gravity.RIGHT);
        statusLayout.setLayoutParams(statusLayoutParams);
        LinearLayout.LayoutParams statusImageViewLayoutParam = new LinearLayout.LayoutParams(pHeight/10, pHeight/20);
        ImageView statusImageView = new ImageView(pContext);
        statusImageView.setId(EXCHANGE_GIFT_ITEM_STATUS_TIP);
        statusImageView.setLayoutParams(statusImageViewLayoutParam);
        statusImageView.setImageDrawable(ImageUtil.getDrawableFromAssetsFile(pContext, "imgs/ui/exchange_get_icon.png"));
        statusLayout.addView(statusImageView);


        content.addView(iconView);
        content.addView(giftTextLayout);
        content.addView(statusLayout);

        layout.addView(content);
        return layout;
    }

    /**
     * Builds a half-transparent bar for the bottom of a FrameLayout parent, holding a message, a
     * gift icon and a red "X" label. It starts INVISIBLE, which, unlike GONE, keeps its space in
     * layout; a caller reveals it through TOAST_VIEW_ID. Sizes follow the shorter side, with a 24
     * px top margin at 720.
     */
    public static LinearLayout getToastLayout(Context pContext, int pWidth, int pHeight){
        if (pHeight < pWidth)
            pWidth = pHeight;
        FrameLayout.LayoutParams parentParam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        parentParam.gravity = Gravity.BOTTOM;
        parentParam.topMargin = pWidth/30;
        LinearLayout parent = new LinearLayout(pContext);
        parent.setId(TOAST_VIEW_ID);
        parent.setVisibility(View.INVISIBLE);
        parent.setLayoutParams(parentParam);
        // Color.argb(128, 0, 0, 0) is black at 128 of 255 alpha, about half opacity.
        parent.setBackgroundColor(Color.argb(128, 0, 0, 0));
        parent.setOrientation(LinearLayout.HORIZONTAL);
        // The middle cell takes the width between the message and the close label. Its left
        // gravity puts the 72 px icon right after the message text.
        LinearLayout.LayoutParams toastViewLayoutParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        toastViewLayoutParam.weight = 1;
        LinearLayout toastTipLayout = new LinearLayout(pContext);
        toastTipLayout.setGravity(Gravity.LEFT);
        toastTipLayout.setLayoutParams(toastViewLayoutParam);
        LinearLayout.LayoutParams imageViewParam = new LinearLayout.LayoutParams(pWidth/10, pWidth/10);
        ImageView iconView = new ImageView(pContext);
        iconView.setLayoutParams(imageViewParam);
        iconView.setImageDrawable(ImageUtil.getDrawableFromAssetsFile(pContext, "imgs/ui/exchange_gift.png"));
        toastTipLayout.addView(iconView);
        LinearLayout.LayoutParams toastTipViewParam = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        toastTipViewParam.gravity = Gravity.CENTER_VERTICAL;
        TextView toastTipView = new TextView(pContext);
        toastTipView.setId(TOAST_TIP_VIEW_ID);
        // The message is 36 px white at 720, with 18 px left, 4 px top and 7 px bottom padding. It
        // is empty until set through TOAST_TIP_VIEW_ID.
        toastTipView.setPadding(pWidth/40, pWidth/150, 0, pWidth/100);
        toastTipView.setLayoutParams(toastTipViewParam);
        toastTipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth/20);
        toastTipView.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams closeViewParam = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        closeViewParam.gravity = Gravity.CENTER_VERTICAL;
        TextView closeView = new TextView(pContext);
        closeView.setId(TOAST_CLOSE_VIEW_ID);
        closeView.setPadding(pWidth/30, pWidth/150, pWidth/30, pWidth/100);
        closeView.setLayoutParams(closeViewParam);
        closeView.setText("X");
        // Fake bold makes the paint draw a synthetic bold stroke, so the 36 px red "X" looks bold
        // without a bold typeface.
        closeView.getPaint().setFakeBoldText(true);
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth/20);
        closeView.setTextColor(Color.RED);
        // Children are added left to right: message, icon cell, then the close label at the far
        // right.
        parent.addView(toastTipView);
        parent.addView(toastTipLayout);
        parent.addView(closeView);
       return parent;
    }

    /**
     * @param pContext context
     * @param pWidth view width
     * @param pHeight view height
     * @return progressbar for recyclerView loading.
     */
    public static LinearLayout getGiftProgressLayout(Context pContext, int pWidth, int pHeight) {
        // Same overlay as getCDKEYProgressLayout, but with its own IDs and no black background, so
        // the spinner and label draw straight on whatever lies beneath. It is hidden as GONE and
        // scaled from the shorter side, with 48 px padding and 40 px text at 720.
        if (pHeight < pWidth)
            pWidth = pHeight;
        FrameLayout.LayoutParams progressLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        progressLayoutParams.gravity = Gravity.CENTER;
        LinearLayout progressLayout = new LinearLayout(pContext);
        progressLayout.setPadding(pWidth/15, pWidth/15, pWidth/15, pWidth/15);
        progressLayout.setId(RECYCLER_PROGRESS_VIEW_ID);
        progressLayout.setVisibility(View.GONE);
        progressLayout.setLayoutParams(progressLayoutParams);
        progressLayout.setGravity(Gravity.CENTER);
        progressLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams progressBarLayoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        progressBarLayoutParams.gravity = Gravity.CENTER;
        ProgressBar progressBar = new ProgressBar(pContext);
        progressBar.setPadding(0,0,0, pWidth/30);
        progressBar.setLayoutParams(progressBarLayoutParams);
        LinearLayout.LayoutParams messageLayoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        messageLayoutParams.gravity = Gravity.CENTER;
        TextView message = new TextView(pContext);
        // The label's ID lets a caller replace "Loading" while the list loads.
        message.setId(RECYCLER_PROGRESS_VIEW_TIP_VIEW_ID);
        message.setLayoutParams(messageLayoutParams);
        message.setText("Loading");
        message.setTextColor(Color.WHITE);
        message.setTextSize(TypedValue.COMPLEX_UNIT_PX, pWidth / 18);
        progressLayout.addView(progressBar);
        progressLayout.addView(message);
        return progressLayout;
    }
}
