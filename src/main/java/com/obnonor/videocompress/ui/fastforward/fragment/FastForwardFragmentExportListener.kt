/*
 * Receives the outcome of a fast-forward export and acts on the fragment that started it. Each
 * callback moves its work into the fragment's lifecycle scope and does anything only while the
 * fragment is resumed. A failure reloads the preview. A success runs the base handling, then
 * navigates to the playlist screen carrying only the exported video.
 */
package com.obnonor.videocompress.ui.fastforward.fragment

import android.content.Context
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.obnonor.videocompress.R

import kotlinx.coroutines.launch

import unnamed.JobHandler
import unnamed.NavigationHelper
import unnamed.PageState
import unnamed.TaskParams

class FastForwardFragmentExportListener(
    private val fragment: FastForwardFragment,
    context: Context,
    cls: Class<*>
) : JobHandler(context, cls) {

    override fun onFailure() {
        fragment.lifecycleScope.launch {
            // Reload the preview only while the fragment is in the foreground
            if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                fragment.setupVideoView()
            }
        }
    }

    override fun onSuccess(parameters: TaskParams) {
        // Outcomes that arrive while the fragment is not resumed are dropped, without navigating
        // or calling the base handler.
        fragment.lifecycleScope.launch {
            if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                super.onSuccess(parameters)
                // The playlist screen expects a list under the key "playList", so the single
                // exported video is wrapped in one.
                val videoList: ArrayList<PageState> = arrayListOf()
                videoList.add(parameters.video)
                NavigationHelper.navigate(
                    fragment.findNavController(),
                    R.id.action_fast_forward_go_to_playlist,
                    bundleOf("playList" to videoList)
                )
            }
        }
    }
}
