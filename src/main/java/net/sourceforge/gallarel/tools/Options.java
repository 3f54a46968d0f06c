/*
 * Builds Universal-Image-Loader display options that cache images in memory and on disk and rotate
 * them as their EXIF data says. Each call builds a new options object.
 */
package net.sourceforge.gallarel.tools;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Universal-Image-Loader display options of the kiosk images (memory and disk cached).
 */
public class Options {

    public static DisplayImageOptions getPortraitOptions() {
        // considerExifParams applies the EXIF orientation, so camera photos show upright.
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    }

    /** As getPortraitOptions, showing defaultImage while loading, for an empty URI and on failure. */
    public static DisplayImageOptions getPortraitOptions(int defaultImage) {
        return new DisplayImageOptions.Builder().showImageOnLoading(defaultImage).showImageForEmptyUri(defaultImage)
                .showImageOnFail(defaultImage).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    }
}
