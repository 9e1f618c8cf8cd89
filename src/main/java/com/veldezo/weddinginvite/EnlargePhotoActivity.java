/*
 * Full-screen photo viewer opened from the gallery grid: it reads the tapped index from the
 * intent, fills a pager with the same photo list, jumps to that index, and closes when the close
 * button is tapped.
 */
package com.veldezo.weddinginvite;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

public class EnlargePhotoActivity extends AppCompatActivity {

    /**
     * Intent extra key for the starting photo index; ImageGalleryAdapter puts the tapped position
     * under this key.
     */
    public static final String EXTRA_PHOTO_POSITION = "EnlargePhotoActivity.SPACE_PHOTO";

    private EnlargePhotoAdapter mEnlargePhotoAdapter = null;
    private ImageView mBtnClose;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detail);
        mBtnClose = findViewById(R.id.closeButton);
        mViewPager = findViewById(R.id.image_pager);

        // Defaults to the first photo when the extra is missing.
        int position = getIntent().getIntExtra(EXTRA_PHOTO_POSITION, 0);
        try {
            // Rebuilds the list from getGalleryPhotos, so the index matches the gallery grid only
            // while both use that same list.
            mEnlargePhotoAdapter = new EnlargePhotoAdapter(this, GalleryImgModel.getGalleryPhotos());
            mViewPager.setAdapter(mEnlargePhotoAdapter);
            mViewPager.setCurrentItem(position, true);
        } catch (Exception e) {
            // If setup throws, the pager stays empty, but the close button still works.
            e.printStackTrace();
        }

        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
