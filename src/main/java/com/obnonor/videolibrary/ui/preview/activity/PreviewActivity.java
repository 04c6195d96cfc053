/*
 * Hosts a preview fragment. Each time the activity is created, it builds a new PreviewFragment,
 * passes it the launching intent's extras as arguments, and puts it into the content frame,
 * replacing whatever fragment was there.
 */
package com.obnonor.videolibrary.ui.preview.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obnonor.videolibrary.R;

import kotlin.jvm.internal.Intrinsics;

import unnamed.PreviewFragment;

public final class PreviewActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        PreviewFragment previewFragment = new PreviewFragment();
        previewFragment.setArguments(getIntent().getExtras());

        FragmentManager fragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Intrinsics.checkNotNullExpressionValue(fragmentTransaction, "beginTransaction(...)");
        fragmentTransaction.replace(R.id.content_frame, previewFragment);
        fragmentTransaction.commit();
        // Runs the committed replace immediately, so the fragment is attached before onCreate
        // returns rather than on a later pass of the main loop.
        fragmentManager.executePendingTransactions();
    }
}
