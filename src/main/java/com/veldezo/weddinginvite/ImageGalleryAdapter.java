/*
 * RecyclerView adapter for the gallery grid. It creates a thumbnail view for each item and loads
 * each image with Glide by resource id. On a tap it starts EnlargePhotoActivity with the tapped
 * position, so the viewer opens on the same photo.
 */
package com.veldezo.weddinginvite;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageGalleryAdapter extends RecyclerView.Adapter<ImageGalleryAdapter.MyViewHolder> {

    private GalleryImgModel[] mGalleryPhotos;
    private Context mContext;

    /**
     * Declared as an inner class, not static, so its click handler can use the adapter's mContext.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView mPhotoImageView;

        public MyViewHolder(View view) {
            super(view);
            mPhotoImageView = view.findViewById(R.id.iv_photo);
            // The whole item view is clickable, not just the image.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // getAdapterPosition returns NO_POSITION while the item is being removed or a layout
            // is pending, and such taps are ignored.
            if (position != RecyclerView.NO_POSITION) {
                try {
                    Intent intent = new Intent(mContext, EnlargePhotoActivity.class);
                    // The position is an index into getGalleryPhotos, which the viewer rebuilds in
                    // the same order.
                    intent.putExtra(EnlargePhotoActivity.EXTRA_PHOTO_POSITION, position);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.img_thumbnail, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        GalleryImgModel photo = mGalleryPhotos[position];

        try {
            // Glide loads the drawable asynchronously and replaces any earlier load into a
            // recycled ImageView.
            Glide.with(mContext).load(photo.getResId()).into(holder.mPhotoImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return mGalleryPhotos.length;
    }

    /**
     * Keeps the caller's array reference, and the item count follows that array's length.
     */
    public ImageGalleryAdapter(Context context, GalleryImgModel[] galleryImages) {
        mContext = context;
        mGalleryPhotos = galleryImages;
    }
}
