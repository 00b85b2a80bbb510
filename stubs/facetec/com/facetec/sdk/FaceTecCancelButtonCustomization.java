/* Stand-in for the FaceTec SDK's cancel button customization (see FaceTecCustomization). */
package com.facetec.sdk;

public class FaceTecCancelButtonCustomization {
  public enum ButtonLocation { TOP_LEFT }

  public int customImage;

  public void setLocation(ButtonLocation location) {}
}
