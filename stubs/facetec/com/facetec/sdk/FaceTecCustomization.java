/*
 * Stand-in for the FaceTec SDK (not served; a camera face-scan device): the customization classes
 * only take what the app sets; nothing reads it, as no session can start here.
 */
package com.facetec.sdk;

import android.graphics.Typeface;
import java.util.Map;

public class FaceTecCustomization {
  public int exitAnimationSuccessResourceID;
  public int exitAnimationUnsuccessResourceID;
  public FaceTecCancelButtonCustomization cancelButtonCustomization = new FaceTecCancelButtonCustomization();
  public Feedback feedbackCustomization = new Feedback();
  public Frame frameCustomization = new Frame();
  public Guidance guidanceCustomization = new Guidance();
  public Oval ovalCustomization = new Oval();
  public Overlay overlayCustomization = new Overlay();
  public ResultScreen resultScreenCustomization = new ResultScreen();

  public FaceTecCustomization(Map<String, String> resourceMap) {}

  /**
   * This exit animation setter and the one below drop their style here, while FaceTec's class
   * applies it to the animation shown after a session.
   */
  public void setExitAnimationSuccessCustom(FaceTecExitAnimationStyle style) {}

  public void setExitAnimationUnsuccessCustom(FaceTecExitAnimationStyle style) {}

  public static class Feedback {
    public int backgroundColors;
    public int cornerRadius;
    public boolean enablePulsatingText;
    public int textColor;
    public Typeface textFont;
  }

  public static class Frame {
    public int backgroundColor;
    public int borderColor;
    public int borderWidth;
    public int cornerRadius;
  }

  public static class Guidance {
    public int backgroundColors;
    public int buttonBackgroundHighlightColor;
    public int buttonBackgroundNormalColor;
    public int buttonBackgroundDisabledColor;
    public int buttonBorderColor;
    public int buttonBorderWidth;
    public int buttonCornerRadius;
    public Typeface buttonFont;
    public int buttonTextDisabledColor;
    public int buttonTextHighlightColor;
    public int buttonTextNormalColor;
    public boolean enableRetryScreenSlideshowShuffle;
    public int foregroundColor;
    public Typeface headerFont;
    public int readyScreenOvalFillColor;
    public int readyScreenTextBackgroundColor;
    public int retryScreenIdealImage;
    public int retryScreenImageBorderColor;
    public int retryScreenImageBorderWidth;
    public int retryScreenImageCornerRadius;
    public int retryScreenOvalStrokeColor;
    public Typeface subtextFont;
  }

  public static class Oval {
    public int progressColor1;
    public int progressColor2;
    public int progressRadialOffset;
    public int progressStrokeWidth;
    public int strokeColor;
    public int strokeWidth;
  }

  public static class Overlay {
    public int backgroundColor;
    public boolean showBrandingImage;
  }

  public static class ResultScreen {
    public int activityIndicatorColor;
    public int backgroundColors;
    public int foregroundColor;
    public Typeface messageFont;
    public int resultAnimationBackgroundColor;
    public int resultAnimationForegroundColor;
    public boolean showUploadProgressBar;
    public int uploadProgressFillColor;
    public int uploadProgressTrackColor;
  }
}
