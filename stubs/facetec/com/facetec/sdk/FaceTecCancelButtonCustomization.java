/* Stand-in for the FaceTec SDK's cancel button customization (see FaceTecCustomization). */
package com.facetec.sdk;

public class FaceTecCancelButtonCustomization {
  public enum ButtonLocation { TOP_LEFT, TOP_RIGHT, DISABLED }

  public int customImage;
  public ButtonLocation location = ButtonLocation.TOP_RIGHT;

  public void setLocation(ButtonLocation location) {
    this.location = location;
  }
}
