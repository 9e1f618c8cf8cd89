/*
 * Shows the engagement card as the first pager page by inflating a fixed layout, with no logic of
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

public class EngagementCardFragment extends Fragment {
    /**
     * The framework needs a public no-argument constructor to recreate the fragment.
     */
    public EngagementCardFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        View v = inflater.inflate(R.layout.fragment_engagement_card,
                container, false);

        return v;
    }
}
