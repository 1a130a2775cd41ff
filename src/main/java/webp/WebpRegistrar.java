/*
 * Glide library module that adds WebP support to Glide's registry. It builds one still-image
 * downsampler and one animated decoder from Glide's bitmap and array pools, wraps each for
 * ByteBuffer and InputStream sources, and prepends them so they are tried before decoders
 * registered earlier for Bitmap, BitmapDrawable and WebpDrawable. It also registers an encoder for
 * WebpDrawable.
 */
package webp;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.webp.decoder.AnimatedWebpBitmapDecoder;
import com.bumptech.glide.integration.webp.decoder.ByteBufferAnimatedBitmapDecoder;
import com.bumptech.glide.integration.webp.decoder.ByteBufferBitmapWebpDecoder;
import com.bumptech.glide.integration.webp.decoder.StreamAnimatedBitmapDecoder;
import com.bumptech.glide.integration.webp.decoder.StreamBitmapWebpDecoder;
import com.bumptech.glide.integration.webp.decoder.StreamWebpDecoder;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDownsampler;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableEncoder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapDrawableDecoder;
import com.bumptech.glide.module.LibraryGlideModule;

import java.io.InputStream;
import java.nio.ByteBuffer;

@GlideModule
public class WebpRegistrar extends LibraryGlideModule {

    /**
     * Public no-argument constructor so Glide's generated module code can create this module.
     */
    public WebpRegistrar() {
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        Resources resources = context.getResources();

        BitmapPool pool = glide.getBitmapPool();
        ArrayPool byteArrayPool = glide.getArrayPool();

        // One downsampler, built from the registry's header parsers and the display metrics, backs
        // both the ByteBuffer and stream bitmap decoders.
        WebpDownsampler webpBitmapDecoder =
                new WebpDownsampler(registry.getImageHeaderParsers(), resources.getDisplayMetrics(), pool, byteArrayPool);

        AnimatedWebpBitmapDecoder webpAnimatedBitmapDecoder =
                new AnimatedWebpBitmapDecoder(byteArrayPool, pool);

        ByteBufferBitmapWebpDecoder byteBufferDecoder = new ByteBufferBitmapWebpDecoder(webpBitmapDecoder);
        StreamBitmapWebpDecoder streamBitmapDecoder = new StreamBitmapWebpDecoder(webpBitmapDecoder, byteArrayPool);

        // The stream WebpDrawable decoder below delegates to this ByteBuffer decoder.
        com.bumptech.glide.integration.webp.decoder.ByteBufferWebpDecoder byteBufferWebpDecoder =
                new com.bumptech.glide.integration.webp.decoder.ByteBufferWebpDecoder(context, byteArrayPool, pool);

        // Each prepend puts its decoder at the front of its bucket, so a later prepend is tried
        // before an earlier one: for ByteBuffer or InputStream to Bitmap, the animated decoders
        // come ahead of the still-image ones. The final call registers the WebpDrawable resource
        // encoder that Glide uses when encoding resources of that type.
        registry
                .prepend("Bitmap", ByteBuffer.class, Bitmap.class, byteBufferDecoder)
                .prepend("Bitmap", InputStream.class, Bitmap.class, streamBitmapDecoder)
                .prepend("BitmapDrawable", ByteBuffer.class, BitmapDrawable.class,
                        new BitmapDrawableDecoder<>(resources, byteBufferDecoder))
                .prepend("BitmapDrawable", InputStream.class, BitmapDrawable.class,
                        new BitmapDrawableDecoder<>(resources, streamBitmapDecoder))
                .prepend("Bitmap", ByteBuffer.class, Bitmap.class,
                        new ByteBufferAnimatedBitmapDecoder(webpAnimatedBitmapDecoder))
                .prepend(
                        "Bitmap",
                        InputStream.class,
                        Bitmap.class,
                        new StreamAnimatedBitmapDecoder(webpAnimatedBitmapDecoder))
                .prepend(ByteBuffer.class, WebpDrawable.class, byteBufferWebpDecoder)
                .prepend(
                        InputStream.class,
                        WebpDrawable.class,
                        new StreamWebpDecoder(byteBufferWebpDecoder, byteArrayPool))
                .prepend(WebpDrawable.class, new WebpDrawableEncoder());
    }
}
