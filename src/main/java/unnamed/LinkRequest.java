/*
 * Holds display strings, an optional Intent, a callback and an enabled flag in final fields, and
 * writes them to a Parcel. The callback crosses process boundaries as an IBinder. The two
 * convenience constructors wrap an ActionCallback into a binder with BinderWrapper. The main
 * constructor turns that binder back into an ActionCallback through RemoteObject.Stub.asInterface
 * and BinderWrapper.unwrap. writeToParcel then wraps the callback again to write it, and instances
 * are rebuilt through CREATOR.
 */
package unnamed;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class LinkRequest extends SafeParcelableBase {
  /**
   * The platform finds this creator by the field name CREATOR, so it has to stay public, static
   * and keep that exact name.
   */
  public static final Parcelable.Creator<LinkRequest> CREATOR = new RequestCreator();

  public final String primaryText;
  public final String secondaryText;
  public final String tertiaryText;
  public final String detailText;
  public final String footerText;
  public final String linkUrl;
  public final String imageUrl;
  public final Intent launchIntent;
  /**
   * Never stored as passed in: it is always rebuilt from a binder in the main constructor, so even
   * a caller-supplied ActionCallback arrives only after a wrap and unwrap round trip.
   */
  public final ActionCallback listener;
  public final boolean enabled;

  public LinkRequest(
      String primaryText,
      String secondaryText,
      String tertiaryText,
      String detailText,
      String footerText,
      String linkUrl,
      String imageUrl,
      Intent launchIntent,
      IBinder listener,
      boolean enabled) {
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.detailText = detailText;
    this.footerText = footerText;
    this.linkUrl = linkUrl;
    this.imageUrl = imageUrl;
    this.launchIntent = launchIntent;
    // asInterface turns the binder into an interface, BinderWrapper.unwrap then converts that, and
    // the result is cast; anything that is not an ActionCallback throws ClassCastException here.
    this.listener = (ActionCallback) BinderWrapper.unwrap(RemoteObject.Stub.asInterface(listener));
    this.enabled = enabled;
  }

  public LinkRequest(
      String primaryText,
      String secondaryText,
      String tertiaryText,
      String detailText,
      String footerText,
      String linkUrl,
      String imageUrl,
      ActionCallback listener) {
    // There is no launch intent and enabled is false; the listener becomes a binder so it goes
    // through the same unwrapping as in the main constructor.
    this(
        primaryText,
        secondaryText,
        tertiaryText,
        detailText,
        footerText,
        linkUrl,
        imageUrl,
        null,
        BinderWrapper.wrap(listener).asBinder(),
        false);
  }

  public LinkRequest(Intent launchIntent, ActionCallback listener) {
    // Only the intent and the listener are set; all seven strings are null and enabled is false.
    this(
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        launchIntent,
        BinderWrapper.wrap(listener).asBinder(),
        false);
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    String primaryText = this.primaryText;
    // The token returned here must be passed to finishObjectHeader after the last field, so every
    // field write has to sit between these two calls.
    int token = ParcelWriter.beginObjectHeader(out);
    // Each value is keyed by a fixed id, 2 through 11 in the order the fields are declared;
    // changing or reusing an id changes the layout written to the parcel.
    ParcelWriter.writeString(out, 2, primaryText, false);
    ParcelWriter.writeString(out, 3, secondaryText, false);
    ParcelWriter.writeString(out, 4, tertiaryText, false);
    ParcelWriter.writeString(out, 5, detailText, false);
    ParcelWriter.writeString(out, 6, footerText, false);
    ParcelWriter.writeString(out, 7, linkUrl, false);
    ParcelWriter.writeString(out, 8, imageUrl, false);
    // The write flags this method received are passed on for the nested Intent.
    ParcelWriter.writeParcelable(out, 9, launchIntent, flags, false);
    // The stored ActionCallback is wrapped again to get a binder, which reverses the conversion
    // the main constructor performed.
    ParcelWriter.writeIBinder(out, 10, BinderWrapper.wrap(listener).asBinder(), false);
    ParcelWriter.writeBoolean(out, 11, enabled);
    ParcelWriter.finishObjectHeader(out, token);
  }
}
