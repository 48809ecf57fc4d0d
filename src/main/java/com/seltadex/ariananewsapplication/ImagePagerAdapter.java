/*
 * Supplies ViewPager pages from an array of image URLs. Each page is a new ImageView that Picasso
 * loads into; it is added to the container and returned as the page's key object. Pages are
 * matched to views by identity and removed from the container when destroyed.
 */
package com.seltadex.ariananewsapplication;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ImagePagerAdapter extends PagerAdapter {

    private String[] imageUrls;
    private Context context;

    ImagePagerAdapter(Context context, String[] imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // There is one page per URL, so an empty array gives an empty pager.
        return imageUrls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        RequestCreator requestCreator = Picasso.get().load(imageUrls[position]);
        // fit() waits until the view is measured and resizes to its bounds, which gives centerCrop
        // the target size it needs to fill the view and crop the overflow.
        requestCreator.fit();
        requestCreator.centerCrop();
        requestCreator.into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Because the key object is the ImageView itself, it can be cast and removed directly.
        container.removeView((View) object);
    }
}
