/*
 * Builds a search request from SearchActivity's input and opens it in MainWebActivity under the
 * "iurl" extra. An empty query shows notFoundMessage instead of searching.
 */
package com.seltadex.ariananewsapplication;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class SearchSubmitListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchSubmitListener (SearchActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        String query = activity.searchInput.getText().toString();
        if(query.isEmpty()) {
            Toast.makeText(activity, activity.notFoundMessage, Toast.LENGTH_LONG).show();
        } else {
            String dayParam = activity.lightMode;
            // A non-empty lightMode appends "&day=0", so the query "news" becomes "news&day=0"
            // before searchUrl is put in front of it.
            if (!"".equals(dayParam) && dayParam != null) {
                query += "&day=0";
            }
            Intent intent = new Intent(activity, MainWebActivity.class);
            intent.putExtra("iurl", activity.searchUrl + query);
            activity.startActivity(intent);
        }
    }
}
