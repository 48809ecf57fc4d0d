package com.seltadex.ariananewsapplication;

import android.view.View;

class RestartClickListener implements View.OnClickListener {
    final MainWebViewClient holder;

    RestartClickListener(MainWebViewClient holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Restarts the activity by finishing it and relaunching it with its original intent.
        holder.activity.finish();
        holder.activity.startActivity(holder.activity.getIntent());
    }
}
