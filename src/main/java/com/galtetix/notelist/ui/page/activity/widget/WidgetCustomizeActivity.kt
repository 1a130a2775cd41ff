/*
 * Lets the user choose a widget theme, background transparency and font size while a live preview
 * shows the linked note, then saves that choice. onCreate assigns the binding and reads the intent
 * extras, which may fill widgetStyle, widgetId, selectWidgetPosition, fontSize and note. It then
 * builds the preview and theme lists in init, and only after that wires the listeners. A theme
 * click stores a "Styles" bean in widgetStyle but renders a separate preview bean through
 * applyStyle. On save, the seek bar value, font size, position and note id are copied onto
 * widgetStyle; a widgetId above 0 stores it and refreshes the widget, and otherwise a pin request
 * goes to the launcher.
 */
package com.galtetix.notelist.ui.page.activity.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.kunminx.architecture.ui.page.StateHolder
import com.galtetix.notelist.App
import com.galtetix.notelist.R
import com.galtetix.notelist.data.bean.Category
import com.galtetix.notelist.data.bean.NewWidgetStyleBean
import com.galtetix.notelist.data.bean.Note
import com.galtetix.notelist.data.bean.WidgetCheckListBean
import com.galtetix.notelist.databinding.ActivityWidgetCustomizeBinding
import com.galtetix.notelist.domain.request.NoteDataRequest
import com.galtetix.notelist.domain.request.NoteRequest
import com.galtetix.notelist.constants.WidgetStyleConstants
import com.galtetix.notelist.ui.page.activity.BaseNoteActivity
import com.galtetix.notelist.ui.page.adapter.WidgetThemesAdapter1
import com.galtetix.notelist.ui.page.adapter.WidgetThemesAdapter2
import com.galtetix.notelist.ui.page.adapter.WidgetThemesFontSizeAdapter
import com.galtetix.notelist.ui.page.helper.SettingsHelper
import com.galtetix.notelist.util.ScreenUtils
import com.pridelor.libbase.qlog.QLog
import com.pridelor.libbase.utils.ToastUtils2
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.io.File
import java.util.ArrayList
import java.util.Locale
import rx.RxUtils
import app.bitmap.DeviceUtils
import app.bitmap.FileHelper
import app.files.FileUtils
import app.bitmap.BitmapUtil
import notes.easy.android.mynotes.models.Attachment
import com.galtetix.notelist.BR
import com.kunminx.architecture.ui.page.DataBindingConfig
import adapters.CheckListAdapter
import app.repository.LocalDataSource
import app.util3.NoteWidgetUpdater
import app.util3.AppConfigManager

/**
 * 小组件自定义页：新建时请求固定小组件；从已有小组件进入（action=action_widget_style_change）时修改其样式。
 * 透明度/字号/主题模板实时预览，并回显关联笔记。
 */
class WidgetCustomizeActivity : BaseNoteActivity() {

    /**
     * Holds no fields of its own. It is fetched activity-scoped in initViewModel and bound to the
     * layout as the states variable.
     */
    class States : StateHolder()

    /**
     * True exactly when the current theme is not dark, the same condition under which onCreate
     * tints the back button.
     */
    override fun shouldUseDarkStatusIcons(): Boolean {
        return !SettingsHelper.ThemeSettings.isCurrentThemeDark()
    }

    private lateinit var binding: ActivityWidgetCustomizeBinding
    private lateinit var themesAdapter1: WidgetThemesAdapter1
    private lateinit var themesAdapter2: WidgetThemesAdapter2
    private lateinit var fontSizeAdapter: WidgetThemesFontSizeAdapter
    /**
     * Stays null until init finds to-do items in the note. Every use goes through a safe call, so
     * style and font changes made before that simply skip the check list.
     */
    private var checkListAdapter: CheckListAdapter? = null
    private lateinit var states: States
    /**
     * Zero unless set by the widget_id extra or the style bean. A value above 0 picks
     * R.string.edit_save for the button and makes pinWidget store and refresh instead of
     * requesting a new pinned widget.
     */
    private var widgetId = 0
    /**
     * The bean that saveCurrentStyle completes and stores. While it is null the save button does
     * nothing. It is filled from the intent, by a theme click, or by selectDefaultTheme.
     */
    private var widgetStyle: NewWidgetStyleBean? = null
    /**
     * Loaded from EXTRA_NOTE_ID and overwritten by loadNoteObservable, even with null when that
     * lookup finds nothing.
     */
    private var note: Note? = null
    /**
     * Expected to be 1 to 8. It chooses the theme lists in initThemes and the default theme, and,
     * minus one, it indexes the provider class names in updateOrPinWidget. The default -1 matches
     * no branch of the theme switches.
     */
    private var selectWidgetPosition = -1

    /**
     * In sp. It is copied into the saved style truncated to an int.
     */
    private var fontSize = 12f
    private var fontFileName = "moarope.ttf"

    override fun getToolbarTitle(): String {
        return getString(R.string.customize_widget)
    }

    override fun initViewModel() {
        states = getActivityScopeViewModel(States::class.java)
        // The binding config below reads the adapters, and it is asked for during super.onCreate.
        themesAdapter1 = WidgetThemesAdapter1(this)
        themesAdapter2 = WidgetThemesAdapter2(this)
        fontSizeAdapter = WidgetThemesFontSizeAdapter(this)
    }

    /**
     * checkListAdapter is only created in init, after the binding exists. If this config is built
     * before then, the check-list parameter is skipped, which is why init sets recyclerView3's
     * adapter directly.
     */
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_widget_customize, BR.states, states)
            .addBindingParam(BR.themesAdapter, themesAdapter1)
            .addBindingParam(BR.themesAdapter2, themesAdapter2)
            .addBindingParam(BR.fontSizeAdapter, fontSizeAdapter)
            .also { config -> checkListAdapter?.let { config.addBindingParam(BR.checkListAdapter, it) } }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned before readIntentExtras, because that method already sets the text size, style
        // and font selection on bound views.
        binding = getBinding() as ActivityWidgetCustomizeBinding

        readIntentExtras()

        init()
        // Runs after init, so the progress that init writes to the seek bar does not pass through
        // onProgressChanged. When restoring a saved style, init calls applyAlpha itself.
        setListeners()
        if (!SettingsHelper.ThemeSettings.isCurrentThemeDark()) {
            tintBackButton()
        }
    }

    /**
     * 读取 intent 参数；从已有小组件进入时取出其样式，回显字号、样式与关联笔记。
     */
    private fun readIntentExtras() {
        // With no intent, every field keeps its default.
        if (intent == null) return
        selectWidgetPosition = intent.getIntExtra("select_widget_position", -1)
        // A missing EXTRA_NOTE_ID is read as id 0.
        note = NoteDataRequest.getInstance().getNote(intent.getLongExtra("EXTRA_NOTE_ID", 0L))
        widgetId = intent.getIntExtra("widget_id", 0)
        intent.getBooleanExtra("is_point_report", true)
        // Editing an existing widget: the serialized bean overrides the widget_id and position
        // extras, and restores the font size, the highlighted font item, the preview style and the
        // note.
        if (intent.action == "action_widget_style_change") {
            (intent.getSerializableExtra("widget_style_bean") as? NewWidgetStyleBean).also {
                widgetStyle = it
            }?.let {
                widgetId = it.widget_id
                selectWidgetPosition = it.select_widget_position
                // fontSize takes the bean value as is, but the preview size and the highlighted
                // font item change only for a positive size. Sizes are compared as ints, so a bean
                // value of 14 selects an item of 14.0. When no item matches, the adapter selection
                // is left alone; if several matched, the last one would win.
                fontSize = it.font_size.toFloat()
                if (it.font_size > 0) {
                    setFontSize(fontSize)
                    // 根据样式反显字号 item 被选中的位置
                    var k = 0
                    for (size in fontSizeAdapter.getFontSizes()) {
                        if (it.font_size == size.toInt()) {
                            fontSizeAdapter.setSelectedPosition(k)
                        }
                        k++
                    }
                }
                applyStyle(it)
                // The subscriber ignores the emitted note. What this call changes is the note
                // field, assigned inside loadNoteObservable, which init reads for the preview.
                loadNoteObservable(it.note_id)
                    .subscribe()
            }
        }
        // Same steps, but the font size is not restored. This action is not the style change one,
        // so initThemes later sets widgetStyle to null and selectDefaultTheme replaces it and the
        // preview for positions 1 to 8. From this bean, mainly the widget id, the position and the
        // note remain.
        if (intent.action == "action_widget_no_notes_create_new_notes") {
            (intent.getSerializableExtra("widget_style_bean") as? NewWidgetStyleBean).also {
                widgetStyle = it
            }?.let {
                widgetId = it.widget_id
                selectWidgetPosition = it.select_widget_position
                applyStyle(it)
                loadNoteObservable(it.note_id)
                    .subscribe()
            }
        }
    }

    private fun setListeners() {
        // One Rect is allocated here and refilled by every forwarded touch, instead of a new one
        // per event.
        val cornerSeekRect = Rect()
        // Lets touches anywhere in seekBarLayout drag the seek bar. The listener returns whatever
        // the seek bar reports.
        binding.seekBarLayout.setOnTouchListener { v, event ->
            dispatchCornerTouch(cornerSeekRect, v, event)
        }

        binding.widgetSelectBtn.setOnClickListener {
            saveCurrentStyle(this, it)
        }

        // Fires for user drags and programmatic changes alike, because fromUser is not checked.
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                applyAlpha(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
        // Picking in either list clears the other list's highlight, as onAdapter1Click and
        // onAdapter2Click show.
        themesAdapter1.setClickListener(object : WidgetThemesAdapter1.OnThemeClickListener {
            override fun onClick(position: Int) {
                onAdapter1Click(position)
            }
        })
        themesAdapter2.setClickListener(object : WidgetThemesAdapter2.OnThemeItemClickListener {
            override fun onClick(position: Int) {
                onAdapter2Click(position)
            }
        })
        // position is the item to highlight, and fontSize is the size in sp passed on to
        // onFontSizeChanged.
        fontSizeAdapter.setClickListener { position, fontSize ->
            onFontSizeChanged(position, fontSize)
        }

        fixBottomWidth()
    }

    /**
     * 把 seekBarLayout 区域内的触摸事件转发给 seekBar，纵坐标固定在该区域的中线。
     */
    private fun dispatchCornerTouch(cornerSeekRect: Rect, view: View, event: MotionEvent): Boolean {
        // The hit rect is the layout's bounds in its parent's coordinates. With top 100 px and
        // height 60 px, y = 100 + 60 / 2 = 130. The x coordinate is passed on unchanged from the
        // event.
        binding.seekBarLayout.getHitRect(cornerSeekRect)
        val y = (cornerSeekRect.top + cornerSeekRect.height() / 2).toFloat()
        // Copies the time, action and meta state of the original, so the seek bar sees the same
        // down, move and up sequence with only y replaced.
        val forwarded = MotionEvent.obtain(
            event.downTime,
            event.eventTime,
            event.action,
            event.x,
            y,
            event.metaState
        )
        val handled = binding.seekBar.onTouchEvent(forwarded)
        // The copy came from MotionEvent.obtain, so it is recycled after use. The original event
        // is not touched.
        forwarded.recycle()
        return handled
    }

    private fun saveCurrentStyle(activity: WidgetCustomizeActivity, view: View) {
        // Without a selected style, nothing is saved or pinned.
        val style = widgetStyle ?: return
        // Stores the raw progress, the percentage shown in seekBarTv, not the 0 to 255 drawable
        // alpha that applyAlpha derives from it.
        style.alpha = activity.binding.seekBar.progress
        style.select_widget_position = selectWidgetPosition
        // Truncates, so 13.5 sp becomes 13.
        style.font_size = fontSize.toInt()
        note?.let {
            // A note with id 0 leaves the bean's existing note_id in place.
            if (it.id != 0L) {
                style.note_id = it.id
            }
        }
        style.widget_id = widgetId
        Log.i("---", "========widgetId=====11===$widgetId")
        // The provider lookup and the save or pin happen only after every field above has been
        // copied onto the bean.
        updateOrPinWidget()
    }

    /**
     * Keeps four things in step: the adapter highlight, the field used on save, the preview
     * content text size and the check list text size.
     */
    private fun onFontSizeChanged(position: Int, fontSize: Float) {
        fontSizeAdapter.setSelectedPosition(position)
        this.fontSize = fontSize
        setFontSize(fontSize)
        checkListAdapter?.setTextSize(fontSize)
    }

    // 样式保存到本地后刷新小组件
    private fun persistStyle(emitter: ObservableEmitter<Boolean>) {
        LocalDataSource.getInstance().getWidgetStyleDao().insertOrReplace(widgetStyle)
        // Emits a single true after the write and never completes. The value only triggers
        // onStyleSaved.
        emitter.onNext(true)
    }

    /**
     * The Boolean is ignored. The widget is redrawn from widgetStyle, and then the app theme
     * configuration is applied.
     */
    private fun onStyleSaved(it: Boolean?) {
        NoteWidgetUpdater.updateWidget(this, widgetStyle)
        AppConfigManager.getInstance().applyTheme()
    }

    /**
     * Emits the note when one is found. Otherwise it completes without an item, so subscribers see
     * an empty stream.
     */
    private fun loadNoteObservable(noteId: Long): Observable<Note> {
        return RxUtils.create { emitter ->
            note = NoteDataRequest.getInstance().getNoteByIdBlocking2(noteId)
            // The field is assigned before the null check, so a failed lookup also clears a note
            // read from EXTRA_NOTE_ID.
            val internalNote = note ?: run {
                emitter.onComplete()
                return@create
            }
            emitter.onNext(internalNote)
        }
    }

    private fun fixBottomWidth() {
        // Changes the button's existing layout params in place. It is called from setListeners
        // during onCreate, before the first layout.
        binding.widgetSelectBtn.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
    }

    private fun getStyleByIndex(index: Int): NewWidgetStyleBean {
        var styleList: List<NewWidgetStyleBean>? = null
        val countryCode = DeviceUtils.getCountryCode(this)
        if (!TextUtils.isEmpty(countryCode)) {
            if (countryCode == "br") {
                styleList = WidgetStyleConstants.getDefaultThemes2Br()
            } else if (countryCode == "id") {
                styleList = WidgetStyleConstants.getDefaultThemes2Id()
            } else if (countryCode == "us") {
                styleList = WidgetStyleConstants.getDefaultThemes2Us()
            }
        }
        if (styleList == null) {
            styleList = WidgetStyleConstants.getDefaultThemes2()
        }

        return styleList[index]
    }

    /**
     * 设置标题栏的上/左/右外边距，以及日期和正文区的内边距；全部单位是 dp（内部转 px）。
     */
    private fun applyLayoutMargins(
        topMargin: Int, leftMargin: Int, rightMargin: Int,
        paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int,
        contentPaddingLeft: Int, contentPaddingTop: Int, contentPaddingRight: Int, contentPaddingBottom: Int
    ) {
        // The title layout must sit in a RelativeLayout, or this cast throws ClassCastException.
        // Values are in dp and may be negative. For ic_widget_bg_theme_13, applyStyle passes title
        // margins of 20, 22 and 5 dp, date padding of 22, 0, 0 and 15 dp, and content padding of
        // 22, 0, 10 and 8 dp. Unlisted backgrounds, including an empty one, get all zeros, which
        // removes the previous template's spacing.
        val layoutParams = binding.widgetTitleLayout.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = ScreenUtils.dp2px(topMargin)
        layoutParams.leftMargin = ScreenUtils.dp2px(leftMargin)
        layoutParams.rightMargin = ScreenUtils.dp2px(rightMargin)
        binding.widgetNoteDate.setPadding(
            ScreenUtils.dp2px(paddingLeft),
            ScreenUtils.dp2px(paddingTop),
            ScreenUtils.dp2px(paddingRight),
            ScreenUtils.dp2px(paddingBottom)
        )
        binding.widgetNoteContentLayout.setPadding(
            ScreenUtils.dp2px(contentPaddingLeft),
            ScreenUtils.dp2px(contentPaddingTop),
            ScreenUtils.dp2px(contentPaddingRight),
            ScreenUtils.dp2px(contentPaddingBottom)
        )
    }

    /**
     * 把样式 NewWidgetStyleBean 的文字色、标题栏背景、底栏背景、中心背景与底部角装饰应用到预览控件上。
     * fa/ar/ur 语言下不重设日期的布局参数。
     */
    private fun applyStyle(style: NewWidgetStyleBean) {

        // Resets every text and icon to the dark defaults first. A light-text template chosen
        // earlier then leaves nothing behind when a template without colors follows.
        binding.widgetAllTv.setTextColor(ResourcesCompat.getColor(resources, R.color.black, null))
        binding.widgetNoteTitle.setTextColor(ResourcesCompat.getColor(resources, R.color.black, null))
        binding.widgetNoteContent.setTextColor(ResourcesCompat.getColor(resources, R.color.black, null))
        binding.widgetNoteDate.setTextColor(ResourcesCompat.getColor(resources, R.color.black, null))
        binding.widgetNoteLockedTitle.setTextColor(ResourcesCompat.getColor(resources, R.color.black, null))
        binding.widgetNoteLockedDate.setTextColor(ResourcesCompat.getColor(resources, R.color.black, null))
        binding.widgetNoteLockedImg.setImageResource(R.drawable.ic_lock_blue2)
        binding.widgetAddImg.setImageResource(R.drawable.ic_widget_add_black)
        binding.themeImg.setImageResource(R.drawable.ic_widget_theme_black)

        // Any non-empty top color also switches both header icons to their white variants.
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        if (style.font_top_color.isNotEmpty()) {
            binding.widgetAllTv.setTextColor(Color.parseColor(style.font_top_color))
            binding.widgetAddImg.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_widget_add_white,
                    null
                )
            )
            binding.themeImg.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_widget_theme_white,
                    null
                )
            )
        }
        if (style.font_content_color.isNotEmpty()) {
            // Posted rather than called, because applyStyle can run from readIntentExtras before
            // init has built the check-list adapter. The posted call runs after onCreate returns,
            // when that adapter exists if the note has to-do items.
            binding.widgetNoteContent.post {
                applyCheckListLightText()
            }
            // The title always turns white here. Only the content, date and locked texts use the
            // parsed content color.
            binding.widgetNoteTitle.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
            binding.widgetNoteContent.setTextColor(Color.parseColor(style.font_content_color))
            binding.widgetNoteDate.setTextColor(Color.parseColor(style.font_content_color))
            binding.widgetNoteLockedTitle.setTextColor(Color.parseColor(style.font_content_color))
            binding.widgetNoteLockedDate.setTextColor(Color.parseColor(style.font_content_color))
            binding.widgetNoteLockedImg.setImageResource(R.drawable.ic_lock_white2)
        } else {
            // Without a content color, the check list goes back to dark text.
            checkListAdapter?.setLightText(false)
        }

        // 标题栏（widgetTitleLayout）
        if (style.title_bg.isNotEmpty() == true) {
            NoteWidgetUpdater.setBackground(
                binding.widgetTitleLayout,
                this,
                style.title_bg
            )
        } else {
            // Resource id 0 removes the background, so the previous template's title background
            // disappears.
            binding.widgetTitleLayout.setBackgroundResource(0)
        }

        // 按底栏背景模板设置标题栏外边距与日期/正文区内边距
        when (style.bottom_bg) {
            "ic_widget_special_new01" -> applyLayoutMargins(42, 25, 20, 25, 0, 20, 8, 25, 0, 0, 8)
            "ic_widget_special_new02" -> applyLayoutMargins(35, 22, 22, 25, 0, 0, 8, 22, 0, 22, 8)
            "ic_widget_bg_theme_13"   -> applyLayoutMargins(20, 22, 5, 22, 0, 0, 15, 22, 0, 10, 8)
            "ic_widget_bg_theme_16"   -> applyLayoutMargins(8, 5, 25, 5, 0, 0, 24, 5, 0, 22, 8)
            "ic_widget_bg_theme_17"   -> applyLayoutMargins(48, 10, 10, 8, 0, 0, 15, 10, 0, 10, 8)
            "ic_widget_bg_theme_18"   -> applyLayoutMargins(30, 30, 15, 20, 0, 0, 30, 20, 0, 12, 8)
            "ic_widget_bg_theme_19"   -> applyLayoutMargins(10, 25, 15, 25, 0, 0, 20, 25, 0, 12, 8)
            "ic_widget_bg_theme_20"   -> applyLayoutMargins(30, 15, 15, 20, 0, 0, 20, 20, 0, 12, 8)
            "ic_widget_bg_theme_25"   -> applyLayoutMargins(15, 15, 15, 15, 0, 0, 40, 15, 0, 12, 8)
            "ic_widget_bg_theme_26"   -> applyLayoutMargins(30, 10, 10, 10, 0, 0, 20, 10, 0, 12, 8)
            "ic_widget_bg_theme_27"   -> applyLayoutMargins(30, 10, 10, 14, 0, 0, 20, 14, 0, 14, 8)
            "ic_widget_bg_theme_29"   -> applyLayoutMargins(20, 10, 0, 14, 0, 0, 20, 14, 0, 14, 8)
            "ic_widget_bg_theme_30",
            "ic_widget_bg_theme_31",
            "ic_widget_bg_theme_32",
            "ic_widget_bg_theme_33",
            "ic_widget_bg_theme_34",
            "ic_widget_bg_theme_35"   -> applyLayoutMargins(30, 10, 10, 14, 0, 0, 20, 14, 0, 14, 8)
            "ic_widget_bg_theme_36"   -> applyLayoutMargins(40, 10, 10, 20, -10, 0, 10, 20, 0, 14, 8)
            "ic_widget_bg_theme_39"   -> applyLayoutMargins(45, 0, 10, 0, -10, 0, 10, 0, 0, 0, 8)
            else                      -> applyLayoutMargins(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
        }

        // Clears any image left by an earlier spliced template before the new background is set.
        // This template's spliced image, if any, is added later in a posted step.
        if (style.bottom_bg.isNotEmpty() == true) {
            binding.widgetBottomBgView.setImageBitmap(null)
            NoteWidgetUpdater.setBackground(
                binding.widgetBottomBgView,
                this,
                style.bottom_bg
            )
        } else {
            binding.widgetBottomBgView.setImageBitmap(null)
            // Without a bottom background, the area falls back to plain white.
            binding.widgetBottomBgView.setBackgroundResource(R.color.white)
        }

        if (style.bottom_bg_splicing_image.isNotEmpty() == true) {
            // as? gives null for a drawable that is not a BitmapDrawable, and applyBottomImage
            // then returns without changing anything. Scaling is posted, so the view width is read
            // later rather than during this call.
            val bottomDrawable = FileHelper.getDrawableByName(this, style.bottom_bg_splicing_image) as? BitmapDrawable
            binding.widgetBottomBgView.post {
                applyBottomImage(bottomDrawable, this)
            }
        } else {
            binding.widgetBottomBgView.setImageBitmap(null)
        }

        // 中心卡片 widgetCenterCardView
        if (style.center_bg?.isNotEmpty() == true) {
            NoteWidgetUpdater.setBackground(
                binding.widgetCenterCardView,
                this,
                style.center_bg
            )
        } else {
            binding.widgetCenterCardView.setBackgroundResource(0)
        }

        if (style.center_bg_splicing_image.isNotEmpty() == true) {
            // The center splicing image is drawn into widgetBottomBgImg, not onto
            // widgetCenterCardView, whose background was set just above.
            val centerDrawable = FileHelper.getDrawableByName(this, style.center_bg_splicing_image) as? BitmapDrawable
            binding.widgetCenterCardView.post {
                applyCenterImage(centerDrawable, this)
            }
        } else {
            binding.widgetBottomBgImg.setImageBitmap(null)
        }

        if (style.center_bg?.isNotEmpty() == true) {
            NoteWidgetUpdater.setBackground(
                binding.widgetCenterCardView,
                this,
                style.center_bg
            )
        } else {
            binding.widgetCenterCardView.setBackgroundResource(0)
        }

        if (style.center_bg_splicing_image.isNotEmpty() == true) {
            val drawable = FileHelper.getDrawableByName(this, style.center_bg_splicing_image) as? BitmapDrawable
            binding.widgetCenterCardView.post {
                applyCenterImage(drawable, this)
            }
        } else {
            binding.widgetBottomBgImg.setImageBitmap(null)
        }

        // Templates with neither a center background nor a center image use 12 dp side margins and
        // a date offset of 12 dp left and 10 dp bottom. Templates with either use 18 dp, and 18 dp
        // and 13 dp. In both branches the content sits above widget_note_date.
        if (style.center_bg?.isNotEmpty() != true && style.center_bg_splicing_image.isNotEmpty() != true) {
            val contentLp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            contentLp.setMargins(ScreenUtils.dp2px(12), 0, ScreenUtils.dp2px(12), 0)
            contentLp.addRule(RelativeLayout.ABOVE, R.id.widget_note_date)
            binding.widgetNoteContentLayout.layoutParams = contentLp


            // For fa, ar and ur, the date keeps its current layout params. Other languages pin it
            // to the parent bottom with a left margin.
            if ("fa" != Locale.getDefault().language &&
                "ar" != Locale.getDefault().language && "ur" != Locale.getDefault().language
            ) {
                val noteDateLp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                noteDateLp.setMargins(ScreenUtils.dp2px(12), 0, 0, ScreenUtils.dp2px(10))
                noteDateLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                binding.widgetNoteDate.layoutParams = noteDateLp
            }

            // The corner decoration is only touched in this branch. With a center background, it
            // keeps whatever the previous template set.
            if (style.bottom_corner_bg.isNotEmpty() == true) {
                NoteWidgetUpdater.setBackground(
                    binding.widgetRightDownImg,
                    this,
                    style.bottom_corner_bg
                )
            } else {
                binding.widgetRightDownImg.setBackgroundResource(0)
            }

            // Location 1 hides the top nest image. Any other value, including 0, shows it.
            if (style.bottom_corner_bg_location != 1) {
                binding.widgetCenterTopImg.setBackgroundResource(R.drawable.ic_widget_nest_rv_theme_02_top)
            } else {
                binding.widgetCenterTopImg.setBackgroundResource(0)
            }

        } else {

            val contentLp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            contentLp.setMargins(
                ScreenUtils.dp2px(18),
                0,
                ScreenUtils.dp2px(18),
                0
            )
            contentLp.addRule(RelativeLayout.ABOVE, R.id.widget_note_date)
            binding.widgetNoteContentLayout.layoutParams = contentLp

            if ("fa" != Locale.getDefault().language && "ar" != Locale.getDefault().language
                && "ur" != Locale.getDefault().language
            ) {
                val noteDateLp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                noteDateLp.setMargins(ScreenUtils.dp2px(18), 0, 0, ScreenUtils.dp2px(13))
                noteDateLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                binding.widgetNoteDate.layoutParams = noteDateLp
            }
        }
    }

    private fun applyCheckListLightText() {
        checkListAdapter?.setLightText(true)
    }

    private fun applyBottomImage(drawable: BitmapDrawable?, activity: WidgetCustomizeActivity) {
        // A null drawable means there is no image, and nothing is changed.
        val bitmap = drawable?.bitmap ?: return
        val view = activity.binding.widgetBottomBgView
        // Both factors are float divisions of the view width. A 900 px wide view with a 300×150
        // bitmap gives 3 and 6.
        val scaled = BitmapUtil.scaleBitmap(bitmap, view.width.toFloat() / bitmap.width, view.width.toFloat() / bitmap.height)
        // When scaling yields null, the view stays without an image, since applyStyle cleared it
        // before posting this step.
        if (scaled != null) {
            view.setImageBitmap(scaled)
        }
    }

    private fun applyCenterImage(drawable: BitmapDrawable?, activity: WidgetCustomizeActivity) {
        val bitmap = drawable?.bitmap ?: return
        // Uses the same scaling as applyBottomImage, with both factors taken from this view's
        // width, but the result goes to widgetBottomBgImg.
        val view = activity.binding.widgetBottomBgImg
        val scaled = BitmapUtil.scaleBitmap(bitmap, view.width.toFloat() / bitmap.width, view.width.toFloat() / bitmap.height)
        if (scaled != null) {
            view.setImageBitmap(scaled)
        }
    }

    private fun applyAlpha(progress: Int) {
        // Integer math: progress 40 gives 40 * 255 / 100 = 102 for the drawable alpha, and
        // alphaDiv100 is 0.4 for the view alpha.
        val alpha = progress * maxAlpha / 100
        val alphaDiv100 = progress / 100.0F
        val progressText = "$progress%"

        // Backgrounds can be null, because a template may clear them with resource 0, so the
        // drawable alpha is set only when one exists. This fades only the background, while the
        // texts on top stay opaque.
        if (binding.widgetPreviewLayout != null && binding.widgetPreviewLayout.background != null) {
            binding.widgetPreviewLayout.background.setAlpha(alpha)
        }

        if (binding.widgetTitleLayout != null && binding.widgetTitleLayout.background != null) {
            binding.widgetTitleLayout.background.setAlpha(alpha)
        }

        // This is whole-view alpha, so these images, and the card together with its children, fade
        // as a unit.
        binding.widgetBottomBgView?.setAlpha(alphaDiv100)

        binding.widgetCenterCardView?.setAlpha(alphaDiv100)

        binding.widgetRightDownImg?.setAlpha(alphaDiv100)

        // Shows, for example, "40%".
        binding.seekBarTv?.text = progressText
    }

    private fun init() {
        // The entry animation starts 600 ms after init. Its start callback sets the preview
        // layout's alpha to 1.
        binding.widgetPreviewScrollviewLayout.postDelayed({ startEntryAnimation() }, 600)
        binding.widgetNoteContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
        // Both shadow backgrounds are made fully transparent.
        binding.widgetPreviewShadowLayout.background.setAlpha(0)
        binding.widgetPreviewShadowImg.background.setAlpha(0)
        binding.widgetSelectTv.text =
            if (widgetId > 0) getString(R.string.edit_save) else getString(R.string.add_automatically)
        // 主题选择列表
        initThemes()
        // 透明度
        if (intent.action == "action_widget_style_change") {
            widgetStyle?.let {
                // The progress, the label and the preview alpha are all restored from the bean.
                binding.seekBar.progress = it.alpha
                binding.seekBarTv.text = it.alpha.toString() + " % "
                applyAlpha(it.alpha)
            }
        } else {
            // New widgets start at 100. applyAlpha is not called, so the preview keeps the alpha
            // its views already have.
            binding.seekBar.progress = 100
            binding.seekBarTv.text = binding.seekBar.progress.toString() + " % "
        }

        // 标题：笔记是加锁笔记时显示锁定布局，否则有分类时用分类名作为标题
        if (note != null && note!!.locked == true && SettingsHelper.isNoteLockEnable()) {
            binding.widgetAllTv.visibility = View.GONE
            binding.widgetNoteContentLayout.visibility = View.GONE
            binding.widgetNoteDate.visibility = View.GONE
            binding.widgetNoteLockedLayout.visibility = View.VISIBLE
            // INVISIBLE keeps the title's space in the layout. It becomes visible only for a
            // non-empty title.
            binding.widgetNoteLockedTitle.visibility = View.INVISIBLE
            if (TextUtils.isEmpty(note!!.noteParseBean?.titleSpannable) == false) {
                binding.widgetNoteLockedTitle.visibility = View.VISIBLE
                binding.widgetNoteLockedTitle.text = note!!.noteParseBean?.titleSpannable
            }
            binding.widgetNoteLockedDate.text = NoteWidgetUpdater.formatNoteDate(
                App.getInstance(),
                note,
                0
            )
        } else {
            binding.widgetAllTv.visibility = View.VISIBLE
            binding.widgetNoteContentLayout.visibility = View.VISIBLE
            binding.widgetNoteDate.visibility = View.VISIBLE
            binding.widgetNoteLockedLayout.visibility = View.GONE
            binding.widgetAllTv.text = resources.getString(R.string.title_item_list)
            // The category name replaces the default list title only for a non-zero category id
            // whose category is found and has a name.
            if (note != null && note!!.categoryId != 0L) {
                val category: Category? = App.getInstance().findCategoryById(note!!.categoryId)
                if (category?.name != null) {
                    binding.widgetAllTv.text = category.name
                }
            }

            if (note != null && !TextUtils.isEmpty(note!!.noteParseBean?.titleSpannable)) {
                binding.widgetNoteTitle.visibility = View.VISIBLE
                binding.widgetNoteTitle.text = note!!.noteParseBean?.titleSpannable
            }
        }

        // Without a note, the preview keeps its placeholder content, and no check list, image or
        // date is set.
        if (note == null) return

        if (!TextUtils.isEmpty(note!!.noteParseBean?.spannableStringBuilder)) {
            binding.widgetNoteContent.text = note!!.noteParseBean?.spannableStringBuilder
        }

        // 待办项：去掉 HTML 标签后转成清单数据，每项最多 500 字
        if (note!!.noteParseBean.todoItemList.isNotEmpty()) {

            val widgetCheckListBeans = ArrayList<WidgetCheckListBean>()
            note!!.noteParseBean.todoItemList.forEach {
                // <br>, <BR/> and <br /> become newlines in any letter case, and then every other
                // tag is removed, so "a<br/>b<b>c</b>" becomes "a\nbc". The length cut below
                // applies to the text after the emoji spannable is built.
                var spannable = NoteRequest.buildEmojiSpannable(
                    NoteRequest.trimTrailingNewline(
                        it.description
                            .replace(Regex("(?i)<br\\s*/?>"), "\n")
                            .replace(Regex("<[^>]*?>"), "")
                    )
                )
                if (spannable.length > 500) {
                    spannable = SpannableStringBuilder(spannable.subSequence(0, 500))
                }
                // isCompleted maps to 1, and anything else to 0.
                val checkListBean = WidgetCheckListBean(
                    spannable.toString(),
                    if (it.isCompleted) 1 else 0
                )
                widgetCheckListBeans.add(checkListBean)
            }
            binding.recyclerView3.visibility = View.VISIBLE

            // A fresh adapter replaces any earlier one and takes the current font size, so a size
            // restored from the bean also applies to the to-do items.
            checkListAdapter = CheckListAdapter(this, list = widgetCheckListBeans)
            checkListAdapter?.setTextSize(fontSize)
            binding.recyclerView3.adapter = checkListAdapter
        }

        // Only the first image is shown, as described at showNoteImage.
        if (note != null && note!!.noteParseBean.images.isNotEmpty()) {
            showNoteImage(note!!)
        }

        if (note != null) {
            val mDateTime = NoteWidgetUpdater.formatNoteDate(App.getInstance(), note, 0)
            // An empty formatted date leaves the date text as it was.
            if(mDateTime.isNotEmpty()) {
                binding.widgetNoteDate.text = mDateTime
            }
        }
    }

    /**
     * 按 selectWidgetPosition 找到对应的小组件 provider，再更新或固定小组件。
     */
    private fun updateOrPinWidget() {
        val installedProviders =
            AppWidgetManager.getInstance(this).installedProviders as List<AppWidgetProviderInfo>
        val providerNames = arrayOf(
            "com.galtetix.notelist.ui.widget.WidgetNoteProvider3x3_new01",
            "com.galtetix.notelist.ui.widget.WidgetNoteProvider3x3_new02",
            "com.galtetix.notelist.ui.widget.WidgetNoteProvider3x3_01",
            "com.galtetix.notelist.ui.widget.WidgetNoteProvider3x3_02",
            "com.galtetix.notelist.ui.widget.WidgetNoteProvider3x3_03",
            "com.galtetix.notelist.ui.widget.WidgetNoteProvider3x3_04",
            "com.galtetix.notelist.ui.widget.WidgetNoteProvider3x3_05",
            "com.galtetix.notelist.ui.widget.WidgetNoteProvider3x3_06"
        )
        // Position n picks providerNames[n - 1]: 1 gives WidgetNoteProvider3x3_new01, 3 gives
        // 3x3_01 and 8 gives 3x3_06. A position outside 1 to 8 makes this lookup throw
        // ArrayIndexOutOfBoundsException at the first provider checked.
        val position = selectWidgetPosition
        for (info in installedProviders) {
            val providerName = info.provider.toString()
            // Matches by substring of the ComponentName string. Every matching provider triggers
            // pinWidget, and with no match nothing is saved or pinned.
            if (!TextUtils.isEmpty(providerName) && providerName.contains(providerNames[position - 1])) {
                pinWidget(info.provider.clone())
            }
        }
    }

    /**
     * widgetId > 0 时保存样式并刷新已有小组件；否则请求固定一个新的小组件。
     */
    private fun pinWidget(componentName: ComponentName) {

        // An existing widget: the style is written and the widget refreshed, and no pin request is
        // made.
        if (widgetId > 0) {
            QLog.d(TAG, "upWidget widgetId : $widgetId")
            if (intent.action == "action_widget_style_change") {
                QLog.d(TAG, "upWidget 小组件修改")
            } else {
                QLog.d(TAG, "upWidget 小组件创建")
            }
            // onStyleSaved runs on persistStyle's emission, so the widget refresh follows the
            // database write.
            RxUtils.create<Boolean> { emitter ->
                persistStyle(emitter)
            }
                .subscribe { onStyleSaved(it) }
        } else {
            QLog.d(TAG, "upWidget create")
            // Pin requests exist only from Android 8.0 (API 26). Below that, this branch does
            // nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val extras = Bundle()
                // The chosen style is placed in the shared settings config before the request. No
                // callback is passed, so this activity is not told whether the user accepted the
                // pin.
                SettingsHelper.INSTANCE.config.widgetStyle = widgetStyle

                // requestPinAppWidget can throw. The failure is logged and the user sees a toast.
                try {
                    AppWidgetManager.getInstance(this)
                        .requestPinAppWidget(componentName, extras, null)
                } catch (e: Exception) {
                    QLog.logThrowable(
                        TAG,
                        "requestPinAppWidget failed (no foreground activity)",
                        e
                    )
                    ToastUtils2.showToast(
                        this,
                        getString(R.string.widget_pin_failed_retry_or_manual)
                    )
                }
            }
        }

    }

    private fun selectTheme(
        recyclerView: RecyclerView,
        adapter: RecyclerView.Adapter<*>?,
        position: Int,
        addStyle: NewWidgetStyleBean,
        style: NewWidgetStyleBean
    ) {
        // Only the given adapter's highlight changes. The other list's selection is not cleared
        // here.
        if (adapter is WidgetThemesAdapter1) {
            adapter.setSelectedPosition(position)
        } else if (adapter is WidgetThemesAdapter2) {
            adapter.setSelectedPosition(position)
        }
        recyclerView.scrollToPosition(position)
        // addStyle is what gets saved; style is only what the preview renders.
        widgetStyle = addStyle
        applyStyle(style)
    }

    private fun setFontSize(size: Float) {
        QLog.d(TAG, "setFontSize : $size")
        // Uses sp units and affects only the content text, not the title or the check list.
        binding.widgetNoteContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    private fun showAttachmentImage(attachment: Attachment) {
        binding.widgetNoteImg.visibility = View.VISIBLE
        if ("image/jpeg" == attachment.mime_type || "image/png" == attachment.mime_type) {
            val filePath = FileUtils.getPath(this, attachment.uri)
            val options = BitmapFactory.Options()
            options.inSampleSize = 4
            var bitmap: Bitmap? = BitmapFactory.decodeFile(filePath, options)
            if (BitmapUtil.getExifRotation(filePath) != 0) {
                bitmap = BitmapUtil.rotateBitmapByOrientation(BitmapUtil.getExifRotation(filePath), bitmap)
            }
            binding.widgetNoteImg.setImageBitmap(bitmap)
        }
    }

    private fun initThemes() {
        binding.customizeTv1.setText(R.string.theme1)
        // Positions 1, 2, 5 and 6 share the default lists, 3 and 4 the provider01 lists, and 7 and
        // 8 the provider05 lists. Any other value makes no setStyles call.
        when (selectWidgetPosition) {
            1 -> {
                themesAdapter1.setStyles(WidgetStyleConstants.getDefaultThemes1())
                themesAdapter2.setStyles(WidgetStyleConstants.getDefaultThemes2())
            }

            2 -> {
                themesAdapter1.setStyles(WidgetStyleConstants.getDefaultThemes1())
                themesAdapter2.setStyles(WidgetStyleConstants.getDefaultThemes2())
            }

            3 -> {
                themesAdapter1.setStyles(WidgetStyleConstants.getProvider01Themes1())
                themesAdapter2.setStyles(WidgetStyleConstants.getProvider01Themes2())
            }

            4 -> {
                themesAdapter1.setStyles(WidgetStyleConstants.getProvider01Themes1())
                themesAdapter2.setStyles(WidgetStyleConstants.getProvider01Themes2())
            }

            7 -> {
                themesAdapter1.setStyles(WidgetStyleConstants.getProvider05Themes1())
                themesAdapter2.setStyles(WidgetStyleConstants.getProvider05Themes2())
            }

            8 -> {
                themesAdapter1.setStyles(WidgetStyleConstants.getProvider05Themes1())
                themesAdapter2.setStyles(WidgetStyleConstants.getProvider05Themes2())
            }

            5 -> {
                themesAdapter1.setStyles(WidgetStyleConstants.getDefaultThemes1())
                themesAdapter2.setStyles(WidgetStyleConstants.getDefaultThemes2())
            }

            6 -> {
                themesAdapter1.setStyles(WidgetStyleConstants.getDefaultThemes1())
                themesAdapter2.setStyles(WidgetStyleConstants.getDefaultThemes2())
            }
        }

        // recyclerView3 is not bound here, because init gives it the check-list adapter.
        setBindAdapters()

        // When editing, the bean from the intent stays and nothing is preselected. Otherwise the
        // style is cleared and replaced by the default for the position.
        if (intent?.action == "action_widget_style_change") {
            return
        } else {
            widgetStyle = null
            selectDefaultTheme()
        }
    }

    private fun selectDefaultTheme() {
        // Each position picks a list, an item index and a style and preview pair. Position 6, for
        // example, highlights item 10 of the second list, so those lists need at least 11 entries.
        // Positions outside 1 to 8 leave widgetStyle null.
        when (selectWidgetPosition) {
            1 -> {
                selectTheme(
                    binding.recyclerView2,
                    themesAdapter2,
                    0,
                    WidgetStyleConstants.getDefaultThemes2Styles()[0],
                    WidgetStyleConstants.getDefaultThemes2()[0]
                )
            }

            2 -> {
                selectTheme(
                    binding.recyclerView2,
                    themesAdapter2,
                    1,
                    WidgetStyleConstants.getDefaultThemes2Styles()[1],
                    WidgetStyleConstants.getDefaultThemes2()[1]
                )
            }

            3 -> {
                selectTheme(
                    binding.recyclerView1,
                    themesAdapter1,
                    0,
                    WidgetStyleConstants.getProvider01Themes1Styles()[0],
                    WidgetStyleConstants.getProvider01Themes1Previews()[0]
                )
            }

            4 -> {
                selectTheme(
                    binding.recyclerView2,
                    themesAdapter2,
                    2,
                    WidgetStyleConstants.getProvider01Themes2Styles()[2],
                    WidgetStyleConstants.getProvider01Themes2Previews()[2]
                )
            }

            5 -> {
                selectTheme(
                    binding.recyclerView1,
                    themesAdapter1,
                    5,
                    WidgetStyleConstants.getDefaultThemes1Styles()[5],
                    WidgetStyleConstants.getDefaultThemes1Previews()[5]
                )
            }

            6 -> {
                selectTheme(
                    binding.recyclerView2,
                    themesAdapter2,
                    10,
                    WidgetStyleConstants.getDefaultThemes2Styles()[10],
                    WidgetStyleConstants.getDefaultThemes2()[10]
                )
            }

            7 -> {
                selectTheme(
                    binding.recyclerView2,
                    themesAdapter2,
                    0,
                    WidgetStyleConstants.getProvider05Themes2Styles()[0],
                    WidgetStyleConstants.getProvider05Themes2Previews()[0]
                )
            }

            8 -> {
                selectTheme(
                    binding.recyclerView2,
                    themesAdapter2,
                    2,
                    WidgetStyleConstants.getProvider05Themes2Styles()[2],
                    WidgetStyleConstants.getProvider05Themes2Previews()[2]
                )
            }
        }
    }

    private fun showNoteImage(note: Note) {
        val bitmap: Bitmap?
        val imagePath = note.noteParseBean.images[0]
        val file = File(imagePath)
        val options = BitmapFactory.Options()
        // inSampleSize 4 keeps every fourth pixel along each side, so a 4000×3000 photo decodes to
        // 1000×750. decodeFile returns null for an unreadable file, which leaves the view visible
        // but empty.
        options.inSampleSize = 4
        bitmap = BitmapFactory.decodeFile(file.absolutePath, options)
        binding.widgetNoteImg.visibility = View.VISIBLE
        binding.widgetNoteImg.setImageBitmap(bitmap)
    }

    // 初始化适配器
    private fun setBindAdapters() {
        binding.recyclerView1.adapter = themesAdapter1
        binding.recyclerView2.adapter = themesAdapter2
        binding.recyclerView4.adapter = fontSizeAdapter
    }

    private fun startEntryAnimation() {
        val animation = AnimationUtils.loadAnimation(baseContext, R.anim.anim_gallery_in)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationStart(animation: Animation) {
                binding.widgetPreviewScrollviewLayout.alpha = 1.0f
            }
        })
        binding.widgetPreviewScrollviewLayout.startAnimation(animation)
    }

    private fun onAdapter1Click(position: Int) {
        // Highlights this item and clears the second list with -1, so only one list shows a
        // selection.
        themesAdapter1.setSelectedPosition(position)
        themesAdapter2.setSelectedPosition(-1)
        // Cleared first, so a position with no matching branch leaves no style and the save button
        // does nothing.
        widgetStyle = null
        when (selectWidgetPosition) {
            1, 2, 5, 6 -> {
                // The Styles and Previews lists are indexed with the same position, so they must
                // line up item for item.
                widgetStyle = WidgetStyleConstants.getDefaultThemes1Styles()[position]
                applyStyle(
                    WidgetStyleConstants.getDefaultThemes1Previews()[position]
                )
            }

            3, 4 -> {
                widgetStyle = WidgetStyleConstants.getProvider01Themes1Styles()[position]
                applyStyle(
                    WidgetStyleConstants.getProvider01Themes1Previews()[position]
                )
            }

            7, 8 -> {
                widgetStyle = WidgetStyleConstants.getProvider05Themes1Styles()[position]
                applyStyle(
                    WidgetStyleConstants.getProvider05Themes1Previews()[position]
                )
            }
        }
    }

    private fun onAdapter2Click(position: Int) {
        // Mirrors onAdapter1Click for the second list.
        themesAdapter1.setSelectedPosition(-1)
        themesAdapter2.setSelectedPosition(position)
        widgetStyle = null
        when (selectWidgetPosition) {
            1, 2, 5, 6 -> {
                // For positions 1, 2, 5 and 6, the preview comes from getDefaultThemes2(), the
                // same list that initThemes gives themesAdapter2 for those positions.
                widgetStyle = WidgetStyleConstants.getDefaultThemes2Styles()[position]
                applyStyle(
                    WidgetStyleConstants.getDefaultThemes2()[position]
                )
            }

            3, 4 -> {
                widgetStyle = WidgetStyleConstants.getProvider01Themes2Styles()[position]
                applyStyle(
                    WidgetStyleConstants.getProvider01Themes2Previews()[position]
                )
            }

            7, 8 -> {
                widgetStyle = WidgetStyleConstants.getProvider05Themes2Styles()[position]
                applyStyle(
                    WidgetStyleConstants.getProvider05Themes2Previews()[position]
                )
            }
        }
    }

    companion object {
        private const val TAG = "WidgetCustomizeActivityTAG"
        /**
         * The upper bound of drawable alpha. applyAlpha scales progress percentages onto 0 to 255
         * with it.
         */
        private const val maxAlpha = 255
    }
}
