package com.seltadex.ariananewsapplication;

import android.content.Intent;
import android.view.View;

class OpenBookmarkClickListener implements View.OnClickListener {
    final BookmarkAdapter adapter;
    final int position;
    final String lightMode;

    OpenBookmarkClickListener(BookmarkAdapter bookmarkAdapter, int position, String lightMode) {
        this.adapter = bookmarkAdapter;
        this.position = position;
        this.lightMode = lightMode;
    }

    /**
     * Opens the bookmarked link in MainWebActivity.
     */
    @Override
    public void onClick(View v) {
        String iurl = adapter.items.get(position).getLink();
        String dayParam = "/?day=0";
        // lightMode holds the adapter's "light" preference. When it is set, "/?day=0" is appended
        // to the link before opening.
        if (!"".equals(lightMode) && lightMode != null)
            iurl = iurl + dayParam;

        Intent intent = new Intent(adapter.context,MainWebActivity.class);
        intent.putExtra("iurl",iurl);
        adapter.context.startActivity(intent);
    }
}
