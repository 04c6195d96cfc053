/*
 * Holds the five views of a profile header as final fields of a data binding, set once by a
 * subclass through the protected constructor. The root, the binding component and the count of
 * watched fields go straight to ViewDataBinding.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Views of nav_header_main that ProfileItemBinding binds.
 */
public abstract class ProfileItemBindingBase extends ViewDataBinding {

    public final TextView versionLabel;
    public final LinearLayout profileBox;
    public final TextView profileEmail;
    public final CircleImageView profileImage;
    public final TextView profileName;

    protected ProfileItemBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                     TextView versionLabel, LinearLayout profileBox, TextView profileEmail,
                                     CircleImageView profileImage, TextView profileName) {
        // ViewDataBinding must be built first. This class watches no fields itself, so the count
        // only passes through.
        super(bindingComponent, root, localFieldCount);
        this.versionLabel = versionLabel;
        this.profileBox = profileBox;
        this.profileEmail = profileEmail;
        this.profileImage = profileImage;
        this.profileName = profileName;
    }
}
