/*
 * Adds a white fullscreen toggle button to the standard MediaController each time an anchor view
 * is set. The button and the isFullscreen flag are static so that FullscreenToggleListener can
 * change them. The flag is set from whether VideoWebActivity's app bar is visible, and the
 * button's icon follows the flag.
 */
package com.seltadex.ariananewsapplication;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.RelativeLayout;

public class FullscreenMediaController extends MediaController {

    /**
     * Static, so only the button of the most recently anchored controller is reachable.
     */
    static ImageButton fullscreenButton;
    static Boolean isFullscreen;
    RelativeLayout.LayoutParams layoutParams;

    public FullscreenMediaController(Context context) {
        super(context);
    }

    @Override
    public void setAnchorView(View view) {
        super.setAnchorView(view);

        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        fullscreenButton = new ImageButton(super.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT;
        // Layout margins are in pixels, so the 20 px gap looks smaller on denser screens.
        params.rightMargin = 20;
        params.topMargin = 20;
        addView(fullscreenButton, params);
        // The anchor's controller view replaces the old button, and the flag follows the layout:
        // true while the app bar shows, so the next tap expands the video.
        isFullscreen = VideoWebActivity.appBarLayout.getVisibility() == View.VISIBLE;

        // OVERLAY blending with white tints the icon toward white.
        int color = Color.rgb(255, 255, 255);
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.OVERLAY);
        fullscreenButton.setColorFilter(colorFilter);

        if (isFullscreen) {
            fullscreenButton.setImageResource(R.drawable.baseline_fullscreen_exit_24);
        } else {
            fullscreenButton.setImageResource(R.drawable.baseline_fullscreen_24);
        }

        // The listener keeps this controller so it can read the screen height through its context.
        fullscreenButton.setOnClickListener(new FullscreenToggleListener(this));
    }
}
