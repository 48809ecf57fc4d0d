/*
 * Supplies rows for a navigation list, pairing titles[i] with icons[i]. It picks a day or night
 * row layout from the "light" string in the "MyPrefs" preferences. Rows are reused through a
 * ViewHolder stored as the view's tag, so findViewById runs only when a row is first inflated.
 */
package com.seltadex.ariananewsapplication;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class DrawableListAdapter extends BaseAdapter {
    Context context;
    /**
     * Must be at least as long as titles, because getCount uses titles.length and getView indexes
     * both arrays by position.
     */
    private final int[] icons;
    private final String[] titles;

    public DrawableListAdapter(Context context, String[] titles, int[] icons) {
        this.context = context;
        this.titles = titles;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return this.titles.length;
    }

    @Override
    public Object getItem(int i) {
        // The item for a position is the position itself, boxed.
        return Integer.valueOf(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View itemView;
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(this.context);
            SharedPreferences prefs = this.context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            String lightMode = prefs.getString("light", null);
            // A null or empty "light" value selects drawable_list_item2. Any other value selects
            // the night layout. The layout is chosen only at inflation, so a reused row keeps the
            // layout it was created with.
            if (("".equals(lightMode) || lightMode == null)) {
                itemView = inflater.inflate(R.layout.drawable_list_item2, viewGroup, false);
            } else {
                itemView = inflater.inflate(R.layout.drawable_list_item_night, viewGroup, false);
            }
            viewHolder.nightText = (TextView) itemView.findViewById(R.id.nightTxt);
            viewHolder.icon = (ImageView) itemView.findViewById(R.id.drawableIcon);
            itemView.setTag(viewHolder);
        } else {
            itemView = view;
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.nightText.setText(this.titles[i]);
        viewHolder.icon.setImageResource(this.icons[i]);
        return itemView;
    }

    /**
     * Caches a row's icon and text views so reused rows skip the lookups.
     */
    private static class ViewHolder {
        ImageView icon;
        TextView nightText;
    }
}
