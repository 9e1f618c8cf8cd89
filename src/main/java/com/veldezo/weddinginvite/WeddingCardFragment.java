/*
 * Shows the wedding card as the second pager page by inflating a fixed layout, with no logic of
 * its own.
 */
package com.veldezo.weddinginvite;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class WeddingCardFragment extends Fragment {
    /**
     * The public no-argument constructor lets the framework recreate the fragment.
     */
    public WeddingCardFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        View v = inflater.inflate(R.layout.fragment_wedding_card,
                container, false);

        return v;
    }
}
