// Stand-in for the Facebook Share SDK's SharePhotoContent: photos to post together.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SharePhotoContent extends ShareContent {

    private final List<SharePhoto> photos;

    private SharePhotoContent(List<SharePhoto> photos) {
        this.photos = Collections.unmodifiableList(photos);
    }

    @Override
    public boolean isComplete() {
        for (SharePhoto photo : photos) {
            if (photo == null || photo.bitmap == null) {
                return false;
            }
        }
        // No upper limit on the photo count is checked, while the Facebook SDK's share validation
        // rejects content with more than six photos.
        return !photos.isEmpty();
    }

    public static final class Builder {
        private final List<SharePhoto> photos = new ArrayList<>();

        public Builder addPhoto(SharePhoto photo) {
            photos.add(photo);
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(new ArrayList<>(photos));
        }
    }
}
