/*
 * Shows a grid or row of fonts, each with a preview image from the app assets and badges for new,
 * locked premium and not-yet-downloaded fonts. A row is drawn as selected when its bean's fontId
 * equals selectTextFontId. Tapping a row opens the purchase screen for a locked premium font, or
 * selects a local or downloaded font through fontSelected. For any other font it starts a download
 * through FontResManager, whose callbacks drive that row's progress ring and select the font on
 * success. fontSelected and setData rebind every row, but setSelectFontId only stores the id.
 */
package notes.easy.android.mynotes.models.adapter

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.onegravity.rteditor.fonts.FontManager
import com.galtetix.notelist.R
import com.galtetix.notelist.data.bean.FontBean
import com.galtetix.notelist.ui.page.helper.SettingsHelper
import com.pridelor.libbase.utils.ToastUtils2
import app.log2.AppContextHolder
import java.io.IOException
import app.notes.ProductConfig
import notes.easy.android.mynotes.models.views.RoundProgressBar
import qcom.zhouyou.http.exception.ApiException
import app.util3.VipHelper
import app.util3.FontResManager

open class FontAdapter : RecyclerView.Adapter<FontAdapter.GridViewHolder> {
    private var mContext: Context
    /**
     * Font id matched against each bean's fontId in onBindViewHolder; both constructors overwrite
     * the initial 0.
     */
    private var selectTextFontId = 0
    /**
     * The list starts as FontManager.FONTS until setData replaces it.
     */
    var list: List<FontBean?> = FontManager.FONTS//fonts
    private var fontSelectedListener: FontSelectedListener? = null
    /**
     * Chooses between the font_item and font_item_horizontal layouts; only the four-argument
     * constructor can set it true.
     */
    private var isHorizontal: Boolean = false
    private var progress = 0

    // 适配器的构造函数
    constructor(context: Context, textFontId: Int, fontSelectedListener: FontSelectedListener?) {
        mContext = context
        selectTextFontId = textFontId //selectTextFontId
        this.fontSelectedListener = fontSelectedListener
    }

    constructor(
        context: Context,
        textFontId: Int,
        fontSelectedListener: FontSelectedListener?,
        isHorizontal: Boolean
    ) {
        mContext = context
        selectTextFontId = textFontId //selectTextFontId
        this.fontSelectedListener = fontSelectedListener
        this.isHorizontal = isHorizontal
    }

    /**
     * Stores the new id before notifyDataSetChanged so the rebind moves the selected state to the
     * tapped row, then reports the bean and its fontId to the listener if one is set.
     */
    private fun fontSelected(selectTextFontId: Int, fontBean: FontBean) {
        this.selectTextFontId = selectTextFontId
        notifyDataSetChanged()
        if (fontSelectedListener != null) {
            fontSelectedListener!!.fontSelected(fontBean, fontBean.fontId)
        }
    }



    /**
     * Opens fileName under the fontimage asset folder and closes the stream via use; a missing
     * asset raises IOException and yields null, and data that cannot be decoded also leaves the
     * result null.
     */
    fun getBitmapFromAssets(context: Context, fileName: String): Bitmap? {
        val assetManager: AssetManager = context.assets
        var bitmap: Bitmap? = null
        try {
            assetManager.open("fontimage/" + fileName).use { inputStream ->
                bitmap = BitmapFactory.decodeStream(inputStream)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        return bitmap
    }

    interface FontSelectedListener {
        fun fontSelected(bean: FontBean, fontId: Int)
        fun fontFileApply(bean: FontBean)
    }

    fun getDisplayMetrics(activity: Context): DisplayMetrics {
        val resources = activity.resources
        return resources.displayMetrics
    }

    /**
     * Width in pixels of the display that the context's resources describe.
     */
    fun getScreenWidth(activity: Context): Int {
        val displayMetrics = getDisplayMetrics(activity)
        return displayMetrics.widthPixels
    }

    /**
     * Replaces the list reference and rebinds all rows; the given list is not copied.
     */
    fun setData(list: List<FontBean?>) {
        this.list = list
        notifyDataSetChanged()
    }

    // 将布局找、绑到ViewHolder中
    override fun onBindViewHolder(holder: GridViewHolder, position: Int) {
        // Reads by bindingAdapterPosition and requires a non-null entry, as bean!! throws on null.
        val bean = list[holder.bindingAdapterPosition]
        holder.fontNameImage.isSelected = bean!!.fontId == selectTextFontId
        holder.getRoot().isSelected = bean.fontId == selectTextFontId
        if (ProductConfig.FONT_NAMES.contains(bean.fontName)) {
            holder.fontNew.visibility = View.VISIBLE
        } else {
            holder.fontNew.visibility = View.GONE
        }
        // The lock badge needs all three: a premium font, VipHelper.canUseVip() true and the user
        // not premium; the click handler repeats this same test.
        if (bean.isVip && VipHelper.canUseVip() && !VipHelper.getVip()) {
            holder.vip.visibility = View.VISIBLE
        } else {
            holder.vip.visibility = View.GONE
        }
        // Holders are recycled, so the progress ring is hidden on every bind; only the click
        // handler shows it again when a download starts.
        holder.updateView.visibility = View.GONE
        if (bean.isLocal || bean.isDownload) {
            holder.downloadLogo.visibility = View.GONE
        } else {
            holder.downloadLogo.visibility = View.VISIBLE
        }
        // The "xitong" entry shows its name as text instead of a preview image; the others show their
        // name over their preview.
        holder.font_name.visibility = View.VISIBLE
        holder.font_name.text = bean.getShowFontName()
        if ("xitong" == bean.fontName) {
            holder.fontNameImage.visibility = View.GONE

        } else {
            holder.fontNameImage.visibility = View.VISIBLE
            var assetFileName = bean.fontAvata
            // In dark mode the dark preview file replaces the normal one.
            if (SettingsHelper.ThemeSettings.isDarkModeActive()){
                assetFileName = bean.fontAvataDark
            }
            // A null bitmap skips setImageBitmap, so the view keeps whatever image it already had.
            val bitmap: Bitmap? = getBitmapFromAssets(AppContextHolder.getAppContext(), assetFileName)
            if (bitmap != null) {
                holder.fontNameImage.setImageBitmap(bitmap)
            }
        }
        holder.getRoot().setOnClickListener {
            if (bean.isVip && VipHelper.canUseVip() && !VipHelper.getVip()) {
                VipHelper.openPurchase(mContext)
                return@setOnClickListener
            }
            if (bean.isLocal || bean.isDownload) {
                fontSelected(bean.fontId, bean)
            } else {
                // A visible progress ring means this row's download is already running; a repeat
                // tap only shows a toast and returns, so no second download starts.
                if (holder.updateView.visibility == View.VISIBLE) {
                    if (mContext != null) {
                        ToastUtils2.postLongText(
                            mContext,
                            mContext!!.getString(R.string.tips_font_downloading)
                        )
                    }
                    return@setOnClickListener
                }
                holder.downloadLogo.visibility = View.GONE
                holder.updateView.visibility = View.VISIBLE
                // The callbacks act on the holder captured here; on success fontSelected also
                // rebinds every row.
                FontResManager.getInstance().downloadFont(bean, object : FontResManager.DownloadListener {
                    override fun updateDownloadProgress(bean: FontBean, progress: Int) {
                        if (holder.updateView.visibility == View.VISIBLE) holder.updateView
                            .setProgress(progress)
                    }

                    // Resets the ring to zero and hides it before selecting, leaving the row in
                    // its downloaded state.
                    override fun onDownloadSuccess(bean: FontBean) {
                        holder.downloadLogo.visibility = View.GONE
                        holder.updateView.setProgress(0)
                        holder.updateView.visibility = View.GONE
                        fontSelected(bean.fontId, bean)
                    }

                    override fun onDownloadFailed(bean: FontBean, e: Throwable) {
                        holder.downloadLogo.visibility = View.VISIBLE
                        holder.updateView.setProgress(0)
                        holder.updateView.visibility = View.GONE
                        if (e is ApiException) {
                            // An ApiException with code 100 gets the no-network message; any other
                            // failure gets the download-failed text followed by the exception
                            // message.
                            if (e.code == 100) {
                                ToastUtils2.postLongText(
                                    mContext,
                                    mContext.getString(R.string.exception_no_network)
                                )
                            } else {
                                ToastUtils2.postLongText(
                                    mContext,
                                    mContext.getString(R.string.exception_download_font) + e.message
                                )
                            }
                        } else {
                            ToastUtils2.postLongText(
                                mContext,
                                mContext.getString(R.string.exception_download_font) + e.message
                            )
                        }
                    }
                })
            }
        }
    }


    // 创建ViewHolder布局
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridViewHolder {
        val view: View
        if (!isHorizontal) {
            view = LayoutInflater.from(mContext)
                .inflate(R.layout.font_item, parent, false)
        } else {
            view = LayoutInflater.from(mContext)
                .inflate(R.layout.font_item_horizontal, parent, false)
        }
        return GridViewHolder(view)
    }

    // 返回数据数量
    override fun getItemCount(): Int {
        return list.size
    }

    // 单个子项ViewHolder
    class GridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var fontNameImage: ImageView
        var font_name: TextView
        var vip : ImageView
        var fontNew : ImageView
        var updateView : RoundProgressBar
        var rootView: ViewGroup
        var downloadLogo: ImageView

        init {
            vip = itemView.findViewById(R.id.item_vip)
            fontNew = itemView.findViewById(R.id.item_new)
            updateView = itemView.findViewById(R.id.update_view)
            downloadLogo = itemView.findViewById(R.id.item_download)
            font_name = itemView.findViewById<View>(R.id.font_name) as TextView
            rootView = itemView.findViewById<View>(R.id.rootView) as ViewGroup
            fontNameImage = itemView.findViewById<View>(R.id.font_name_image) as ImageView
        }

        /**
         * Returns the view found by R.id.rootView, which carries the selected state and the click
         * listener, not itemView itself.
         */
        fun getRoot(): View {
            return rootView
        }
    }

    // 设置选中的字体ID
    fun setSelectFontId(selectTextFontId: Int) {
        // Stores the id without notifying, so the selection changes on screen only when rows are
        // next bound.
        this.selectTextFontId = selectTextFontId
    }
}
