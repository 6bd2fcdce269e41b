/*
 * Binds a reward-video end-card layout to an ad and switches it between a video end card and a
 * static blurred-background view. attach must run first: it looks up named child views under a
 * root and keeps only those of the expected type. setData then stores the ad and may start an
 * image load whose blurred result is cached in blurBitmap. initViews, render, show and showDefault
 * read these fields later. Most other public methods forward a flag or a lifecycle call to the end
 * card and do nothing when it was not found.
 */
package com.vivo.mobilead.unified.base.view.web;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AppDetail;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.touch.lottie.ActionView;
import com.vivo.mobilead.unified.base.touch.lottie.EndCardView;
import com.vivo.mobilead.unified.base.touch.lottie.RatingView;
import com.vivo.mobilead.unified.base.view.reward.RewardVideoView;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.BlurUtil;
import com.vivo.mobilead.util.DeviceUtil2;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.image.loader.callback.BitmapLoadCallback;

public class AdLayoutHelper {
   private EndCardView endCardView;
   private BackUrlInfo backUrlInfo;
   private String reportId;
   private ActionView actionView;
   private NativeImage iconImage;
   private ViewBase mainView;
   private ViewBase backgroundView;
   public NativeText clickButton;
   private NativeText sourceText;
   private RatingView ratingView;
   private NativeText scoreText;
   private ViewBase bottomView;
   /**
    * Set only by the blur callback when the host is not finishing; showDefault prefers it over any
    * other background source.
    */
   private Bitmap blurBitmap;
   private NativeImage logoImage;
   private NativeText descriptionText;
   private AdModel adModel;
   private Context context;
   private int actionType;
   private int showMode;

   public AdLayoutHelper(Context context) {
      this.context = context;
   }

   /**
    * Runs the background image load only when the ad has no icon URL; with an icon URL present,
    * blurBitmap stays unset and showDefault falls back to other sources.
    */
   private void loadIconIfMissing() {
      if(TextUtils.isEmpty(this.adModel.getIconUrl())) {
         this.loadImage(this.adModel);
      }

   }

   public void setLandscape(boolean landscape) {
      if(this.endCardView != null) {
         this.endCardView.setSound(landscape);
      }

   }

   /**
    * Goes by the click button, not the end card: true only while its visibility equals 1, the
    * value showClose writes and hideClose replaces with 2.
    */
   public boolean isEndcardShowing() {
      return this.clickButton != null && this.clickButton.getVisibility() == 1;
   }

   /**
    * True only when mainView holds visibility 1, the value set by show and showDefault; the 0
    * written by attach and the 2 written by hide both give false.
    */
   public boolean hasVideo() {
      return this.mainView != null && this.mainView.getVisibility() == 1;
   }

   public void pause() {
      if(this.endCardView != null) {
         this.endCardView.pause();
      }

   }

   public void initListeners() {
      if(this.actionView != null) {
         this.actionView.setAdModel(this.adModel);
      }

   }

   /**
    * Passes the values stored by setData, so setData must run first or the end card starts with
    * null data.
    */
   public void render() {
      if(this.endCardView != null) {
         this.endCardView.start(this.adModel, this.reportId, this.backUrlInfo, this.actionType, this.showMode);
      }

   }

   public void resume() {
      if(this.endCardView != null) {
         this.endCardView.resume();
      }

   }

   public void showClose() {
      if(this.clickButton != null) {
         this.clickButton.setVisibility(1);
      }

   }

   /**
    * Requires setData to have run, because adModel is dereferenced without a null check below.
    */
   public void showDefault() {
      if(this.mainView != null) {
         this.mainView.setVisibility(1);
      }

      if(this.backgroundView != null) {
         this.backgroundView.setVisibility(1);
      }

      if(this.endCardView != null) {
         this.endCardView.setVisibility(2);
      }

      AdMaterial imageMaterial = this.adModel.getMaterial();
      String backUrl = imageMaterial == null?"":imageMaterial.getUrl();
      // A recycled cached bitmap is treated as missing, so the lookup falls through to the
      // resource cache.
      Bitmap blurredBitmap = this.blurBitmap != null && !this.blurBitmap.isRecycled()?this.blurBitmap:null;
      if(blurredBitmap == null) {
         Bitmap backResourceBitmap = null;
         if(!TextUtils.isEmpty(backUrl)) {
            ResourceCache cg = ResourceCache.getInstance();
            backResourceBitmap = cg.getBitmap(backUrl);
         }

         blurredBitmap = backResourceBitmap;
         // Last fallback is a bitmap from BitmapUtil, used only when neither the blur cache nor
         // the resource cache produced one.
         if(backResourceBitmap == null) {
            blurredBitmap = BitmapUtil.getBitmap(this.context, StringDecryptor.decrypt2(new byte[0], 82));
         }
      }

      if(blurredBitmap != null) {
         // Tile the background only when the bitmap matches the screen orientation
         Paint localPaint = null;
         // Example: in portrait, a 1080x1920 bitmap passes (height >= width) and is tiled, while a
         // 1920x1080 one gets no paint and is set as a plain background image; a square bitmap
         // passes in both orientations.
         if(DeviceUtil2.isPortrait(this.context)) {
            if(blurredBitmap.getHeight() >= blurredBitmap.getWidth()) {
               localPaint = new Paint();
               localPaint.setShader(new BitmapShader(blurredBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            }
         } else if(blurredBitmap.getHeight() <= blurredBitmap.getWidth()) {
            localPaint = new Paint();
            localPaint.setShader(new BitmapShader(blurredBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
         }

         if(this.backgroundView != null) {
            if(localPaint != null) {
               this.backgroundView.setShaderPaint(localPaint);
            } else {
               this.backgroundView.setBackgroundImg(blurredBitmap);
            }
         }
      }

   }

   /**
    * Shows the end card from its start: position is reset to 0 before play, so a repeat call
    * replays it rather than resuming.
    */
   public void show() {
      if(this.mainView != null) {
         this.mainView.setVisibility(1);
      }

      if(this.backgroundView != null) {
         this.backgroundView.setVisibility(2);
      }

      if(this.endCardView != null) {
         this.endCardView.setVisibility(1);
         this.endCardView.setPosition(0);
         this.endCardView.play();
      }

   }

   /**
    * Uses the context passed in, not the stored one, to load the fallback icon drawable.
    */
   public void initViews(Context context) {
      if(this.adModel != null) {
         AppDetail adData = this.adModel.getAppDetail();
         if(adData != null) {
            // The score shown is clamped to the range 4.0 to 5.0; for example 3.2 becomes 4.0, 5.6
            // becomes 5.0 and 4.5 stays 4.5.
            float score = 4.0F;
            if(adData != null) {
               score = adData.getScore();
               if(score < 4.0F) {
                  score = 4.0F;
               }

               if(score > 5.0F) {
                  score = 5.0F;
               }
            } else {
               score = 4.0F;
            }

            if(this.ratingView != null) {
               this.ratingView.setRating(score);
            }

            // Text and icon fields are filled only when still empty, so values already present in
            // the template are kept.
            if(this.scoreText != null && com.vivo.advv.TextUtils.isEmpty(this.scoreText.getText())) {
               this.scoreText.setText(String.valueOf(score));
            }

            if(this.sourceText != null && com.vivo.advv.TextUtils.isEmpty(this.sourceText.getText())) {
               String store = adData.getSource();
               if(!com.vivo.advv.TextUtils.isEmpty(store)) {
                  this.sourceText.setText(store + StringDecoder.decode(new byte[0], 113));
               }
            }

            if(this.iconImage != null && com.vivo.advv.TextUtils.isEmpty(this.iconImage.getSrc())) {
               Drawable logoDrawable = BitmapUtil.getDrawable(context, StringDecoder.decode(new byte[0], 248));
               this.iconImage.setImageDrawable(logoDrawable, true);
            }
         } else {
            // Without app details, every app-related view is set to visibility 2 instead of being
            // filled.
            if(this.ratingView != null) {
               this.ratingView.setVisibility(2);
            }

            if(this.scoreText != null) {
               this.scoreText.setVisibility(2);
            }

            if(this.bottomView != null) {
               this.bottomView.setVisibility(2);
            }

            if(this.sourceText != null) {
               this.sourceText.setVisibility(2);
            }

            if(this.iconImage != null) {
               this.iconImage.setVisibility(2);
            }
         }
      }

   }

   public void hideClose() {
      if(this.clickButton != null) {
         this.clickButton.setVisibility(2);
      }

   }

   /**
    * Does nothing when root is null. Each lookup keeps a view only if it has the expected type, so
    * a wrong or absent child leaves that field at its earlier value, usually null.
    */
   public void attach(final RewardVideoView rewardView, final ViewBase root) {
      if(root != null) {
         this.mainView = root.findViewBaseByName(StringDecryptor.decrypt2(new byte[0], 194));
         this.backgroundView = root.findViewBaseByName(StringDecryptor.decrypt2(new byte[0], 221));
         if(this.mainView != null) {
            this.mainView.setVisibility(0);
         }

         if(this.backgroundView != null) {
            this.backgroundView.setVisibility(0);
         }

         ViewBase endTemp = root.findViewBaseByName(StringDecryptor.decrypt2(new byte[0], 40));
         if(endTemp instanceof EndCardView) {
            this.endCardView = (EndCardView)endTemp;
         }

         // Description text, logo and the third child are searched only inside the bottom
         // container, not the whole root.
         ViewBase bottomView = root.findViewBaseByName(StringDecoder.decode(new byte[0], 179));
         if(bottomView != null) {
            ViewBase textView = bottomView.findViewBaseByName(StringDecryptor.decrypt2(new byte[0], 221));
            if(textView instanceof NativeText) {
               this.descriptionText = (NativeText)textView;
            }

            ViewBase iconView = bottomView.findViewBaseByName(StringDecoder.decode(new byte[0], 20));
            if(iconView instanceof NativeImage) {
               this.logoImage = (NativeImage)iconView;
            }

            ViewBase bottomTextViewBackTextView = bottomView.findViewBaseByName(StringDecryptor.decrypt2(new byte[0], 146));
            if(bottomTextViewBackTextView != null) {
               bottomTextViewBackTextView.setVisibility(2);
            }
         }

         ViewBase clickButtonTemp = root.findViewBaseByName(StringDecoder.decode(new byte[0], 61));
         if(clickButtonTemp instanceof NativeText) {
            final NativeText clickText = (NativeText)clickButtonTemp;
            this.clickButton = clickText;
            View clickView = this.clickButton.getNativeView();
            if(clickView != null) {
               clickView.setOnTouchListener(new View.OnTouchListener() {
                  public boolean onTouch(View v, MotionEvent event) {
                     // Clickability is read on each event, so a change to the button's click flags
                     // takes effect at once.
                     boolean isClickable = clickText.isClickable() || clickText.isClick2();
                     // Consuming ACTION_DOWN when clickable is what lets the matching ACTION_UP
                     // reach this listener; returning false otherwise passes the touch on.
                     if(event.getAction() == MotionEvent.ACTION_DOWN) {
                        if(isClickable) {
                           return true;
                        }
                     } else if(event.getAction() == MotionEvent.ACTION_UP && isClickable) {
                        if(rewardView != null) {
                           rewardView.onButtonClick();
                        }

                        return true;
                     }

                     return false;
                  }
               });
            }

            // A default label is applied only when the template gave the button no text.
            if(com.vivo.advv.TextUtils.isEmpty(clickText.getText())) {
               clickText.setText(StringDecoder.decode(new byte[0], 83));
            }
         }

         ViewBase viewBase = root.findViewBaseByName(StringDecoder.decode(new byte[0], 55));
         if(viewBase instanceof ActionView) {
            this.actionView = (ActionView)viewBase;
         }

         viewBase = root.findViewBaseByName(StringDecoder.decode(new byte[0], 96));
         if(viewBase instanceof RatingView) {
            this.ratingView = (RatingView)viewBase;
         }

         viewBase = root.findViewBaseByName(StringDecoder.decode(new byte[0], 104));
         if(viewBase instanceof NativeText) {
            this.scoreText = (NativeText)viewBase;
         }

         viewBase = root.findViewBaseByName(StringDecryptor.decrypt2(new byte[0], 180));
         if(viewBase instanceof NativeText) {
            this.sourceText = (NativeText)viewBase;
         }

         viewBase = root.findViewBaseByName(StringDecryptor.decrypt2(new byte[0], 98));
         if(viewBase instanceof NativeImage) {
            this.iconImage = (NativeImage)viewBase;
         }

         this.bottomView = root.findViewBaseByName(StringDecryptor.decrypt2(new byte[0], 4));
      }

   }

   public void hide() {
      if(this.mainView != null) {
         this.mainView.setVisibility(2);
      }

   }

   public void setEndcardOnly(boolean endcardOnly) {
      if(this.endCardView != null) {
         this.endCardView.setActive(endcardOnly);
      }

   }

   public void setMute(boolean isSilent) {
      if(this.endCardView != null) {
         this.endCardView.setSilent(isSilent);
      }

   }

   public void setShowReason(int showReason) {
      if(this.endCardView != null) {
         this.endCardView.setProgress(showReason);
      }

   }

   /**
    * adModel must not be null: its getAdType call would throw before the image load starts. Call
    * this after attach and before initViews, render or showDefault.
    */
   public void setData(AdModel adModel, String reportId, BackUrlInfo backUrlInfo, int actionType, int showMode) {
      this.adModel = adModel;
      this.adModel = adModel;
      this.backUrlInfo = backUrlInfo;
      this.reportId = reportId;
      adModel.getAdType();
      this.actionType = actionType;
      this.showMode = showMode;
      this.loadIconIfMissing();
   }

   /**
    * A null bitmap hides the logo instead of leaving a stale image; an empty intro leaves the
    * description text untouched.
    */
   public void setIconAndText(String appIntro, Bitmap adLogoBitmap) {
      if(adLogoBitmap != null && this.logoImage != null) {
         this.logoImage.setBitmap(adLogoBitmap);
      } else if(this.logoImage != null) {
         this.logoImage.setVisibility(2);
      }

      if(this.descriptionText != null && !TextUtils.isEmpty(appIntro)) {
         this.descriptionText.setText(appIntro);
      }

   }

   public void setEventListener(EndCardListener endCardActionListener) {
      if(this.endCardView != null) {
         this.endCardView.setListener(endCardActionListener);
      }

   }

   public void destroy() {
      if(this.endCardView != null) {
         this.endCardView.destroy();
      }

   }

   /**
    * Only material types 2, 8 and 12 lead to a load. Other types, or a missing material, leave
    * blurBitmap unset.
    */
   private void loadImage(final AdModel adModel) {
      int materialType = adModel.getMaterialType();
      AdMaterial imageMaterial = adModel.getMaterial();
      if(imageMaterial != null) {
         String backUrl = imageMaterial.getUrl();
         if(materialType == 2 || materialType == 8 || materialType == 12) {
            // Async loads report through ImageLoader and a failure is ignored; otherwise the
            // bitmap is taken straight from the resource cache, where a null result is skipped by
            // blurBackground.
            if(adModel.shouldLoadAsync()) {
               ImageLoader.getInstance().loadBitmap(backUrl, new BitmapLoadCallback() {
                  public void onLoaded(String backUrl, Bitmap bitmap) {
                     AdLayoutHelper.this.blurBackground(bitmap);
                  }

                  public void onFailed(VivoAdError error) {
                  }
               });
            } else {
               ResourceCache cg = ResourceCache.getInstance();
               this.blurBackground(cg.getBitmap(backUrl));
            }
         }
      }

   }

   /**
    * Blurs only when the bitmap is usable, app details exist, the blur type is non-zero and the
    * bitmap's shape fits the orientation, using the same rule as showDefault's tiling check.
    */
   private void blurBackground(Bitmap bitmap) {
      if(bitmap != null && !bitmap.isRecycled()) {
         if(this.adModel.getAppDetail() == null) {
            return;
         }

         boolean shouldBlur = false;
         if(this.adModel.getAppDetail().getBlurType() == 0) {
            return;
         }

         if(DeviceUtil2.isPortrait(this.context)) {
            shouldBlur = bitmap.getWidth() <= bitmap.getHeight();
         } else {
            shouldBlur = bitmap.getWidth() >= bitmap.getHeight();
         }

         if(shouldBlur) {
            BlurUtil.blur(bitmap, 1.0F, 20, new BlurUtil.BlurCallback() {
               public void onSuccess(Bitmap blurredBitmap) {
                  // The result is dropped if the hosting activity is finishing. If showDefault
                  // runs before this callback arrives, it uses the fallback sources instead.
                  if(!AdLayoutHelper.this.checkContextFinishing(AdLayoutHelper.this.context) && blurredBitmap != null && !blurredBitmap.isRecycled()) {
                     AdLayoutHelper.this.blurBitmap = blurredBitmap;
                  }

               }

               public void onFail() {
                  Logger.log(StringDecoder.decode(new byte[0], 171), StringDecoder.decode(new byte[0], 221));
               }
            });
         }
      }

   }

   /**
    * Non-Activity contexts are never treated as finishing.
    */
   private boolean checkContextFinishing(Context context) {
      return context instanceof Activity?((Activity)context).isFinishing():false;
   }
}
