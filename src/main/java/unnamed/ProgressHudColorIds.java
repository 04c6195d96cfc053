/*
 * Holds int identifiers for the progress HUD's default and grey colours.
 */
package unnamed;

public abstract class ProgressHudColorIds {
  public static final int kprogresshud_default_color = 0x7f05009d;
  public static final int kprogresshud_grey_color = 0x7f05009e;
}
