// Stand-in for the customer-service SDK (not on Maven Central; the chat service is not rebuilt): hears how an image load ends.
package com.tinet.oskit.listener;

import android.graphics.drawable.Drawable;

public interface TImageLoaderListener {
    void onLoadFailed();

    void onResourceReady(Drawable resource);
}
