/*
 * Application subclass that, at process start, creates the shared Settings object and initializes
 * the Universal Image Loader singleton. Both are then exposed through getters that fragments reach
 * via the running Application instance.
 */
package com.zallator.meddocket.ice;

import com.zallator.meddocket.ice.settings.Settings;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MedDocketApplication extends BaseApplication{

    private Settings settings;
    private ImageLoader imageLoader;

    @Override
    public void onCreate() {
        super.onCreate();

        settings = new Settings(this);

        // Decoded images kept in the memory cache are limited to at most 320 by 480 pixels. The
        // singleton must be initialized before anything calls it, which is why this runs in
        // onCreate.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext())
                .memoryCacheExtraOptions(320, 480)
                .build();
        ImageLoader.getInstance().init(config);
        imageLoader = ImageLoader.getInstance();
    }

    public Settings getSettings() {
        return settings;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
