/*
 * Builds the Fresco pipeline config once and hands back that same instance afterwards. Decoded
 * bitmaps in memory are capped at a quarter of the heap, with no limit on their count, and
 * downsampling shrinks large images while decoding.
 */
package net.sourceforge.gallarel.tools;

import android.content.Context;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * Fresco pipeline of the kiosk: full-screen ads are downsampled, and decoded bitmaps may take a
 * quarter of the heap.
 */
public class ImagePipelineConfigFactory {
    private static ImagePipelineConfig sConfig;

    public static ImagePipelineConfig getImagePipelineConfig(Context context) {
        // Built lazily on the first call; later calls return the same config whatever context they
        // pass.
        if (sConfig == null) {
            // A quarter of the heap, capped to int: a 256 MB heap gives 64 MB for both the cache
            // and its eviction queue.
            int maxCacheSize = (int) Math.min(Runtime.getRuntime().maxMemory() / 4, Integer.MAX_VALUE);
            final MemoryCacheParams params = new MemoryCacheParams(maxCacheSize, Integer.MAX_VALUE, maxCacheSize,
                    Integer.MAX_VALUE, Integer.MAX_VALUE);
            sConfig = ImagePipelineConfig.newBuilder(context)
                    .setBitmapMemoryCacheParamsSupplier(new Supplier<MemoryCacheParams>() {
                        @Override
                        public MemoryCacheParams get() {
                            return params;
                        }
                    })
                    .setDownsampleEnabled(true)
                    .build();
        }
        return sConfig;
    }
}
