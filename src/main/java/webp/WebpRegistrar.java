package webp;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.engine.bitmap_recycle.e_2;

import java.io.InputStream;
import java.nio.ByteBuffer;

import glidemodule.RegistryModule;
import moduleannotation.RegisteredModule;
import webpcodec.AnimatedWebpFrameDecoder;
import webpcodec.ByteBufferAnimatedWebpBitmapDecoder;
import webpcodec.ByteBufferWebpBitmapDecoder;
import webpcodec.StreamAnimatedWebpBitmapDecoder;
import webpcodec.StreamWebpBitmapDecoder;
import webpcodec.StreamWebpDrawableDecoder;
import webpcodec.WebpBitmapDownsampler;
import webpcodec.WebpDrawableResourceEncoder;

/**
 * Adds WebP decoders for still and animated images, and an encoder for WebpDrawable, to the
 * registry.
 */
@RegisteredModule
public class WebpRegistrar extends RegistryModule {

    public WebpRegistrar() {
    }

    @Override
    public void registerComponents(Context context, com.bumptech.glide.b glide, Registry registry) {
        Resources resources = context.getResources();

        e_2 pool = glide.h();
        com.bumptech.glide.load.engine.bitmap_recycle.b byteArrayPool = glide.g();

        // One downsampler backs both still-image decoders, so ByteBuffer and InputStream sources
        // decode the same way.
        WebpBitmapDownsampler webpBitmapDecoder =
                new WebpBitmapDownsampler(registry.g(), resources.getDisplayMetrics(), pool, byteArrayPool);

        // Shared by the ByteBuffer and stream animated Bitmap decoders registered below.
        AnimatedWebpFrameDecoder webpAnimatedBitmapDecoder =
                new AnimatedWebpFrameDecoder(byteArrayPool, pool);

        ByteBufferWebpBitmapDecoder byteBufferDecoder = new ByteBufferWebpBitmapDecoder(webpBitmapDecoder);
        StreamWebpBitmapDecoder streamBitmapDecoder = new StreamWebpBitmapDecoder(webpBitmapDecoder, byteArrayPool);

        // Reused directly for ByteBuffer sources and, wrapped with the array pool, for InputStream
        // sources.
        com.bumptech.glide.integration.webp.decoder.ByteBufferWebpDecoder byteBufferWebpDecoder =
                new com.bumptech.glide.integration.webp.decoder.ByteBufferWebpDecoder(context, byteArrayPool, pool);

        // Still and animated decoders are registered for the same ByteBuffer and InputStream to
        // Bitmap pairs in the same bucket; keep their relative order when editing this chain.
        registry
                .s("Bitmap", ByteBuffer.class, Bitmap.class, byteBufferDecoder)
                .s("Bitmap", InputStream.class, Bitmap.class, streamBitmapDecoder)
                .s("BitmapDrawable", ByteBuffer.class, BitmapDrawable.class,
                        new com.bumptech.glide.load.resource.bitmap.a_2<>(resources, byteBufferDecoder))
                .s("BitmapDrawable", InputStream.class, BitmapDrawable.class,
                        new com.bumptech.glide.load.resource.bitmap.a_2<>(resources, streamBitmapDecoder))
                .s("Bitmap", ByteBuffer.class, Bitmap.class,
                        new ByteBufferAnimatedWebpBitmapDecoder(webpAnimatedBitmapDecoder))
                .s(
                        "Bitmap",
                        InputStream.class,
                        Bitmap.class,
                        new StreamAnimatedWebpBitmapDecoder(webpAnimatedBitmapDecoder))
                .q(ByteBuffer.class, WebpDrawable.class, byteBufferWebpDecoder)
                .q(
                        InputStream.class,
                        WebpDrawable.class,
                        new StreamWebpDrawableDecoder(byteBufferWebpDecoder, byteArrayPool))
                .p(WebpDrawable.class, new WebpDrawableResourceEncoder());
    }
}
