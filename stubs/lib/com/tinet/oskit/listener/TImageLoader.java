// Stand-in for the customer-service SDK (not on Maven Central; the chat service is not rebuilt): the app's image loader, handed in at init.
package com.tinet.oskit.listener;

import android.content.Context;
import android.widget.ImageView;

public interface TImageLoader {
    void loadImage(Context context, Object url, int width, int height, TImageLoaderListener listener);

    void loadImage(ImageView imageView, Object url);

    void loadImage(ImageView imageView, Object url, int placeHolder, int error);

    void loadImage(ImageView imageView, Object url, int width, int height, TImageLoaderListener listener);
}
