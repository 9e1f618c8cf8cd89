/*
 * Drives DashboardActivity under Robolectric. It checks that the three menu buttons and the info
 * pager stay in step whichever one moves, and that the place button opens a map link. It also
 * checks that the card pages and the photo gallery show their content, and that a tapped thumbnail
 * opens EnlargePhotoActivity at that photo. JUnit builds a new instance for each test method, so
 * each test gets its own activity through the field initialisers. The gallery tests idle the main
 * looper and poll until Glide has set a drawable.
 */
package com.veldezo.weddinginvite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    private final DashboardActivity dashboard = Robolectric.setupActivity(DashboardActivity.class);
    private final ViewPager pager = dashboard.findViewById(R.id.info_pager);

    private void assertSelected(int selectedButton) {
        // All three buttons are checked each time, so a button that keeps its selected look after
        // another is chosen also fails. Selected means white text, the selected gradient and
        // roboto_medium; the others have black text, the unselected gradient and roboto_regular.
        for (int id : new int[]{R.id.btn_engagement, R.id.btn_wedding, R.id.btn_gallery}) {
            Button button = dashboard.findViewById(id);
            boolean selected = id == selectedButton;
            assertEquals(selected ? Color.WHITE : Color.BLACK, button.getCurrentTextColor());
            assertEquals(selected ? R.drawable.menu_btn_gradient_final : R.drawable.menu_unselected_btn_gradient_final,
                    shadowOf(button.getBackground()).getCreatedFromResId());
            assertEquals(dashboard.getResources().getFont(selected ? R.font.roboto_medium : R.font.roboto_regular), button.getTypeface());
        }
    }

    @Test
    public void menuButtonsShowTheirPageAndTakeTheSelectedLook() {
        assertEquals(3, pager.getAdapter().getCount());
        // Tapping wedding, then gallery, then engagement means each tap moves to a page other than
        // the current one, starting from page 0.
        int[][] buttonAndPage = {{R.id.btn_wedding, 1}, {R.id.btn_gallery, 2}, {R.id.btn_engagement, 0}};
        for (int[] tap : buttonAndPage) {
            dashboard.findViewById(tap[0]).performClick();
            assertEquals(tap[1], pager.getCurrentItem());
            assertSelected(tap[0]);
        }
    }

    @Test
    public void swipingThePagerMovesTheSelectedLook() {
        // Setting the page directly, as a swipe does, must restyle the buttons just as a tap does.
        pager.setCurrentItem(1);
        assertSelected(R.id.btn_wedding);
        pager.setCurrentItem(2);
        assertSelected(R.id.btn_gallery);
        pager.setCurrentItem(0);
        assertSelected(R.id.btn_engagement);
    }

    @Test
    public void placeButtonOpensTheMapLink() {
        dashboard.findViewById(R.id.btn_place).performClick();

        Intent map = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The exact map link is compared, so changing the place means changing this Uri as well.
        assertEquals(Uri.parse("https://www.google.com/maps?cid=3569746759239726498"), map.getData());
    }

    @Test
    public void cardPagesShowTheirCards() {
        InfoFragmentPagerAdapter pages = (InfoFragmentPagerAdapter) pager.getAdapter();
        assertEquals("Engagement card", ((TextView) pages.getItem(0).getView()).getText().toString());
        // The pager is moved to page 1 before that page's card text is read.
        pager.setCurrentItem(1);
        assertEquals("Wedding card", ((TextView) pages.getItem(1).getView()).getText().toString());
    }

    /** Glide decodes on its own threads, then posts to the main looper. */
    static void waitForGlide(ImageView image) throws InterruptedException {
        // The loop runs at most 100 rounds of 20 ms, about 2 seconds, and stops as soon as a
        // drawable is set. Each round idles the main looper so the result Glide posted there can
        // be applied.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(image.getDrawable());
    }

    private RecyclerView openGallery() {
        dashboard.findViewById(R.id.btn_gallery).performClick();
        // Idling lets the gallery page show and the grid lay out, so rv_images and its view
        // holders can be found.
        shadowOf(Looper.getMainLooper()).idle();
        return dashboard.findViewById(R.id.rv_images);
    }

    @Test
    public void galleryShowsTwelvePhotosInTwoColumns() throws InterruptedException {
        RecyclerView grid = openGallery();

        assertEquals(12, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        waitForGlide(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_photo));
    }

    @Test
    public void tappingAThumbnailOpensThatPhotoFullSize() throws InterruptedException {
        RecyclerView grid = openGallery();
        // Position 3 is used so the full-size pager has to open at an index other than its default
        // of 0.
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();

        Intent tapped = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(EnlargePhotoActivity.class.getName(), tapped.getComponent().getClassName());
        // The captured intent is replayed into a new EnlargePhotoActivity, so the tapped index
        // arrives just as the dashboard sent it.
        EnlargePhotoActivity photo = Robolectric.buildActivity(EnlargePhotoActivity.class, tapped).setup().get();
        ViewPager photos = photo.findViewById(R.id.image_pager);
        assertEquals(3, photos.getCurrentItem());
        assertEquals(12, photos.getAdapter().getCount());
        photos.setCurrentItem(11);
        // After the jump to the last of the 12 photos, the pager's last child is the view checked
        // for a decoded image.
        waitForGlide(photos.getChildAt(photos.getChildCount() - 1).findViewById(R.id.image));

        photo.findViewById(R.id.closeButton).performClick();
        // The close button finishes the activity instead of starting another.
        assertTrue(photo.isFinishing());
    }

    @Test
    public void fullSizePhotoOpensAtTheFirstWithoutAnIndex() {
        EnlargePhotoActivity photo = Robolectric.setupActivity(EnlargePhotoActivity.class);
        // With no index in the intent, the pager opens at photo 0.
        assertEquals(0, ((ViewPager) photo.findViewById(R.id.image_pager)).getCurrentItem());
    }

    @Test
    public void galleryPhotoTravelsInAParcel() {
        Parcel parcel = Parcel.obtain();
        new GalleryImgModel(R.drawable.img5, "Garden").writeToParcel(parcel, 0);
        // This rewinds the parcel; without it, createFromParcel would start reading after the data
        // just written.
        parcel.setDataPosition(0);

        GalleryImgModel photo = GalleryImgModel.CREATOR.createFromParcel(parcel);
        assertEquals(R.drawable.img5, (int) photo.getResId());
        assertEquals("Garden", photo.getTitle());
    }
}
