// Stand-in for Twitter Kit's TweetComposer: shows the tweet by starting a plain-text send Intent with the text and URL; posts nothing.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;

import java.net.URL;

public class TweetComposer {

    public static class Builder {
        private final Context context;
        private String text = "";
        private URL url;

        public Builder(Context context) {
            if (context == null) throw new IllegalArgumentException("Context must not be null.");
            this.context = context;
        }

        public Builder text(String text) {
            if (text == null) throw new IllegalArgumentException("text must not be null.");
            this.text = text;
            return this;
        }

        public Builder url(URL url) {
            if (url == null) throw new IllegalArgumentException("url must not be null.");
            this.url = url;
            return this;
        }

        public void show() {
            String tweet = url == null ? text : text + " " + url;
            // Starts a generic plain-text ACTION_SEND, unlike Twitter Kit, which targets the
            // Twitter app or else its web tweet page.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, tweet);
            context.startActivity(intent);
        }
    }
}
