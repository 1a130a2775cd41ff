/*
 * Binds gallery items for one note into zoomable PhotoView pages. Each bind resolves the item's
 * image path to a local file. If the file exists, it goes through uploadImage and is shown with
 * Glide. If not, a loading placeholder is shown and the image is fetched from the URL that
 * OssResourceManager gives for noteId and the file name; the download is passed to uploadImage,
 * shown, and copied to the local path. The local path is stored as a view tag so an async download
 * can tell whether the view was rebound meanwhile. Cache keys join the path and last-modified
 * time, so a changed file is loaded again.
 */
package com.galtetix.notelist.ui.page.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.github.chrisbanes.photoview.PhotoView;
import com.kunminx.binding_recyclerview.adapter.BaseDataBindingAdapter;
import com.galtetix.notelist.R;
import com.galtetix.notelist.databinding.ItemGallyBinding;
import com.galtetix.notelist.ui.page.GalleryFragment;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;

import com.github.chrisbanes.photoview.OnPhotoTapListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;



import app.files.FileUtils;
import app.util3.ImageFileManager;
import app.util3.NoteFileCrypto;
import app.util3.OssResourceManager;

public class GalleryAdapter extends BaseDataBindingAdapter<GalleryFragment.GalleryItem, ItemGallyBinding> {

    /**
     * Receives onScale(-1F) when a photo is tapped; when null, taps are ignored.
     */
    public OnScaleListener listener;

    public int lastPosition = 0;

    public long noteId;

    public GalleryAdapter(long noteId, Context ctx) {
        // Items count as the same when their positions match, and contents are compared with
        // equals, so a new image at the same position is rebound in place rather than treated as a
        // move.
        super(ctx, new DiffUtil.ItemCallback<GalleryFragment.GalleryItem>() {
            @Override
            public boolean areItemsTheSame(@NonNull GalleryFragment.GalleryItem oldItem,
                    @NonNull GalleryFragment.GalleryItem newItem) {
                // 如果position相同，认为是同一个item
                return oldItem.getPosition() == newItem.getPosition();
            }

            @Override
            public boolean areContentsTheSame(@NonNull GalleryFragment.GalleryItem oldItem,
                    @NonNull GalleryFragment.GalleryItem newItem) {
                return oldItem.equals(newItem);
            }
        });
        this.noteId = noteId;
    }

    @Override
    protected void onBindItem(ItemGallyBinding binding, GalleryFragment.GalleryItem bean, RecyclerView.ViewHolder holder) {
        // 设置图片点击监听
        binding.touchView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                if (listener != null) {
                    listener.onScale(-1F);
                }
            }
        });

        // 解析路径并检查文件存在性
        String path = FileUtils.resolveLocalPath(bean.getImagePath());
        File file = new File(path);
        // The tag is set before any load starts, and loadAndCacheImage's callback compares against
        // it. This drops a download meant for a view that has since been bound to another item.
        binding.touchView.setTag(R.id.tag_image_path, path);

        boolean fileExists = com.blankj.utilcode.util.FileUtils.isFileExists(path);
        String fileName = FileUtils.getFileName(path);

        if (fileExists) {
            // 文件存在，先处理文件，再显示
            uploadImage(file);
            // For path /a/b.png with lastModified 1234, the key is /a/b.png1234; editing the file
            // changes the key and forces a fresh load.
            String cacheKey = path + file.lastModified();
            boolean isGif = isGifFile(path);
            
            displayImage(binding.touchView, path, cacheKey, isGif);
        } else {
            // 文件不存在，清除image并重新下载
            PhotoView iv = binding.touchView;

            // 先清除
            if (!isContextInvalid(binding.touchView.getContext())) {
                // Clearing cancels a load still running for the previous item, so it cannot land
                // in this recycled view. It is skipped when the hosting Activity is finishing or
                // destroyed.
                Glide.with(binding.touchView.getContext()).clear(binding.touchView);
            }
            // 设置加载中占位图
            binding.touchView.setImageResource(R.drawable.bg_img_loading);

            // 从远程获取
            String remoteThumbUrl = OssResourceManager.getInstance().getRemoteUrl(noteId, fileName);
            // With no remote URL, the view stays on the loading placeholder.
            if (!android.text.TextUtils.isEmpty(remoteThumbUrl)) {
                loadAndCacheImage(remoteThumbUrl, path, iv);
            }
        }
    }

    /**
     * 加载远程图片并缓存到本地
     * @param url 远程图片URL
     * @param path 本地保存路径
     * @param iv 目标ImageView
     */
    public final void loadAndCacheImage(String url, String path, PhotoView iv) {
        // Nothing is loaded when the hosting Activity is finishing or destroyed.
        if (isContextInvalid(iv.getContext())) {
            return;
        }

        // 记录重新下载日志
        QLog.errorWithTag("demoapp", "预览页图片不存在需要下载：" + url);

        // The local file is missing here, so File.lastModified returns 0 and the key is the path
        // followed by 0.
        String cacheKey = path + new File(path).lastModified();

        // downloadOnly hands back Glide's cached source file rather than a decoded image, and DATA
        // keeps that raw download on disk.
        Glide.with(iv.getContext())
            .downloadOnly()
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .signature(new ObjectKey(cacheKey))
            .into(new CustomTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    // 检查View是否与当前路径一致，防止加载回收后的错乱
                    if (!path.equals(iv.getTag(R.id.tag_image_path))) {
                        return;
                    }

                    // 1. 先处理下载的文件
                    uploadImage(resource);
                    
                    // 2. 用文件路径和最后修改时间作为缓存Key
                    String resPath = resource.getAbsolutePath();
                    // The key is built from Glide's cached file, not the local path, because the
                    // local copy is only made afterwards.
                    String finalCacheKey = resPath + resource.lastModified();
                    boolean isGif = checkGifPath(resPath);
                    
                    // 3. 展示图片
                    displayImage(iv, resPath, finalCacheKey, isGif);
                    
                    // 4. 将下载的图片保存到本地路径
                    ImageFileManager.copyImageAsync(resource, new File(path));
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // A failure is only logged, and the view keeps its loading placeholder.
                    QLog.errorWithTag("demoapp", "预览页图片下载失败：" + url);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
    }

    /**
     * 显示图片
     */
    public final void displayImage(PhotoView iv, String imagePath, String cacheKey, boolean isGif) {
        if (isContextInvalid(iv.getContext())) {
            return;
        }

        // The listener may delete a local file that fails to decode.
        RequestBuilder<Drawable> requestBuilder =
            Glide.with(iv.getContext())
                .load(imagePath)
                .signature(new ObjectKey(cacheKey))
                .placeholder(R.drawable.bg_img_loading)
                .listener(createLoadListener(imagePath));

        // GIFs keep DATA caching so the raw file stays available for animation. Other images cache
        // the decoded RESOURCE and use dontAnimate, which skips the fade from the placeholder.
        if (isGif) {
            // GIF处理
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.DATA).into(iv);
        } else {
            // 普通图片处理
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .dontAnimate()
                .into(iv);
        }
    }

    /**
     * Follows the ContextWrapper chain down to an Activity and reports whether it is finishing or
     * destroyed. A chain with no Activity, such as the application context, returns false, so
     * Glide calls go ahead.
     */
    public static boolean isContextInvalid(Context ctx) {
        while (ctx instanceof ContextWrapper) {
            // Activity is itself a ContextWrapper, so this check must come before unwrapping.
            if (ctx instanceof Activity) {
                Activity a = (Activity) ctx;
                return a.isFinishing() || a.isDestroyed();
            }
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        return false;
    }
    /**
     * Builds a Glide listener that acts only on load failures for currentPath.
     */
    public static RequestListener<android.graphics.drawable.Drawable> createLoadListener(final String currentPath) {
        return new RequestListener<android.graphics.drawable.Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<android.graphics.drawable.Drawable> target, boolean isFirstResource) {
                java.io.File file = currentPath == null ? null : new java.io.File(currentPath);
                // The file is deleted only when its path contains /files/, it still exists, and
                // ImageFileManager.isImageFile rejects it. Deleting it makes the next bind treat
                // it as missing and download it again; any other failure keeps the file.
                if (file != null && currentPath.contains("/files/") && file.exists() && !ImageFileManager.isImageFile(file)) {
                    boolean deleted = FileUtils.deleteFile(file);
                    QLog.errorWithTag("demoapp", "预览页图片已损坏，删除待重下(" + deleted + ")：" + currentPath);
                } else {
                    QLog.errorWithTag("demoapp", "预览页图片解码失败(文件保留)：" + currentPath);
                }
                // Returning false in both callbacks lets Glide continue its own handling, such as
                // showing the image or the error drawable.
                return false;
            }

            @Override
            public boolean onResourceReady(android.graphics.drawable.Drawable resource, Object model, Target<android.graphics.drawable.Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        };
    }

    /**
     * 检查文件是否为GIF格式
     * 通过读取文件头而非文件名|扩展名判断
     */
    public static boolean isGifFile(String path) {
        // Null or empty paths count as not GIF.
        if (path == null || path.isEmpty()) return false;
        
        InputStream gis = null;
        try {
            gis = new FileInputStream(path);
            byte[] header = new byte[3];
            // Compares the first three bytes with the GIF signature "GIF". A file shorter than
            // three bytes, or one that cannot be opened or read, gives false.
            if (gis.read(header) == 3) {
                return header[0] == 'G' && header[1] == 'I' && header[2] == 'F';
            }
        } catch (Throwable th) {
            // 忽略异常
        } finally {
            // Closing in finally releases the stream on every return path.
            if (gis != null) {
                try {
                    gis.close();
                } catch (Throwable th) {
                }
            }
        }
        return false;
    }

    /**
     * Same result as isGifFile; used for the downloaded file's path.
     */
    public static boolean checkGifPath(String path) {
        return isGifFile(path);
    }

    /**
     * 已登录时用当前用户的 openId 处理图片文件
     */
    public final void uploadImage(File imageFile) {
        // With no user logged in, the file is left untouched; otherwise it is passed with the
        // user's openId to NoteFileCrypto.decrypt.
        if (UserInfoManager.getInstance().isLogin()) {
            String openId = UserInfoManager.getInstance().getOpenId();
            NoteFileCrypto.decrypt(imageFile, openId);
        }
    }

    public void setScaleListener(OnScaleListener listener) {
        this.listener = listener;
    }

    public interface OnScaleListener {
        void onScale(float v);
    }

    @Override
    protected int getLayoutResId(int type) {
        return R.layout.item_gally;
    }
}
