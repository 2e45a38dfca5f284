// Stand-in for BackgroundLibrary (com.noober.background), which is not served here: builds a rounded rectangle
// drawable from a fill colour, corner radius and stroke.
package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableCreator {
    public static class Builder {
        private final GradientDrawable drawable = new GradientDrawable();
        private int strokeColor;
        private float strokeWidth;

        public Builder setSolidColor(int color) { drawable.setColor(color); return this; }
        public Builder setCornersRadius(float radius) { drawable.setCornerRadius(radius); return this; }
        public Builder setStrokeColor(int color) { strokeColor = color; return this; }
        public Builder setStrokeWidth(float width) { strokeWidth = width; return this; }

        public Drawable build() {
            if (strokeWidth > 0) drawable.setStroke(Math.round(strokeWidth), strokeColor);
            return drawable;
        }
    }
}
