/*
 * Builds and fills a fixed-width ad dialog that shows an image creative, and reports interaction
 * data when the dialog closes. The constructor sets the root view's width, initViews builds the
 * whole view tree once, and refreshContent later chooses which parts are visible from the material
 * info. refreshContent dereferences fields that initViews assigns, so it must run after initViews.
 * Child widgets carry tag 8, or 9 for the download button, and all of them share one click
 * listener. The guide and widget callbacks rewrite the event's coordinates, action type and click
 * source before forwarding it, and dismiss sends the guide's report values plus a distance
 * reading.
 */
package com.vivo.ad.largeimage;

import app.ad.util.AdViewHelper;
import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdStyle;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.view.DistanceImageView;
import com.vivo.ad.view.InteractGuide;
import com.vivo.ad.view.RatingView;
import com.vivo.mobilead.model.AdClickEvent;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.player.PlayerInfo;
import com.vivo.mobilead.unified.base.callback.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.view.interact.InteractListener;
import com.vivo.mobilead.unified.base.view.interact.InteractViewHelper;
import com.vivo.mobilead.unified.base.view.clickable.ReportingClickView;
import com.vivo.mobilead.unified.base.view.clickable.PlainClickView;
import com.vivo.mobilead.unified.base.view.clickable.ReportingIndexedClickView2;
import com.vivo.mobilead.unified.base.view.clickable.TrackingClickView;
import com.vivo.mobilead.unified.base.view.clickable.DualConstructorClickView;
import com.vivo.mobilead.unified.base.view.clickable.ClickableBaseView;
import com.vivo.mobilead.util.AdTextUtils;
import com.vivo.mobilead.util.AppInfoUtils;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.ClickAreaUtils;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.InteractionUtils;
import com.vivo.mobilead.util.ReportSender;
import com.vivo.mobilead.util.dialog.DialogDismissHelper;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

public class ImageAdDialog extends BaseAdView implements DialogInterface.OnShowListener, InteractListener {

   /**
    * Holds the icon and, for interactive ads, a guide view. refreshContent shows it only for
    * material type 20 and hides it for the other layouts.
    */
   public ReportingClickView bottomContainer;

   public TextView titleView;

   public TextView descView;

   /**
    * Gets tag 9, unlike the tag 8 used by every other clickable part, so the listener can tell a
    * button press from an area click.
    */
   public ClickableBaseView downloadButton;

   /**
    * Vertical column inside imageContainer holding the icon block, the text rows and the button.
    * For non-type-20 app ads its layout params are replaced so it sits at the bottom centre of the
    * image.
    */
   private LinearLayout contentLayout;

   /**
    * Shown only for app, rpk and link ads, and hidden for plain images. It is also the view passed
    * to InteractionUtils.bindInteraction on every refresh.
    */
   private TrackingClickView imageContainer;

   public ReportingIndexedClickView2 gifView;

   /**
    * Full-size creative, shown only in the non-type-20 app ad layout.
    */
   private DualConstructorClickView mainImage;

   /**
    * Sibling of imageContainer inside imageArea, visible only when the ad is none of app, rpk or
    * link.
    */
   public DualConstructorClickView backgroundImage;

   private RatingView ratingView;

   /**
    * Second view taken from the guide and added to the content column. refreshContent removes it
    * again for material type 20.
    */
   private View extraView;

   /**
    * Created only when interactType is 1. When it stays null, dismiss reports zero coordinates and
    * a zero base distance.
    */
   private InteractGuide interactGuide;

   /**
    * Created in the plain-image branch of refreshContent, and stacked over the background image.
    */
   private DistanceImageView bottomDistanceView;

   /**
    * Created in initViews when distance is enabled, and overlaid on the main image with the same
    * layout params.
    */
   private DistanceImageView topDistanceViewHolder;

   /**
    * The width is 260 dp, widened to 276 dp when app info is shown so the extra info rows fit.
    */
   public ImageAdDialog(Context context, AdModel adModel, AppInfo appInfo, DialogCallback dialogCallback, String source, ADWidgetClickListener aDWidgetClickListener, PlayerInfo playerInfo, int unifiedStyle) {
      super(context, adModel, appInfo, dialogCallback, source, aDWidgetClickListener, playerInfo, unifiedStyle);
      int width = DisplayUtils.dp2px(getContext(), 260.0F);
      if (AppInfoUtils.shouldShowAppInfo(adModel)) {
         width = DisplayUtils.dp2px(getContext(), 276.0F);
      }

      // -2 is WRAP_CONTENT, so the dialog's height follows whatever initViews put into rootView.
      setContentView(rootView, new ViewGroup.LayoutParams(width, -2));
   }

   /**
    * Builds a filled rounded rectangle for the image area's background. Each corner gets the same
    * 3.33 dp radius, matching the radius passed to the image views.
    */
   private Drawable createRoundBackground(int backgroundColor) {
      int radius = DisplayUtils.dp2px(getContext(), 3.33F);
      // RoundRectShape takes an x and a y radius for each of the four corners, which is why eight
      // equal values are needed.
      float[] radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
      // A null inset and null inner radii make a solid shape instead of a ring.
      RoundRectShape roundRectShape = new RoundRectShape(radii, null, null);
      ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
      shapeDrawable.getPaint().setColor(backgroundColor);
      shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
      return shapeDrawable;
   }

   /**
    * Used only for the top info row. Only the name and developer views are changed; the version
    * and size views keep their state. The null checks cover layouts where addTopInfoRow never ran.
    */
   private void setFirstRowVisibility(int visibility) {
      if (infoNameView != null) {
         infoNameView.setVisibility(visibility);
      }

      if (infoDeveloperView != null) {
         infoDeveloperView.setVisibility(visibility);
      }

   }

   /**
    * Affects the size row's detail view and the price row's header name. The header version and
    * detail extra views are left unchanged.
    */
   private void setSecondRowVisibility(int visibility) {
      if (detailView != null) {
         detailView.setVisibility(visibility);
      }

      if (headerNameView != null) {
         headerNameView.setVisibility(visibility);
      }

   }

   /**
    * Adds a vertical block to the content column. Its first line holds the name, version and size
    * side by side, and the developer text sits below that line. Orientation 1 is vertical and 0 is
    * horizontal.
    */
   private void addTopInfoRow() {
      PlainClickView rowView = new PlainClickView(getContext());
      LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-2, -2);
      rowView.setOrientation(1);
      LinearLayout firstLine = new LinearLayout(getContext());
      firstLine.setOrientation(0);
      this.infoNameView = new TextView(getContext());
      // Gravity 17 is CENTER.
      this.infoNameView.setGravity(17);
      this.infoNameView.setTextColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 32)));
      // A 1 dp blur shadow, offset 1 dp downward, keeps the small 11 sp text readable over the
      // image.
      this.infoNameView.setShadowLayer(DisplayUtils.dp2px(this.getContext(), 1.0F), 0.0F, DisplayUtils.dp2px(this.getContext(), 1.0F), Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 198)));
      this.infoNameView.setTextSize(1, 11.0F);
      this.infoNameView.setSingleLine();
      this.infoNameView.setEllipsize(TextUtils.TruncateAt.END);
      LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(-2, -2);
      nameParams.rightMargin = DisplayUtils.dip2px(this.getContext(), 3.0F);
      firstLine.addView(this.infoNameView, nameParams);
      this.infoVersionView = new TextView(this.getContext());
      this.infoVersionView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 212)));
      this.infoVersionView.setShadowLayer(DisplayUtils.dp2px(this.getContext(), 1.0F), 0.0F, DisplayUtils.dp2px(this.getContext(), 1.0F), Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 6)));
      this.infoVersionView.setTextSize(1, 11.0F);
      this.infoVersionView.setSingleLine();
      // Gravity 19 is CENTER_VERTICAL combined with LEFT.
      this.infoVersionView.setGravity(19);
      LinearLayout.LayoutParams versionParams = new LinearLayout.LayoutParams(-2, -2);
      versionParams.rightMargin = DisplayUtils.dip2px(this.getContext(), 3.0F);
      firstLine.addView(this.infoVersionView, versionParams);
      this.infoSizeView = new TextView(this.getContext());
      this.infoSizeView.setTextColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 236)));
      this.infoSizeView.setShadowLayer(DisplayUtils.dp2px(this.getContext(), 1.0F), 0.0F, DisplayUtils.dp2px(this.getContext(), 1.0F), Color.parseColor(StringDecoder.decode(new byte[]{}, 84)));
      this.infoSizeView.setTextSize(1, 11.0F);
      this.infoSizeView.setSingleLine();
      this.infoSizeView.setGravity(19);
      firstLine.addView(this.infoSizeView);
      this.infoDeveloperView = new TextView(this.getContext());
      this.infoDeveloperView.setGravity(17);
      this.infoDeveloperView.setEllipsize(TextUtils.TruncateAt.END);
      this.infoDeveloperView.setTextSize(1, 11.0F);
      this.infoDeveloperView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 171)));
      this.infoDeveloperView.setShadowLayer(DisplayUtils.dp2px(this.getContext(), 1.0F), 0.0F, DisplayUtils.dp2px(this.getContext(), 1.0F), Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 73)));
      rowView.addView(firstLine);
      rowView.addView(this.infoDeveloperView);
      // Tag 8 with the shared listener makes a tap on this row count as an area click.
      rowView.setTag(8);
      rowView.setOnADWidgetClickListener(this.clickListener);
      this.contentLayout.addView(rowView, rowParams);
   }

   /**
    * Adds a horizontal row with the detail and detail-extra texts. The row is centred, with 13 dp
    * above it and 10 dp below.
    */
   private void addSizeRow() {
      PlainClickView rowView = new PlainClickView(this.getContext());
      rowView.setOrientation(0);
      this.detailView = new TextView(this.getContext());
      this.detailView.setEllipsize(TextUtils.TruncateAt.END);
      this.detailView.setTextSize(1, 11.0F);
      this.detailView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 70)));
      LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-2, -2);
      rowParams.gravity = 17;
      rowParams.topMargin = DisplayUtils.dp2px(this.getContext(), 13.0F);
      rowParams.bottomMargin = DisplayUtils.dp2px(this.getContext(), 10.0F);
      rowView.addView(this.detailView);
      this.detailExtraView = new TextView(this.getContext());
      this.detailExtraView.setEllipsize(TextUtils.TruncateAt.END);
      this.detailExtraView.setTextSize(1, 11.0F);
      this.detailExtraView.setTextColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 239)));
      rowView.addView(this.detailExtraView);
      rowView.setTag(8);
      rowView.setOnADWidgetClickListener(this.clickListener);
      this.contentLayout.addView(rowView, rowParams);
   }

   /**
    * Adds a full-width row, centred horizontally, with the app name and version in 20 sp text and
    * a 10 dp margin above and below.
    */
   private void addPriceRow() {
      PlainClickView rowView = new PlainClickView(this.getContext());
      rowView.setOrientation(0);
      rowView.setGravity(1);
      this.headerNameView = new TextView(this.getContext());
      this.headerNameView.setTextColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 213)));
      this.headerNameView.setTextSize(1, 20.0F);
      this.headerNameView.setSingleLine();
      this.headerNameView.setEllipsize(TextUtils.TruncateAt.END);
      // Right padding gives a 3 dp gap between the name and the version beside it.
      this.headerNameView.setPadding(0, 0, DisplayUtils.dp2px(this.getContext(), 3.0F), 0);
      this.headerNameView.setGravity(17);
      rowView.addView(this.headerNameView);
      this.headerVersionView = new TextView(this.getContext());
      this.headerVersionView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 136)));
      this.headerVersionView.setTextSize(1, 20.0F);
      this.headerVersionView.setSingleLine();
      this.headerVersionView.setEllipsize(TextUtils.TruncateAt.END);
      this.headerVersionView.setGravity(17);
      rowView.addView(this.headerVersionView);
      rowView.setTag(8);
      rowView.setOnADWidgetClickListener(this.clickListener);
      LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
      rowParams.bottomMargin = rowParams.topMargin = DisplayUtils.dip2px(this.getContext(), 10.0F);
      this.contentLayout.addView(rowView, rowParams);
   }

   /**
    * Each call returns a new view. Its threshold comes from the ad style, or falls back to 10 when
    * the config has no style.
    */
   private DistanceImageView createDistanceView() {
      DistanceImageView distanceView = new DistanceImageView(this.getContext());
      AdStyle adStyle = this.adModel.getAdConfig().getAdStyle();
      if (adStyle != null) {
         distanceView.setDistanceThreshold(adStyle.getDistanceThreshold());
      } else {
         // Default threshold when no style is configured
         distanceView.setDistanceThreshold(10.0F);
      }

      return distanceView;
   }

   /**
    * Callback from the interact guide. It overwrites all four touch coordinates with -999, marks
    * the event as interacted, and sets action type 3 with source GUIDE. It then forwards a null
    * view. A null event is still forwarded, and nothing happens when there is no listener.
    */
   @Override
   public void onDialogClick(AdClickEvent event) {
      if (this.clickListener != null) {
         if (event != null) {
            event.setDownX(-999).setDownY(-999).setUpX(-999).setUpY(-999).setInteracted(true).setActionType(3).setClickSource(ClickSource.GUIDE);
         }

         this.clickListener.onClick(null, event);
      }
   }

   @Override
   public void dismiss() {
      // The superclass dismiss runs first, so reporting happens after the dialog has been closed.
      super.dismiss();
      double reportX;
      double reportY;
      double distance = 0.0D;
      if (this.interactGuide != null) {
         reportX = this.interactGuide.getReportX();
         reportY = this.interactGuide.getReportY();
         distance = this.interactGuide.getReportDistance();
      } else {
         reportX = 0.0D;
         reportY = 0.0D;
      }

      // A distance view's measured distance takes the place of the guide's value
      if (this.adModel != null && this.adModel.getAdConfig() != null && this.adModel.getAdConfig().isDistanceEnabled()) {
         if (this.bottomDistanceView != null) {
            distance = this.bottomDistanceView.getDistance();
         } else if (this.topDistanceViewHolder != null) {
            distance = this.topDistanceViewHolder.getDistance();
         }
      }

      // The coordinates always come from the guide, or are 0 without one, whichever distance is
      // chosen.
      ReportSender.reportInteraction(this.adModel, this.reportSource, reportX, reportY, distance);
      DialogDismissHelper.onDismiss(this.adModel);
   }

   @Override
   public void initViews() {
      // 266.67 dp is the height of the whole image area, and the main image uses the same height.
      int areaHeight = DisplayUtils.dp2px(this.getContext(), 266.67F);
      this.imageArea = new TrackingClickView(this.getContext());
      LinearLayout.LayoutParams areaParams = new LinearLayout.LayoutParams(-1, areaHeight);
      this.imageArea.setLayoutParams(areaParams);
      // imageArea is added straight to dialogContainer. Its two children, imageContainer and
      // backgroundImage, are each switched visible or gone by refreshContent.
      this.imageArea.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 191)));
      this.dialogContainer.addView(this.imageArea);
      this.imageContainer = new TrackingClickView(this.getContext());
      this.imageContainer.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
      this.imageArea.addView(this.imageContainer);
      this.mainImage = new DualConstructorClickView(this.getContext(), DisplayUtils.dp2px(this.getContext(), 3.33F));
      this.mainImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
      RelativeLayout.LayoutParams mainImageParams = new RelativeLayout.LayoutParams(-1, DisplayUtils.dp2px(this.getContext(), 266.67F));
      this.mainImage.setLayoutParams(mainImageParams);
      this.imageContainer.addView(this.mainImage);
      if (this.adModel != null && this.adModel.getAdConfig() != null && this.adModel.getAdConfig().isDistanceEnabled()) {
         this.topDistanceViewHolder = this.createDistanceView();
         // Copying mainImageParams gives the distance view the image's exact size and position.
         // Being added later, it is drawn on top of the image.
         this.imageContainer.addView(this.topDistanceViewHolder, new RelativeLayout.LayoutParams(mainImageParams));
      }

      this.contentLayout = new LinearLayout(this.getContext());
      this.contentLayout.setOrientation(1);
      this.contentLayout.setGravity(1);
      RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(-1, -1);
      this.contentLayout.setLayoutParams(contentParams);
      // Added after the main image, so the text column draws over the picture inside the relative
      // container.
      this.imageContainer.addView(this.contentLayout);
      this.backgroundImage = new DualConstructorClickView(this.getContext(), DisplayUtils.dp2px(this.getContext(), 3.33F));
      this.backgroundImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
      RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(-1, -1);
      this.backgroundImage.setLayoutParams(backgroundParams);
      this.imageArea.addView(this.backgroundImage);
      this.bottomContainer = new ReportingClickView(this.getContext());
      this.bottomContainer.setLayoutParams(new LinearLayout.LayoutParams(-1, DisplayUtils.dp2px(this.getContext(), 106.67F)));
      // The bottom block's background is a drawable that BitmapUtil looks up by name.
      this.bottomContainer.setBackgroundDrawable(BitmapUtil.getDrawable(this.getContext(), StringDecryptor.decrypt2(new byte[]{}, 73)));
      this.gifView = new ReportingIndexedClickView2(this.getContext(), DisplayUtils.dp2px(this.getContext(), 11.0F));
      int iconSize = DisplayUtils.dp2px(this.getContext(), 65.33F);
      RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
      // Rule 13 is CENTER_IN_PARENT, so the 65.33 dp icon sits in the middle of the 106.67 dp
      // block.
      iconParams.addRule(13);
      this.gifView.setLayoutParams(iconParams);
      this.bottomContainer.addView(this.gifView);
      if (this.interactType == 1) {
         this.interactGuide = new InteractGuide(this.getContext(), this.adModel, this.clickListener, this);
         // This is the first of several createView calls on the guide. Each returned view is added
         // to a different parent here and in refreshContent.
         View guideView = this.interactGuide.createView();
         if (guideView != null) {
            this.bottomContainer.addView(guideView);
         }
      }

      // The column order is the icon block, title, optional price row, description, rating,
      // optional guide view, optional top info row, button, then optional size row.
      this.contentLayout.addView(this.bottomContainer);
      this.titleView = new TextView(this.getContext());
      this.titleView.setTextColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 171)));
      this.titleView.setTextSize(1, 21.33F);
      this.titleView.setSingleLine();
      this.titleView.setGravity(17);
      LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-1, -2);
      titleParams.setMargins(0, DisplayUtils.dp2px(this.getContext(), 20.0F), 0, DisplayUtils.dp2px(this.getContext(), 7.0F));
      this.titleView.setLayoutParams(titleParams);
      this.contentLayout.addView(this.titleView);
      if (AppInfoUtils.shouldShowAppInfo(this.adModel)) {
         this.addPriceRow();
      }

      this.descView = new TextView(this.getContext());
      this.descView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 69)));
      this.descView.setTextSize(1, 11.67F);
      this.descView.setSingleLine();
      this.descView.setGravity(17);
      this.descView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
      this.contentLayout.addView(this.descView);
      this.ratingView = new RatingView(this.getContext());
      LinearLayout.LayoutParams ratingParams = new LinearLayout.LayoutParams(-2, -2);
      ratingParams.setMargins(0, DisplayUtils.dp2px(this.getContext(), 5.0F), 0, 0);
      this.contentLayout.addView(this.ratingView, ratingParams);
      if (this.interactType == 1) {
         this.extraView = this.interactGuide.createView();
         if (this.extraView != null) {
            this.contentLayout.addView(this.extraView);
            // The helper returns an id, and the view is then found under imageArea by that id. A
            // missing view is simply skipped.
            int interactViewId = InteractViewHelper.addInteractView(this, -1, this.adModel, this.getContext(), this.imageArea, this.interactGuide);
            View interactView = this.imageArea.findViewById(interactViewId);
            if (interactView != null) {
               interactView.setTag(8);
               RelativeLayout.LayoutParams interactParams = new RelativeLayout.LayoutParams(mainImageParams);
               // The view keeps the main image's size but ends 56.33 dp above the bottom.
               interactParams.bottomMargin = DisplayUtils.dip2px(this.getContext(), 56.33F);
               interactView.setLayoutParams(interactParams);
            }
         }
      }

      if (AppInfoUtils.shouldShowAppInfo(this.adModel)) {
         this.addTopInfoRow();
      }

      this.downloadButton = new ClickableBaseView(this.getContext());
      // The button is width-observed and styled before its text is set from the ad model.
      AdViewHelper.observeViewWidth(this.downloadButton);
      this.downloadButton.applyTemplateStyle();
      this.downloadButton.setText(this.adModel);
      LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-2, -2);
      buttonParams.setMargins(0, DisplayUtils.dp2px(this.getContext(), 6.0F), 0, 0);
      buttonParams.gravity = 17;
      this.downloadButton.setLayoutParams(buttonParams);
      this.contentLayout.addView(this.downloadButton);
      if (AppInfoUtils.shouldShowAppInfo(this.adModel)) {
         this.addSizeRow();
      }

      this.downloadButton.setTag(9);
      this.downloadButton.setOnADWidgetClickListener(this.clickListener);
      // With full-area clicks, every image part is tagged 8 and wired to the listener, so a tap
      // anywhere on the creative counts as an ad click. Each view is null-checked because some
      // exist only under certain configs.
      if (ClickAreaUtils.isFullAreaClickable(this.adModel)) {
         if (this.imageContainer != null) {
            this.imageContainer.setTag(8);
            this.imageContainer.setOnADWidgetClickListener(this.clickListener);
         }

         if (this.mainImage != null) {
            this.mainImage.setTag(8);
            this.mainImage.setOnADWidgetClickListener(this.clickListener);
         }

         if (this.backgroundImage != null) {
            this.backgroundImage.setTag(8);
            this.backgroundImage.setOnADWidgetClickListener(this.clickListener);
         }

         if (this.bottomDistanceView != null) {
            this.bottomDistanceView.setTag(8);
            this.bottomDistanceView.setOnADWidgetClickListener(this.clickListener);
         }

         if (this.topDistanceViewHolder != null) {
            this.topDistanceViewHolder.setTag(8);
            this.topDistanceViewHolder.setOnADWidgetClickListener(this.clickListener);
         }

         if (this.bottomContainer != null) {
            this.bottomContainer.setTag(8);
            this.bottomContainer.setOnADWidgetClickListener(this.clickListener);
         }

         if (this.gifView != null) {
            this.gifView.setTag(8);
            this.gifView.setOnADWidgetClickListener(this.clickListener);
         }
      }

   }

   @Override
   public void refreshContent() {
      // With no material info nothing is shown or changed. The interaction binding at the end is
      // also skipped.
      if (this.materialInfo == null) {
         return;
      }

      this.prepareRefresh();
      // Without any of these ad kinds only the plain image is shown
      if (!this.materialInfo.isAppAd() && !this.materialInfo.isRpkAd() && !this.materialInfo.isLinkAd()) {
         this.imageArea.setBackgroundDrawable(this.createRoundBackground(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 15))));
         this.imageContainer.setVisibility(View.GONE);
         this.backgroundImage.setVisibility(View.VISIBLE);
         this.backgroundImage.setImageBitmap(this.materialInfo.getImage());
         // Each pass through this branch with distance enabled creates a distance view. It is
         // added over the background image using the same layout params.
         if (this.adModel != null && this.adModel.getAdConfig() != null && this.adModel.getAdConfig().isDistanceEnabled()) {
            this.bottomDistanceView = this.createDistanceView();
            this.imageArea.addView(this.bottomDistanceView, this.backgroundImage.getLayoutParams());
         }

         if (this.bottomDistanceView != null) {
            this.bottomDistanceView.setImageBitmap(this.materialInfo.getImage());
         }

         if (this.interactType == 1) {
            View guideView = this.interactGuide.createView();
            // The guide view is added only if it already has RelativeLayout params. Rule 12
            // (ALIGN_PARENT_BOTTOM) then pins it to the bottom of the image area.
            if (guideView != null && guideView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
               ((RelativeLayout.LayoutParams) guideView.getLayoutParams()).addRule(12);
               this.imageArea.addView(guideView);
               int interactViewId = InteractViewHelper.addInteractView(this, -1, this.adModel, this.getContext(), this.imageArea, this.interactGuide);
               View interactView = this.imageArea.findViewById(interactViewId);
               if (interactView != null) {
                  interactView.setTag(8);
                  // The interact view is sized like the background image, covering the whole area
                  // with no bottom margin.
                  RelativeLayout.LayoutParams interactParams = new RelativeLayout.LayoutParams(this.backgroundImage.getLayoutParams());
                  interactView.setLayoutParams(interactParams);
               }
            }
         }
      } else {
         // -1 is opaque white as an ARGB int.
         this.imageArea.setBackgroundDrawable(this.createRoundBackground(-1));
         this.imageContainer.setVisibility(View.VISIBLE);
         this.backgroundImage.setVisibility(View.GONE);
         // Material type 20 uses the icon layout: icon, title and description replace the main
         // image.
         if (this.materialInfo.getMaterialType() == 20) {
            this.bottomContainer.setVisibility(View.VISIBLE);
            this.titleView.setVisibility(View.VISIBLE);
            this.descView.setVisibility(View.VISIBLE);
            this.mainImage.setVisibility(View.GONE);
            if (!this.materialInfo.isIconGif()) {
               this.gifView.setImageBitmap(this.materialInfo.getIcon());
            } else {
               // A GIF icon loads asynchronously. gifView.post moves the update onto the view's UI
               // thread, because the callback's thread is not given here.
               ImageLoader.getInstance().load(this.materialInfo.getIconUrl(), new ImageLoadCallback() {
                  @Override
                  public void onLoaded(String url, byte[] data, File file) {
                     ImageAdDialog.this.gifView.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                           ImageAdDialog.this.gifView.setGifRoundWithOverlayColor(-1);
                           ImageAdDialog.this.gifView.setGifData(data, file);
                        }
                     });
                  }
               });
            }

            AdTextUtils.setText(this.getContext(), this.adModel, this.titleView, this.materialInfo.getTitle());
            this.descView.setText(this.materialInfo.getDescription());
            // The rating shows only with a positive score and a non-empty download count. Example:
            // score 4.5 with count "1200" shows it, while score 0 sets INVISIBLE, which keeps the
            // row's space.
            if (this.storeInfo.getScore() > 0.0F && !TextUtils.isEmpty(this.storeInfo.getDownloadCount())) {
               this.ratingView.setDownloadStr(this.storeInfo.getDownloadCount() + StringDecryptor.decrypt2(new byte[]{}, 95));
               this.ratingView.setRating(this.storeInfo.getScore());
               int orientation = this.getContext().getResources().getConfiguration().orientation;
               LinearLayout.LayoutParams ratingParams = (LinearLayout.LayoutParams) this.ratingView.getLayoutParams();
               // Orientation 1 is ORIENTATION_PORTRAIT, which gets a 14 dp top margin instead of 9
               // dp.
               if (orientation == 1) {
                  ratingParams.setMargins(0, DisplayUtils.dp2px(this.getContext(), 14.0F), 0, 0);
               } else {
                  ratingParams.setMargins(0, DisplayUtils.dp2px(this.getContext(), 9.0F), 0, 0);
               }

               this.ratingView.setLayoutParams(ratingParams);
               this.ratingView.setVisibility(View.VISIBLE);
            } else {
               this.ratingView.setVisibility(View.INVISIBLE);
            }

            // With app info, the price and size rows replace the rating and title. The
            // infoDeveloperView check works as a guard that addTopInfoRow, and with it addPriceRow
            // and addSizeRow, ran in initViews.
            if (AppInfoUtils.shouldShowAppInfo(this.adModel) && this.infoDeveloperView != null) {
               AppInfo appInfo = this.adModel.getAppInfo();
               this.ratingView.setVisibility(View.GONE);
               this.titleView.setVisibility(View.GONE);
               this.headerNameView.setMaxLines(1);
               this.headerNameView.setMaxEms(6);
               this.headerNameView.setEllipsize(TextUtils.TruncateAt.END);
               AdTextUtils.setText(this.getContext(), this.adModel, this.headerNameView, appInfo.getAppName());
               this.headerVersionView.setMaxLines(1);
               this.headerVersionView.setEllipsize(TextUtils.TruncateAt.END);
               this.headerVersionView.setText(StringDecryptor.decrypt2(new byte[]{}, 155) + appInfo.getVersionName());
               // Integer division drops the remainder. Example: a size of 5,243,000 gives 5120.
               this.detailView.setText(this.adModel.getAppInfo().getDeveloper() + StringDecoder.decode(new byte[]{}, 14) + this.adModel.getAppInfo().getSize() / 1024L + StringDecoder.decode(new byte[]{}, 17));
               // This layout uses the price and size rows, so the name and developer of the top
               // info row are hidden.
               this.setFirstRowVisibility(View.GONE);
            }

            // The guide's extra view is dropped from the column in this layout, but only if it is
            // still a child.
            if (this.interactType == 1 && this.contentLayout.indexOfChild(this.extraView) >= 0) {
               this.contentLayout.removeView(this.extraView);
            }
         } else {
            this.bottomContainer.setVisibility(View.GONE);
            this.titleView.setVisibility(View.GONE);
            this.descView.setVisibility(View.GONE);
            this.ratingView.setVisibility(View.GONE);
            this.mainImage.setVisibility(View.VISIBLE);
            this.mainImage.setImageBitmap(this.materialInfo.getImage());
            if (this.topDistanceViewHolder != null) {
               this.topDistanceViewHolder.setImageBitmap(this.materialInfo.getImage());
            }

            // The content column is re-anchored with wrap-content size. Rules 12 and 14 put it at
            // the bottom centre, over the full image.
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(-2, -2);
            contentParams.addRule(12);
            contentParams.addRule(14);
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-2, -2);
            buttonParams.setMargins(0, DisplayUtils.dip2px(this.getContext(), 8.0F), 0, DisplayUtils.dip2px(this.getContext(), 23.33F));
            buttonParams.gravity = 17;
            // App info fills the top info row. The size text uses the same integer division by
            // 1024.
            if (AppInfoUtils.shouldShowAppInfo(this.adModel)) {
               AppInfo appInfo = this.adModel.getAppInfo();
               this.infoNameView.setMaxLines(1);
               this.infoNameView.setMaxEms(7);
               this.infoNameView.setEllipsize(TextUtils.TruncateAt.END);
               AdTextUtils.setText(this.getContext(), this.adModel, this.infoNameView, appInfo.getAppName());
               this.infoVersionView.setMaxLines(1);
               this.infoVersionView.setEllipsize(TextUtils.TruncateAt.END);
               this.infoVersionView.setText(StringDecryptor.decrypt2(new byte[]{}, 119) + appInfo.getVersionName());
               this.infoSizeView.setText(appInfo.getSize() / 1024L + StringDecryptor.decrypt2(new byte[]{}, 99));
               this.infoDeveloperView.setText(appInfo.getDeveloper());
               // Hides the size row's detail and the price header name, the reverse of the type-20
               // case.
               this.setSecondRowVisibility(View.GONE);
            } else {
               // The 8 dp and 23.33 dp button margins apply only when no app info rows sit below
               // the button.
               this.downloadButton.setLayoutParams(buttonParams);
            }

            this.contentLayout.setLayoutParams(contentParams);
         }

         // Ad type 6 hides the download button in both app ad layouts. It is checked after all
         // other visibility changes.
         if (6 == this.materialInfo.getAdType()) {
            this.downloadButton.setVisibility(View.GONE);
         }
      }

      // Runs for every branch, even when imageContainer is hidden. The previous handle is passed
      // in and replaced by the one returned.
      this.interactionHandle = InteractionUtils.bindInteraction(this.getContext(), this.imageContainer, this.adModel, this.interactionHandle, this.clickListener);
   }

   /**
    * Widget callback. Like onDialogClick it sets coordinates to -999 and marks the event as
    * interacted, but it also zeroes the interact position and uses action type 2 with source
    * WIDGET. It forwards the clicked view.
    */
   @Override
   public void onWidgetClick(View view, AdClickEvent event) {
      if (this.clickListener != null) {
         if (event != null) {
            event.setDownX(-999).setDownY(-999).setUpX(-999).setUpY(-999).setInteractX(0.0D).setInteractY(0.0D).setInteracted(true).setActionType(2).setClickSource(ClickSource.WIDGET);
         }

         this.clickListener.onClick(view, event);
      }

   }
}
