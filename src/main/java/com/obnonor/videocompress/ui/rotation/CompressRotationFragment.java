/*
 * Supplies the values a shared rotation screen asks for: the activity class, the title string and
 * notification icon resources, and a navigation action. It also supplies a title built from the
 * context and a default output path, both taken from ModelHelper.
 */
package com.obnonor.videocompress.ui.rotation;

import android.content.Context;

import com.obnonor.videocompress.R;
import com.obnonor.videocompress.ui.activity.MainActivity;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ModelHelper;
import unnamed.RotateFragment;

public final class CompressRotationFragment extends RotateFragment {

    @Override
    public Class getActivityClass() {
        return MainActivity.class;
    }

    @Override
    public int getTitleResId() {
        return R.string.app_name;
    }

    @Override
    public int getDestinationId() {
        return R.id.action_rotation_go_to_playlist;
    }

    @Override
    public int getSmallIconResId() {
        return R.drawable.ic_notification;
    }

    @Override
    public String getTitle() {
        // requireContext throws if the fragment is not attached, so getTitle can only be called
        // while the fragment is attached.
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        return ModelHelper.INSTANCE.getDisplayName(context);
    }

    @Override
    public String getOutputPath() {
        return ModelHelper.INSTANCE.getDefaultPath();
    }
}
