// Stand-in for uCrop (com.yalantis.ucrop), which is not served here: a named crop aspect ratio (x:y), parcelable so
// it can travel in an Intent.
package com.yalantis.ucrop.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AspectRatio implements Parcelable {
    private final String title;
    private final float x;
    private final float y;

    public AspectRatio(String title, float x, float y) {
        this.title = title;
        this.x = x;
        this.y = y;
    }

    public String getAspectRatioTitle() { return title; }
    public float getAspectRatioX() { return x; }
    public float getAspectRatioY() { return y; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeFloat(x);
        dest.writeFloat(y);
    }

    public static final Creator<AspectRatio> CREATOR = new Creator<AspectRatio>() {
        @Override
        public AspectRatio createFromParcel(Parcel in) { return new AspectRatio(in.readString(), in.readFloat(), in.readFloat()); }

        @Override
        public AspectRatio[] newArray(int size) { return new AspectRatio[size]; }
    };
}
