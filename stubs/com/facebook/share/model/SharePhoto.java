// Stand-in for the Facebook Share SDK's SharePhoto: one image to post.
package com.facebook.share.model;

import android.graphics.Bitmap;

public final class SharePhoto {

    final Bitmap bitmap;

    private SharePhoto(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static final class Builder {
        private Bitmap bitmap;

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto(bitmap);
        }
    }
}
