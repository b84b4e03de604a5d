/*
 * A Glide transformation that hands back the given resource unchanged, shared through one static
 * INSTANCE, so size arguments have no effect.
 */
package app.image.transform;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

import android.content.Context;

import java.security.MessageDigest;

public final class NoTransformation implements Transformation {

    public static final NoTransformation INSTANCE = new NoTransformation();

    @Override
    public final Resource transform(Context context, Resource resource, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored, and the same Resource object is returned.
        return resource;
    }

    // Contributes nothing to the cache key.
    @Override
    public final void updateDiskCacheKey(MessageDigest digest) {
    }

}
