/*
 * Feeds saved bookmarks to a list view. Each row shows the entry's title in a language-dependent
 * font and its image as a small rounded thumbnail loaded by Picasso. Rows use the night layout
 * when the "light" preference is set. The delete icon and the row itself get listeners that hold
 * this adapter and the row position. Those listeners read items and context directly, so the list
 * given here is the one they change.
 */
package com.seltadex.ariananewsapplication;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.util.List;
import java.util.Locale;

/**
 * It's for managing how an individual
 * item of bookmark will be
 *
 */

class BookmarkAdapter extends BaseAdapter {

    /**
     * Shared with DeleteBookmarkClickListener, which removes entries from this same list.
     */
    List<NewsEntry> items;
    Context context;

    BookmarkAdapter(Context context, List<NewsEntry> items) {
        this.context = context;
        this.items = items;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the entry's database id, not its index in items.
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // A row view is inflated anew on each call, and the recycled view passed in is replaced.
        SharedPreferences sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        String lightMode = sharedPreferences.getString("light", null);
        // Any non-null, non-empty "light" value chooses the night row layout.
        if (!"".equals(lightMode) && lightMode != null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_night,parent,false);
        }else {
            view = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
        }

        final TextView title = (TextView) view.findViewById(R.id.txt_bookmark_title);
        ImageView imageUrlView = (ImageView) view.findViewById(R.id.urlImg);
        ImageView img_delete = (ImageView) view.findViewById(R.id.btn_delete);

        title.setText(items.get(position).getTitle());
        // font family depends on the selected language

        Locale mLocale = Locale.US;
        String fontPath;

        String selectedLanguage = sharedPreferences.getString("lang","");
        // Without a stored "lang" (no home screen has run yet) the rows use the Dari font.
        if (selectedLanguage.contains("pashto")){
            fontPath = String.format(mLocale,"fonts/%s","pashto.ttf");
        }
        else{
            fontPath = String.format(mLocale,"fonts/%s","yekan.ttf");
        }
        // The typeface is loaded from assets for every row and kept in the shared field.
        typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), fontPath);
        title.setTypeface(typeface);
        Picasso picasso = Picasso.get();
        RequestCreator picCreator = picasso.load(items.get(position).getImage());
        // The image is resized to 100×100 and center-cropped, then rounded with radius 5 and no
        // margin.
        picCreator.resize(100, 100);
        picCreator.transform(new RoundedCornerTransform(5, 0));
        picCreator.centerCrop();
        picCreator.into(imageUrlView);

        // Each listener captures this row's position at the time the row is built.
        img_delete.setOnClickListener(new DeleteBookmarkClickListener(this, position));

        // lightMode is passed on so the opened link matches the night setting.
        view.setOnClickListener(new OpenBookmarkClickListener(this, position, lightMode));

        return view;
    }

    Typeface typeface;

    /**
     * Rounds a bitmap's corners for Picasso by drawing it through a shader into a new bitmap of
     * the same size.
     */
    public class RoundedCornerTransform implements Transformation {
        private final int radius;
        private final int margin;

        // radius is the corner radius
        // margin is the inset from the bitmap edges
        public RoundedCornerTransform(final int radius, final int margin) {
            this.radius = radius;
            this.margin = margin;
        }

        @Override
        public Bitmap transform(final Bitmap source) {
            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            // The shader paints the source pixels wherever the rounded rectangle is drawn.
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

            Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            // Only the rounded rectangle, inset by margin, is painted, so the corners and the
            // margin stay transparent in the ARGB_8888 output.
            canvas.drawRoundRect(new RectF(margin, margin, source.getWidth() - margin, source.getHeight() - margin), radius, radius, paint);

            // Picasso expects the source to be recycled when a different bitmap is returned.
            if (source != output) {
                source.recycle();
            }

            return output;
        }

        @Override
        public String key() {
            // Picasso keys its cache on this string, so images with a different radius or margin
            // are cached apart, e.g. "rounded(r=5, m=0)".
            return "rounded(r=" + radius + ", m=" + margin + ")";
        }

    }

}
