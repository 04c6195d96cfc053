package com.obnonor.videolibrary.ui.preview.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.ContentViews;
import unnamed.FragmentManager;
import unnamed.FragmentTransaction;
import unnamed.IdResources;
import unnamed.LayoutResources;
import unnamed.PreviewFragment;
import unnamed.Preconditions2;

/**
 * Hosts a PreviewFragment that receives this activity's intent extras as its arguments.
 */
public final class PreviewActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentViews.setContentView(this, LayoutResources.activity_preview);

        // A new fragment is created and placed in content_frame on every onCreate.
        // savedInstanceState is never consulted.
        PreviewFragment previewFragment = new PreviewFragment();
        // getExtras() returns null when the intent has no extras, so the fragment then gets null
        // arguments.
        previewFragment.setArguments(getIntent().getExtras());

        FragmentManager fragmentManager = getSupportFragmentManager();
        Preconditions2.checkExpressionNotNull(fragmentManager, "getSupportFragmentManager(...)");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Preconditions2.checkExpressionNotNull(fragmentTransaction, "beginTransaction(...)");
        fragmentTransaction.o(IdResources.content_frame, previewFragment);
        fragmentTransaction.g();
        fragmentManager.d0();
    }
}
