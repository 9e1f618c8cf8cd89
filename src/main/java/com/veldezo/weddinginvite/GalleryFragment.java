/*
 * Third pager page: a two-column grid of photo thumbnails backed by ImageGalleryAdapter and the
 * fixed list from GalleryImgModel.getGalleryPhotos.
 */
package com.veldezo.weddinginvite;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class GalleryFragment extends Fragment {
    public GalleryFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_gallery,
                container, false);

        try {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            RecyclerView mListView = v.findViewById(R.id.rv_images);
            // The grid's own size does not depend on its contents, so RecyclerView can skip
            // re-measuring when items change.
            mListView.setHasFixedSize(true);
            mListView.setLayoutManager(gridLayoutManager);
            // getActivity supplies the context the adapter later uses to start
            // EnlargePhotoActivity.
            ImageGalleryAdapter mAdapter = new ImageGalleryAdapter(getActivity(), GalleryImgModel.getGalleryPhotos());
            mListView.setAdapter(mAdapter);
        } catch (Exception e) {
            // Any setup failure is logged, and the fragment still shows its layout with an empty
            // grid.
            e.printStackTrace();
        }

        return v;
    }

}
