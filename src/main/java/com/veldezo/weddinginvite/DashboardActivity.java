/*
 * Hosts the main screen: a swipeable pager with engagement card, wedding card and gallery pages, a
 * row of three tab buttons kept in step with it, and a button that opens a map link. A swipe
 * reports the new page through onPageSelected, which restyles the buttons. A tap on a button
 * restyles them directly and moves the pager. Both paths go through setButtonSelected and
 * setButtonUnSelected, and each case selects one button and unselects the other two.
 */
package com.veldezo.weddinginvite;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class DashboardActivity extends AppCompatActivity {

    /**
     * Tab buttons for pages 0, 1 and 2, in that order.
     */
    private Button mBtnEngagement, mBtnWedding, mBtnGallery;
    /**
     * A LinearLayout used as a button, so it gets no selected styling.
     */
    private LinearLayout mBtnPlace;
    InfoFragmentPagerAdapter infoFragmentPagerAdapter;
    private ViewPager infoViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        mBtnEngagement = findViewById(R.id.btn_engagement);
        mBtnWedding = findViewById(R.id.btn_wedding);
        mBtnGallery = findViewById(R.id.btn_gallery);
        mBtnPlace = findViewById(R.id.btn_place);

        // Pages are added in the order engagement, wedding, gallery, and the switch and click
        // handlers below treat positions 0, 1 and 2 as these pages in that order, so any change to
        // the order must be made in all of them.
        infoFragmentPagerAdapter = new InfoFragmentPagerAdapter(getSupportFragmentManager());

        EngagementCardFragment enCardFr = new EngagementCardFragment();
        infoFragmentPagerAdapter.addFragment(enCardFr);

        WeddingCardFragment weCardFr = new WeddingCardFragment();
        infoFragmentPagerAdapter.addFragment(weCardFr);

        GalleryFragment galleryFr = new GalleryFragment();
        infoFragmentPagerAdapter.addFragment(galleryFr);

        infoViewPager = findViewById(R.id.info_pager);
        infoViewPager.setAdapter(infoFragmentPagerAdapter);
        infoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This also fires when a button calls setCurrentItem, but restyling twice gives
                // the same result; positions outside 0 to 2 change nothing.
                switch (position) {
                    case 0:
                        setButtonSelected(mBtnEngagement);
                        setButtonUnSelected(mBtnWedding);
                        setButtonUnSelected(mBtnGallery);
                        break;
                    case 1:
                        setButtonUnSelected(mBtnEngagement);
                        setButtonSelected(mBtnWedding);
                        setButtonUnSelected(mBtnGallery);
                        break;
                    case 2:
                        setButtonUnSelected(mBtnEngagement);
                        setButtonUnSelected(mBtnWedding);
                        setButtonSelected(mBtnGallery);
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mBtnEngagement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setButtonSelected(mBtnEngagement);
                setButtonUnSelected(mBtnWedding);
                setButtonUnSelected(mBtnGallery);
                // true animates the scroll to the page.
                infoViewPager.setCurrentItem(0, true);
            }
        });

        mBtnWedding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setButtonUnSelected(mBtnEngagement);
                setButtonSelected(mBtnWedding);
                setButtonUnSelected(mBtnGallery);
                infoViewPager.setCurrentItem(1, true);
            }
        });

        mBtnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setButtonUnSelected(mBtnEngagement);
                setButtonUnSelected(mBtnWedding);
                setButtonSelected(mBtnGallery);
                infoViewPager.setCurrentItem(2, true);
            }
        });

        mBtnPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Create a Uri from an intent string. Use the result to create an Intent.
                Uri gmmIntentUri = Uri.parse("https://www.google.com/maps?cid=3569746759239726498");

                // Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);

                // Attempt to start an activity that can handle the Intent
                startActivity(mapIntent);
            }
        });

    }

    /**
     * Selected style: gradient background, white text and the medium font.
     */
    private void setButtonSelected(Button btn) {
        btn.setBackgroundResource(R.drawable.menu_btn_gradient_final);
        btn.setTextColor(Color.WHITE);

        try {
            // API 26 and later can load font resources directly, while earlier versions go through
            // the support library's ResourcesCompat.
            Typeface typeface = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? getResources().getFont(R.font.roboto_medium) : ResourcesCompat.getFont(getApplicationContext(), R.font.roboto_medium);
            btn.setTypeface(typeface);

        } catch (Exception e) {
            // If the font fails to load, the previous typeface stays, but the background and text
            // colour are already applied.
            e.printStackTrace();
        }
    }

    /**
     * Mirrors setButtonSelected with the plain background, black text and the regular font.
     */
    private void setButtonUnSelected(Button btn) {
        btn.setBackgroundResource(R.drawable.menu_unselected_btn_gradient_final);
        btn.setTextColor(Color.BLACK);

        try {
            Typeface typeface = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? getResources().getFont(R.font.roboto_regular) : ResourcesCompat.getFont(getApplicationContext(), R.font.roboto_regular);
            btn.setTypeface(typeface);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
