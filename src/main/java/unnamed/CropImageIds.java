/*
 * Holds int identifiers for the crop image activity and the crop image view.
 */
package unnamed;

public abstract class CropImageIds {
  public static final int crop_image_activity = 0x7f0b002b;
  public static final int crop_image_view = 0x7f0b002c;
}
