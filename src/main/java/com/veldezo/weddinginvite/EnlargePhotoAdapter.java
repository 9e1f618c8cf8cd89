/*
 * Pager adapter that turns each GalleryImgModel into a full-size page. When the pager asks for a
 * position, it inflates the page layout and loads the image with Glide, and it removes the page
 * when the pager discards it.
 */
package com.veldezo.weddinginvite;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

class EnlargePhotoAdapter extends PagerAdapter {

    Context mContext;
    LayoutInflater mLayoutInflater;
    private GalleryImgModel[] mGalleryPhotos;

    public EnlargePhotoAdapter(Context context, GalleryImgModel[] galleryImages) {
        this.mContext = context;
        this.mGalleryPhotos = galleryImages;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mGalleryPhotos.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated without attaching and then added to the container below, because
        // the pager expects instantiateItem to add the page itself.
        View itemView = mLayoutInflater.inflate(R.layout.enlarge_photo_item, container, false);
        ImageView imageView = itemView.findViewById(R.id.image);
        GalleryImgModel photo = mGalleryPhotos[position];

        // getResId holds a drawable resource id, so Glide loads a local resource.
        Glide.with(mContext)
                .load(photo.getResId())
                .into(imageView);

        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast relies on the root of enlarge_photo_item being a LinearLayout.
        container.removeView((LinearLayout) object);
    }
}
