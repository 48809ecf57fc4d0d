/*
 * Switches the video between a full-screen layout and an embedded one by changing
 * VideoWebActivity's static views. The shared isFullscreen flag chooses the branch and is flipped
 * each time. The fullscreen button's icon is updated to match. In both states the video view wraps
 * its width and fills its container's height.
 */
package com.seltadex.ariananewsapplication;

import android.view.View;
import android.view.ViewGroup;

class FullscreenToggleListener implements View.OnClickListener {

    final FullscreenMediaController controller;

    FullscreenToggleListener(FullscreenMediaController c) {
        controller = c;
    }

    @Override
    public void onClick(View v) {
        // When the flag is true, the app bar is hidden and the container fills its parent.
        if (FullscreenMediaController.isFullscreen) {
            FullscreenMediaController.isFullscreen = false;
            VideoWebActivity.appBarLayout.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = VideoWebActivity.videoContainer.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            VideoWebActivity.videoContainer.setLayoutParams(params);

            params = VideoWebActivity.videoView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            VideoWebActivity.videoView.setLayoutParams(params);


            FullscreenMediaController.fullscreenButton.setImageResource(R.drawable.baseline_fullscreen_24);
        } else {
            // When the flag is false, the app bar returns and the container takes a third of the
            // screen height.
            VideoWebActivity.appBarLayout.setVisibility(View.VISIBLE);
            int screenHeight = controller.getContext().getResources().getDisplayMetrics().heightPixels;
            ViewGroup.LayoutParams params = VideoWebActivity.videoContainer.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Integer division: on a 1920 px display the container becomes 640 px high.
            params.height = screenHeight / 3;
            VideoWebActivity.videoContainer.setLayoutParams(params);

            params = VideoWebActivity.videoView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            VideoWebActivity.videoView.setLayoutParams(params);
            FullscreenMediaController.isFullscreen = true;
            FullscreenMediaController.fullscreenButton.setImageResource(R.drawable.baseline_fullscreen_exit_24);
        }
    }
}
