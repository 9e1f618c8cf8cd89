/*
 * Holds one gallery photo as a drawable resource id and a title, and can be written to and read
 * back from a Parcel. It also supplies the fixed list of twelve photos that both the grid and the
 * enlarged viewer index into.
 */
package com.veldezo.weddinginvite;

import android.os.Parcel;
import android.os.Parcelable;

public class GalleryImgModel implements Parcelable {

    /**
     * Parcelable factory that rebuilds single instances and arrays from a Parcel.
     */
    public static final Creator<GalleryImgModel> CREATOR = new Creator<GalleryImgModel>() {
        @Override
        public GalleryImgModel createFromParcel(Parcel in) {
            return new GalleryImgModel(in);
        }

        @Override
        public GalleryImgModel[] newArray(int size) {
            return new GalleryImgModel[size];
        }
    };
    /**
     * Drawable resource id of the photo.
     */
    private Integer mResID;
    private String mTitle;

    public GalleryImgModel(Integer resId, String title) {
        this.mResID = resId;
        this.mTitle = title;
    }

    /**
     * Fields are read in the same order writeToParcel writes them: the id first, then the title.
     */
    protected GalleryImgModel(Parcel in) {
        mResID = in.readInt();
        mTitle = in.readString();
    }

    public Integer getResId() {
        return mResID;
    }

    public void setResId(Integer resId) {
        this.mResID = resId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    /**
     * Builds a new array on each call, with every title empty. The array index is the position
     * passed between the grid and the viewer, so reordering here changes which photo both of them
     * show for a given position.
     */
    public static GalleryImgModel[] getGalleryPhotos() {
        return new GalleryImgModel[]{
                new GalleryImgModel(R.drawable.img1, ""),
                new GalleryImgModel(R.drawable.img2, ""),
                new GalleryImgModel(R.drawable.img3, ""),
                new GalleryImgModel(R.drawable.img4, ""),
                new GalleryImgModel(R.drawable.img5, ""),
                new GalleryImgModel(R.drawable.img6, ""),
                new GalleryImgModel(R.drawable.img7, ""),
                new GalleryImgModel(R.drawable.img8, ""),
                new GalleryImgModel(R.drawable.img9, ""),
                new GalleryImgModel(R.drawable.img10, ""),
                new GalleryImgModel(R.drawable.img11, ""),
                new GalleryImgModel(R.drawable.img12, "")
        };
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeInt unboxes mResID, so it must not be null when the object is parcelled.
        parcel.writeInt(mResID);
        parcel.writeString(mTitle);
    }

}
