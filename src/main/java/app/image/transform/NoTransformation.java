package app.image.transform;

import a3.s_2;

import c3.g0_2;

import com.bumptech.glide.f_2;

import java.security.MessageDigest;

/**
 * Identity image transformation: hands back the resource unchanged, whatever the requested size.
 */
public final class NoTransformation implements s_2 {

    public static final NoTransformation INSTANCE = new NoTransformation();

    @Override
    public final g0_2 a(f_2 context, g0_2 resource, int outWidth, int outHeight) {
        // The same resource object is returned; no copy is made.
        return resource;
    }

    // Contributes nothing to the cache key.
    @Override
    public final void b(MessageDigest digest) {
    }

}
