package com.seltadex.ariananewsapplication;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final MainWebActivity mainActivity;

    ReloadClickListener(MainWebActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        // Recreates the main screen by finishing it and relaunching it with the same intent.
        mainActivity.finish();
        mainActivity.startActivity(mainActivity.getIntent());
    }
}
