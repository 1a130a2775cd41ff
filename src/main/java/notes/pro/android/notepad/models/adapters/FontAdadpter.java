/*
 * Shows a grid of font choices drawn from the shared list held by DetailFragment, marks the
 * selected one, and handles taps by selecting a font already on disk, showing a premium prompt, or
 * downloading the font file into the app's internal directory. The pending font kept in
 * ColorConstants.ColorMatcher works as one global download slot: a tap sets it, binding reads it
 * to show a progress ring on the matching item, and the download callbacks clear it. The progress
 * field is shared by every item but is drawn only on the pending one. Results reach the host
 * through FontSelectedListener: bundled fonts by position, downloaded fonts by bean.
 */
package notes.pro.android.notepad.models.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.constant.ColorConstants;
import notes.pro.android.notepad.downloader.downloader.DownloadListener;
import notes.pro.android.notepad.downloader.downloader.DownloadTask;
import notes.pro.android.notepad.downloader.downloader.DownloaderConfig;
import notes.pro.android.notepad.models.FontBean;
import notes.pro.android.notepad.ui.fragments.DetailFragment;
import notes.pro.android.notepad.utils.FileUtils;
import notes.pro.android.notepad.utils.ImageLoader;
import notes.pro.android.notepad.utils.BitmapUtils;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.utils.ThemeUtils;
import notes.pro.android.notepad.utils.NetworkUtils;
import notes.pro.android.notepad.view.RoundProgressBar;
import notes.pro.android.notepad.view.bubble.BubbleHelper;

import qnet.note.app.R;

/**
 * Adapter whose item count, selection and download state are all read fresh on each bind, so every
 * state change ends with notifyDataSetChanged to redraw the whole grid.
 */
public final class FontAdadpter extends RecyclerView.Adapter<FontAdadpter.GridViewHolder> {
   /**
    * Holds the same list reference as the static DetailFragment.fontBeanList, so positions here
    * and in that list always match.
    */
   private List<? extends FontBean> list;
   /**
    * Position of the highlighted item; set to -1 while a download runs so nothing is highlighted,
    * and after success it becomes the pending font's index, which is also -1 if that font is not
    * in the list.
    */
   private int mSelectedIndex;
   private AppCompatActivity mContext;
   private FontSelectedListener fontSelectedListener;
   private boolean isWidgetCustomizeActivity;
   /**
    * Last whole-number download percent, shared across items; reset to 0 on success and on
    * failure, but left as is when a download is stopped.
    */
   private int progress;

   /**
    * The listener may be null; every call site checks it before use, so the adapter works without
    * one.
    */
   public FontAdadpter(@NotNull AppCompatActivity context, int selectedIndex, @Nullable FontSelectedListener fontSelectedListener) {

      this.list = DetailFragment.fontBeanList;
      this.mContext = context;
      this.mSelectedIndex = selectedIndex;
      this.fontSelectedListener = fontSelectedListener;
   }

   /**
    * Starts a one-thread download of the file named by the font name and wires its callbacks back
    * into the adapter's shared state. The caller must set the pending font first, because the
    * success callback derives both the new selection and the font to apply from it, not from the
    * fontBean argument.
    */
   private final void startDownload(final FontBean fontBean, final RoundProgressBar updateView) {

      DownloaderConfig downloaderConfig = new DownloaderConfig().setThreadCount(1);
      StringBuilder urlBuilder = new StringBuilder();
      urlBuilder.append("https://files.example/material/font/files/");
      urlBuilder = urlBuilder.append(fontBean.getFontName());
      DownloaderConfig urlConfig;
      // The URL is the fixed font path plus the font name, passed through ServerHosts.resolve
      // before it is handed to the downloader.
      urlConfig = downloaderConfig.setUrl(com.pridelor.libbase.utils.ServerHosts.resolve(urlBuilder.toString()));
      File internalDir = FileUtils.getAppInternalDir();

      DownloadTask downloadTask = urlConfig.setTargetFile(new File(internalDir.getAbsolutePath()))
         .setDownloadListener((DownloadListener)(new DownloadListener() {

          // Reselects by searching the list for the pending font, so the highlight lands on the
          // downloaded item even if the grid was redrawn meanwhile.
          public void onDownloadSuccess(@Nullable String filePath) {
            FontAdadpter adapter = FontAdadpter.this;
            adapter.mSelectedIndex = CollectionsKt.indexOf(adapter.getList(), ColorConstants.ColorMatcher.getPendingFont());
            // The font is applied before the pending font is cleared below; swapping the order
            // would make getPendingFont return null here and the listener would never be called.
            if (ColorConstants.ColorMatcher.getPendingFont() != null && fontSelectedListener != null) {
               FontSelectedListener listener = fontSelectedListener;
               FontBean pendingFont = ColorConstants.ColorMatcher.getPendingFont();
               Intrinsics.checkNotNull(pendingFont);
               listener.fontFileApply(pendingFont);
            }

            // Clearing the pending font frees the download slot so other items can be tapped, and
            // makes the next bind show the file as present instead of the progress ring.
            ColorConstants.ColorMatcher.setPendingFont((FontBean)null);
            notifyDataSetChanged();
            EventTracker.getInstance().logEvent("edit_tool_font_font_dl_OK");
            progress = 0;
         }

          public void onPauseDownload() {
         }

          // A stop only frees the slot and redraws; no event is logged and progress keeps its last
          // value until the next success or failure resets it.
          public void onStopDownload() {
            ColorConstants.ColorMatcher.setPendingFont((FontBean)null);
            notifyDataSetChanged();
         }

          // Failure frees the slot, logs an event, redraws so the item shows its download logo
          // again, shows a short toast and resets progress for the next attempt.
          public void onDownloadFailed() {
            Log.e("DownloadTest", "onDownloadFailed ");
            EventTracker.getInstance().logEvent("edit_tool_font_font_dl_failed");
            ColorConstants.ColorMatcher.setPendingFont((FontBean)null);
            notifyDataSetChanged();
            Toast.makeText(App.getAppContext(), R.string.hv, Toast.LENGTH_SHORT).show();
            progress = 0;
         }

          public void onDownloadTotalSize(long size) {
         }

          public void updateDownloadProgress(long outTotalSize, float percent, float speed) {
            // The float percent is truncated, not rounded: 42.9 becomes 42. Each update redraws
            // the whole grid so the pending item's ring picks up the new value.
            progress = (int)percent;
            FontAdadpter.this.getList().indexOf(fontBean);
            notifyDataSetChanged();
         }
      })).buildWolf(App.getAppContext());
      // The builder's result is null-checked before starting; the start event below is logged
      // either way.
      if (downloadTask != null) {
         downloadTask.start();
      }

      Bundle bundle = new Bundle();
      Context appContext = App.getAppContext();
      // The logged key joins the theme key and the font name with an underscore, e.g. theme key
      // "k" and font "f.ttf" give "k_f.ttf".
      bundle.putString("key_font", ThemeUtils.getThemeKey(appContext) + "_" + fontBean.getFontName());
      EventTracker.getInstance().logEvent("edit_tool_font_font_dl_start", bundle);
   }

   @NotNull
   public GridViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {

      // attachToRoot is false because RecyclerView attaches the item view itself; the parent is
      // passed only so the layout's params are resolved against it.
      View view = LayoutInflater.from((Context)mContext).inflate(R.layout.eh, parent, false);
      return new GridViewHolder(view);
   }

   public void onBindViewHolder(@NotNull GridViewHolder holder, int position) {

      // Item width is chosen three ways: tablets get a fixed 106 dp, widget mode gets a 96 by 48
      // dp tile with a leading margin, and other phones split the screen width into three columns.
      if (ScreenUtils.isTablet(this.mContext)) {
         ViewGroup.LayoutParams tabletParams = holder.getRootLayout().getLayoutParams();
         tabletParams.width = ScreenUtils.dpToPx(106);
      } else {
         int itemWidth;
         FrameLayout.LayoutParams fillParams;
         if (this.isWidgetCustomizeActivity) {
            // Sizes here are converted from dp with the system display density, e.g. density 2.625
            // gives 96 * 2.625 = 252 px wide and 48 * 2.625 = 126 px tall.
            Resources system = Resources.getSystem();
            float widthPx = system.getDisplayMetrics().density * (float)96;
            itemWidth = MathKt.roundToInt(widthPx);
            Resources systemResources = Resources.getSystem();
            float heightPx = systemResources.getDisplayMetrics().density * (float)48;
            int itemHeight = MathKt.roundToInt(heightPx);
            FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(itemWidth, itemHeight);
            Locale defaultLocale = Locale.getDefault();
            boolean isFarsi = Intrinsics.areEqual("fa", defaultLocale.getLanguage());
            // Right-to-left languages put the spacing on the right side
            if (position == 0) {
               boolean isRtl = false;
               // The labeled block breaks out before isRtl is set unless the default language is
               // "fa", "ar" or "ur", so only those three count as right-to-left here.
               rtlCheck: {
                  if (!isFarsi) {
                     Locale locale = Locale.getDefault();
                     Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
                     if (!Intrinsics.areEqual("ar", locale.getLanguage())) {
                        locale = Locale.getDefault();
                        Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
                        if (!Intrinsics.areEqual("ur", locale.getLanguage())) {
                           break rtlCheck;
                        }
                     }
                  }

                  isRtl = true;
               }

               if (!isRtl) {
                  Resources marginResources = Resources.getSystem();
                  float density = marginResources.getDisplayMetrics().density;
                  rootParams.setMargins(MathKt.roundToInt(density * (float)16), 0, 0, 0);
               } else {
                  Resources marginResources = Resources.getSystem();
                  float density = marginResources.getDisplayMetrics().density;
                  rootParams.setMargins(0, 0, MathKt.roundToInt(density * (float)16), 0);
               }
            } else {
               boolean isRtl = false;
               rtlCheck: {
                  if (!isFarsi) {
                     Locale locale = Locale.getDefault();
                     Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
                     if (!Intrinsics.areEqual("ar", locale.getLanguage())) {
                        locale = Locale.getDefault();
                        Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
                        if (!Intrinsics.areEqual("ur", locale.getLanguage())) {
                           break rtlCheck;
                        }
                     }
                  }

                  isRtl = true;
               }

               if (!isRtl) {
                  Resources marginResources = Resources.getSystem();
                  float density = marginResources.getDisplayMetrics().density;
                  rootParams.setMargins(MathKt.roundToInt(density * (float)8), 0, 0, 0);
               } else {
                  Resources marginResources = Resources.getSystem();
                  float density = marginResources.getDisplayMetrics().density;
                  rootParams.setMargins(0, 0, MathKt.roundToInt(density * (float)8), 0);
               }
            }

            // The root gets freshly built params rather than edited ones; the card and the
            // selection cover then fill it (-1 is MATCH_PARENT) with zero margins.
            holder.getRootLayout().setLayoutParams((ViewGroup.LayoutParams)rootParams);
            fillParams = new FrameLayout.LayoutParams(-1, -1);
            fillParams.setMargins(0, 0, 0, 0);
            holder.getCardView().setLayoutParams((ViewGroup.LayoutParams)fillParams);
            holder.getImg().setLayoutParams((ViewGroup.LayoutParams)fillParams);
         } else {
            ViewGroup.LayoutParams rootLayoutParams = holder.getRootLayout().getLayoutParams();
            // The 18 dp is taken off the screen width before dividing by three; if dpToPx(18)
            // returns 54 on a 1080 px screen, each item is (1080 - 54) / 3 = 342 px.
            itemWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(18)) / 3;
            rootLayoutParams.width = itemWidth;
         }
      }

      final FontBean fontBean = (FontBean)this.list.get(position);
      // Normal mode marks the selection with the img cover, widget mode with the two selection
      // views; the GONE branches matter because holders are reused and would otherwise keep an old
      // mark.
      if (position == this.mSelectedIndex) {
         if (!this.isWidgetCustomizeActivity) {
            holder.getImg().setVisibility(View.VISIBLE);
         } else {

            holder.getSelectedView().setVisibility(View.VISIBLE);
            holder.getSelectedBgView().setVisibility(View.VISIBLE);
         }
      } else if (!this.isWidgetCustomizeActivity) {

         holder.getImg().setVisibility(View.GONE);
      } else {

         holder.getSelectedView().setVisibility(View.GONE);
         holder.getSelectedBgView().setVisibility(View.GONE);
      }

      // The "new" badge is shown only for fonts whose name is in ColorConstants.newFontNames.
      if (ColorConstants.newFontNames.contains(fontBean.getFontName())) {

         holder.getFontNew().setVisibility(View.VISIBLE);
      } else {

         holder.getFontNew().setVisibility(View.GONE);
      }

      // The premium badge is shown only when the font is premium and the user is not.
      if (fontBean.isVip() && !App.isVip()) {

         holder.getVip().setVisibility(View.VISIBLE);
      } else {
         holder.getVip().setVisibility(View.GONE);
      }

      Bitmap preview;
      // Remote fonts derive their download indicator from whether internalDir/fontName exists and
      // from the pending font.
      if (!fontBean.isLocal()) {
         File internalDir = FileUtils.getAppInternalDir();
         Intrinsics.checkNotNullExpressionValue(internalDir, "FileUtils.getAppInternalDir()");
         String dirPath = internalDir.getAbsolutePath();
         // Entered when the file is missing or any download is running. Pending font is this one:
         // the ring shows the shared progress. Pending font is another: the logo shows only if
         // this file is missing. Nothing pending: the file is missing, so the logo shows. Skipped
         // case: file present and nothing pending, so both are hidden.
         if (!(new File(dirPath + "/" + fontBean.getFontName())).exists() || ColorConstants.ColorMatcher.getPendingFont() != null) {
            if (ColorConstants.ColorMatcher.getPendingFont() != null) {
               String fontName = fontBean.getFontName();
               FontBean pendingFont = ColorConstants.ColorMatcher.getPendingFont();
               Intrinsics.checkNotNull(pendingFont);
               if (Intrinsics.areEqual(fontName, pendingFont.getFontName())) {

                  holder.getDownloadLogo().setVisibility(View.GONE);
                  holder.getUpdateView().setVisibility(View.VISIBLE);
                  holder.getUpdateView().setProgress(progress);
               } else {
                  internalDir = FileUtils.getAppInternalDir();
                  Intrinsics.checkNotNullExpressionValue(internalDir, "FileUtils.getAppInternalDir()");
                  dirPath = internalDir.getAbsolutePath();
                  if ((new File(dirPath + "/" + fontBean.getFontName())).exists()) {

                     holder.getDownloadLogo().setVisibility(View.GONE);
                  } else {
                     holder.getDownloadLogo().setVisibility(View.VISIBLE);
                  }

                  holder.getUpdateView().setVisibility(View.GONE);
               }
            } else {
               holder.getDownloadLogo().setVisibility(View.VISIBLE);
               holder.getUpdateView().setVisibility(View.GONE);
            }
         } else {
            holder.getDownloadLogo().setVisibility(View.GONE);
            holder.getUpdateView().setVisibility(View.GONE);
         }

         boolean useDarkAvatar;
         File avatarFile;
         String avatarName;
         // Preview choice: theme state 1 uses the dark preview, state 2 uses it only when
         // ThemeUtils.getUiMode returns 33, and any other state uses the light one.
         if (App.userConfig.getThemeState() != 1) {
            useDarkAvatar = false;
            if (App.userConfig.getThemeState() == 2) {
               App app = App.getAppContext();
               Intrinsics.checkNotNullExpressionValue(app, "App.getAppContext()");
               if (ThemeUtils.getUiMode((Context)app) == 33) {
                  useDarkAvatar = true;
               }

               if (useDarkAvatar) {
                  avatarName = fontBean.getFontAvataDark();
               } else {
                  avatarName = fontBean.getFontAvata();
               }
            } else {
               avatarName = fontBean.getFontAvata();
            }
         } else {
            avatarName = fontBean.getFontAvataDark();
         }

         // Remote previews are files in the internal directory named by the bean and are loaded
         // through ImageLoader.
         File avatarDir = FileUtils.getAppInternalDir();
         Intrinsics.checkNotNullExpressionValue(avatarDir, "FileUtils.getAppInternalDir()");
         dirPath = avatarDir.getAbsolutePath();
         avatarFile = new File(dirPath + "/" + avatarName);
         preview = ImageLoader.getInstance().loadBitmap(App.getAppContext(), avatarFile);
      } else {
         // Bundled fonts have nothing to download, so both download indicators are hidden.
         holder.getUpdateView().setVisibility(View.GONE);
         holder.getDownloadLogo().setVisibility(View.GONE);
         boolean useDarkAvatar;
         String avatarName;
         if (App.userConfig.getThemeState() != 1) {
            useDarkAvatar = false;
            if (App.userConfig.getThemeState() == 2) {
               App app = App.getAppContext();
               Intrinsics.checkNotNullExpressionValue(app, "App.getAppContext()");
               if (ThemeUtils.getUiMode((Context)app) == 33) {
                  useDarkAvatar = true;
               }

               if (useDarkAvatar) {
                  avatarName = fontBean.getFontAvataDark();
               } else {
                  avatarName = fontBean.getFontAvata();
               }
            } else {
               avatarName = fontBean.getFontAvata();
            }
         } else {
            avatarName = fontBean.getFontAvataDark();
         }

         // For bundled fonts the preview name is passed straight to BitmapUtils.decodeFile as its
         // path.
         preview = BitmapUtils.decodeFile(avatarName);
      }

      // The preview image is replaced only when a bitmap was obtained.
      if (preview != null) {
         holder.getFontPreview().setImageBitmap(preview);
      }

      final FontAdadpter fontAdapter = this;
      // A new listener is set on every bind, capturing this bind's position and bean, so a click
      // always acts on the data shown in that holder.
      holder.itemView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         public final void onClick(View it) {
            // Remote font taps go through, in order: the premium gate, an immediate
            // select-and-apply when the file is already on disk, a network check, and a
            // one-download-at-a-time check; only after all of these does a download start.
            if (!fontBean.isLocal()) {
               if (fontBean.isVip()) {
                  if (!App.isVip() && !App.isVip()) {
                     // The prompt key joins "font", the font name and the theme key with '#', e.g.
                     // font "f.ttf" and theme key "k" give "font#f.ttf#k".
                     BubbleHelper.show(fontAdapter.mContext, App.userConfig, "font#" + fontBean.getFontName() + "#" + ThemeUtils.getThemeKey(App.getAppContext()));
                     return;
                  }

                  File internalDir = FileUtils.getAppInternalDir();
                  Intrinsics.checkNotNullExpressionValue(internalDir, "FileUtils.getAppInternalDir()");
                  String dirPath = internalDir.getAbsolutePath();
                  // A premium user whose font file already exists gets it selected and applied by
                  // bean without any download.
                  if ((new File(dirPath + "/" + fontBean.getFontName())).exists()) {
                     fontAdapter.mSelectedIndex = position;
                     fontAdapter.notifyDataSetChanged();
                     if (fontAdapter.fontSelectedListener != null) {
                        FontSelectedListener listener = fontAdapter.fontSelectedListener;
                        FontBean selectedFont = fontBean;
                        listener.fontFileApply(selectedFont);
                     }

                     return;
                  }

                  App app = App.getAppContext();
                  Intrinsics.checkNotNullExpressionValue(app, "App.getAppContext()");
                  if (!NetworkUtils.isNetworkAvailable((Context)app)) {
                     Toast.makeText(App.getAppContext(), notepad.beiwang.jishi.R.string.qh, Toast.LENGTH_SHORT).show();
                     return;
                  }

                  // Only one download may run at a time; a second tap while a font is pending
                  // shows a toast and leaves the running download alone.
                  if (ColorConstants.ColorMatcher.getPendingFont() != null) {
                     Toast.makeText(App.getAppContext(), R.string.hw, Toast.LENGTH_SHORT).show();
                     return;
                  }
               } else {
                  File internalDir = FileUtils.getAppInternalDir();
                  Intrinsics.checkNotNullExpressionValue(internalDir, "FileUtils.getAppInternalDir()");
                  String dirPath = internalDir.getAbsolutePath();
                  if ((new File(dirPath + "/" + fontBean.getFontName())).exists()) {
                     fontAdapter.mSelectedIndex = position;
                     fontAdapter.notifyDataSetChanged();
                     if (fontAdapter.fontSelectedListener != null) {
                        FontSelectedListener listener = fontAdapter.fontSelectedListener;
                        FontBean selectedFont = fontBean;
                        listener.fontFileApply(selectedFont);
                     }

                     return;
                  }

                  App app = App.getAppContext();
                  Intrinsics.checkNotNullExpressionValue(app, "App.getAppContext()");
                  if (!NetworkUtils.isNetworkAvailable((Context)app)) {
                     Toast.makeText(App.getAppContext(), notepad.beiwang.jishi.R.string.qh, Toast.LENGTH_SHORT).show();
                     return;
                  }

                  if (ColorConstants.ColorMatcher.getPendingFont() != null) {
                     Toast.makeText(App.getAppContext(), R.string.hw, Toast.LENGTH_SHORT).show();
                     return;
                  }
               }

               // The pending font is set before the redraw so the tapped item already shows its
               // ring, and the selection is cleared to -1 until the success callback reselects.
               ColorConstants.ColorMatcher.setPendingFont(fontBean);
               fontAdapter.mSelectedIndex = -1;
               fontAdapter.notifyDataSetChanged();
               fontAdapter.startDownload(fontBean, holder.getUpdateView());
            } else {
               // Bundled fonts are reported by position through fontSelected, not by bean through
               // fontFileApply.
               if (!fontBean.isVip()) {
                  fontAdapter.mSelectedIndex = position;
                  fontAdapter.notifyDataSetChanged();
                  if (fontAdapter.fontSelectedListener != null) {
                     FontSelectedListener listener = fontAdapter.fontSelectedListener;
                     listener.fontSelected(position);
                  }

                  return;
               }

               // A bundled premium font is selected only for premium users; everyone else falls
               // through to the prompt below.
               if (App.isVip() || App.isVip()) {

                  fontAdapter.mSelectedIndex = position;
                  fontAdapter.notifyDataSetChanged();
                  if (fontAdapter.fontSelectedListener != null) {
                     FontSelectedListener listener = fontAdapter.fontSelectedListener;
                     listener.fontSelected(position);
                  }

                  return;
               }

               BubbleHelper.show(fontAdapter.mContext, App.userConfig, "font#" + fontBean.getFontName() + "#" + ThemeUtils.getThemeKey(App.getAppContext()));
            }

         }
      }));
   }

   public int getItemCount() {
      // The count tracks the shared list's current size, so a change to that list needs a notify
      // before the grid reflects it.
      return this.list.size();
   }

   @NotNull
   public final List<FontBean> getList() {
      // Unchecked cast from the wildcard type; callers get the same list instance the adapter
      // reads.
      return (List<FontBean>) this.list;
   }

   /**
    * Caches each item's child views once per holder so binding does no view lookups.
    */
   public static final class GridViewHolder extends RecyclerView.ViewHolder {
      private FrameLayout rootLayout;
      private FrameLayout cardView;
      private ImageView fontPreview;
      private ImageView img;
      private ImageView vip;
      private ImageView fontNew;
      private RoundProgressBar updateView;
      private ImageView downloadLogo;
      private View selectedBgView;
      private View selectedView;

      @NotNull
      public final FrameLayout getRootLayout() {
         return this.rootLayout;
      }

      @NotNull
      public final FrameLayout getCardView() {
         return this.cardView;
      }

      @NotNull
      public final ImageView getFontPreview() {
         return this.fontPreview;
      }

      @NotNull
      public final ImageView getImg() {
         return this.img;
      }

      @NotNull
      public final ImageView getVip() {
         return this.vip;
      }

      @NotNull
      public final ImageView getFontNew() {
         return this.fontNew;
      }

      @NotNull
      public final RoundProgressBar getUpdateView() {
         return this.updateView;
      }

      @NotNull
      public final ImageView getDownloadLogo() {
         return this.downloadLogo;
      }

      @NotNull
      public final View getSelectedBgView() {
         return this.selectedBgView;
      }

      @NotNull
      public final View getSelectedView() {
         return this.selectedView;
      }

      /**
       * Each lookup is null-checked right away, so a layout lacking one of these views fails when
       * the holder is created rather than later during binding.
       */
      public GridViewHolder(@NotNull View itemView) {

         super(itemView);
         View view = itemView.findViewById(R.id.rg);
         Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.font_root)");
         this.rootLayout = (FrameLayout)view;
         view = itemView.findViewById(R.id.h5);
         Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.card_view)");
         this.cardView = (FrameLayout)view;
         view = itemView.findViewById(R.id.re);
         Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.font_name_image)");
         this.fontPreview = (ImageView)view;
         view = itemView.findViewById(notepad.beiwang.jishi.R.id.adk);
         Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.selected_cover)");
         this.img = (ImageView)view;
         view = itemView.findViewById(notepad.beiwang.jishi.R.id.y8);
         Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.item_vip)");
         this.vip = (ImageView)view;
         view = itemView.findViewById(notepad.beiwang.jishi.R.id.xg);
         Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.item_new)");
         this.fontNew = (ImageView)view;
         view = itemView.findViewById(R.id.anf);
         Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.update_view)");
         this.updateView = (RoundProgressBar)view;
         view = itemView.findViewById(R.id.x8);
         Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.item_download)");
         this.downloadLogo = (ImageView)view;
         view = itemView.findViewById(R.id.adh);
         Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.selected_bg_view)");
         this.selectedBgView = view;
         view = itemView.findViewById(R.id.adl);
         Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.selected_view)");
         this.selectedView = view;
      }
   }

   /**
    * Receives the chosen font: fontSelected carries the position of a bundled font, fontFileApply
    * carries the bean of a font whose file is on disk.
    */
   public interface FontSelectedListener {
      void fontSelected(int position);

      void fontFileApply(@NotNull FontBean fontBean);
   }
}
