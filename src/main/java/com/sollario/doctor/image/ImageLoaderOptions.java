package com.sollario.doctor.image;

import androidx.annotation.DrawableRes;

/**
 * How one image load is done, made through its Builder: decode as a bitmap, the placeholder
 * (also shown when the load fails), a low-resolution preview size, and a circle or rounded-corner
 * crop.
 */
public class ImageLoaderOptions {
    /**
     * Immutable: the values are copied from the Builder once, so later Builder calls never change
     * options already built.
     */
    private final boolean asBitmap;
    private final int placeholder;
    private final float thumbnail;
    private final boolean circle;
    private final int corner;

    private ImageLoaderOptions(Builder builder) {
        this.asBitmap = builder.asBitmap;
        this.placeholder = builder.placeholder;
        this.thumbnail = builder.thumbnail;
        this.circle = builder.circle;
        this.corner = builder.corner;
    }

    /**
     * Whether the image is decoded as a Bitmap (also the type given to a target) rather than a
     * Drawable.
     */
    public boolean isAsBitmap() {
        return asBitmap;
    }

    /**
     * The placeholder resource, 0 for none.
     */
    public int getPlaceholder() {
        return placeholder;
    }

    /**
     * The preview's size as a fraction of the full image, loaded first; 0 for no preview.
     */
    public float getThumbnail() {
        return thumbnail;
    }

    public boolean isCircle() {
        return circle;
    }

    /**
     * The corner radius in pixels, 0 for square corners. Ignored for a circle.
     */
    public int getCorner() {
        return corner;
    }

    /**
     * Every option starts off: a Drawable, no placeholder, no preview and no crop. Each setter
     * returns the same Builder so calls chain.
     */
    public static class Builder {
        private boolean asBitmap;
        private int placeholder;
        private float thumbnail;
        private boolean circle;
        private int corner;

        /**
         * There is no call to turn this off again once set.
         */
        public Builder asBitmap() {
            this.asBitmap = true;
            return this;
        }

        public Builder placeholder(@DrawableRes int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        /**
         * @param sizeMultiplier between 0 and 1, e.g. 0.1f for a preview at a tenth of the size
         */
        public Builder thumbnail(float sizeMultiplier) {
            // Stored as given, with no range check; 0 keeps the preview off.
            this.thumbnail = sizeMultiplier;
            return this;
        }

        /**
         * Crops the image to a circle.
         */
        public Builder circle() {
            this.circle = true;
            return this;
        }

        /**
         * Crops the image to fill the view with corners rounded by radius pixels.
         */
        public Builder coner(int radius) {
            // The last call wins. A circle still overrides any radius set here.
            this.corner = radius;
            return this;
        }

        /**
         * Each call makes a new options object from the current values, so one Builder can produce
         * several.
         */
        public ImageLoaderOptions build() {
            return new ImageLoaderOptions(this);
        }
    }
}
