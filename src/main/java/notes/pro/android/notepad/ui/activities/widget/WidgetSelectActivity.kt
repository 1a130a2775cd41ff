/*
 * Shows a two-column grid of widget styles and sends a tap either to
 * SidebarSelectNotesListActivity or to WidgetCustomizeActivity, depending on the "is_sidebar"
 * extra. onCreate picks the theme before inflating the layout. It then reads the extras before
 * building the toolbar, the locale-dependent layout and the list, since those steps read
 * isSidebar, isDarkTheme and reportData. The report object received in the intent is marked as
 * shown, logged and forwarded unchanged to whichever screen is opened next. While the activity is
 * registered with EventBus, a refresh event clears isPointReport, so later launches pass false.
 * Every view lookup goes through findCachedView, which remembers views by id.
 */
package notes.pro.android.notepad.ui.activities.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.greenrobot.event.EventBus
import java.io.Serializable
import java.util.Locale
import notepad.beiwang.jishi.R
import notes.pro.android.notepad.App
import notes.pro.android.notepad.analytics.EventTracker
import notes.pro.android.notepad.analytics.RemoteConfig
import notes.pro.android.notepad.async.event.NotesRefreshEvent
import notes.pro.android.notepad.ui.activities.BaseActivity
import notes.pro.android.notepad.ui.adapters.WidgetAdapter
import notes.pro.android.notepad.ui.report.WidgetFirebaseReport
import notes.pro.android.notepad.utils.ScreenUtils
import notes.pro.android.notepad.utils.StatusBarUtils
import notes.pro.android.notepad.utils.ThemeUtils
import notes.pro.android.notepad.utils.WidgetUtils
import notes.pro.android.notepad.view.ToolbarView

class WidgetSelectActivity : BaseActivity() {
    private val tag = "SelectWidgetActivity"
    /**
     * One-based style index sent to the next screen; a tap at adapter position 0 stores 1.
     */
    private var selectedPosition = 1
    /**
     * Defaults to true and is replaced by the "is_sidebar" extra in readIntentExtras.
     */
    private var isSidebar = true
    /**
     * Forwarded as "is_point_report"; it starts true and becomes false once a NotesRefreshEvent
     * with isRefresh() true arrives.
     */
    private var isPointReport = true
    private lateinit var widgetAdapter: WidgetAdapter
    private var isDarkTheme = false
    /**
     * Stays null when the intent has no report or carries an object of another type.
     */
    private var reportData: WidgetFirebaseReport? = null
    private var reportTag: String? = null



    /**
     * 初始化适配器
     */
    private fun initWidgetList() {
        // The adapter is set up with the sidebar flag, the remote "widget_select_style" value and
        // the report, and the click handler below does the routing.
        widgetAdapter = WidgetAdapter(this)
                .configure(isSidebar, RemoteConfig.getLong("widget_select_style"))
                .setData(reportData)
                .setOnItemClick { position ->
                    selectedPosition = position + 1
                    // In sidebar mode the last grid item does not open a screen but asks the
                    // launcher to pin a widget; with 5 images, position 4 takes this branch.
                    if (isSidebar) {
                        if (position == widgetAdapter.getImageList().size - 1) {
                            val appWidgetManager = AppWidgetManager.getInstance(this)
                            val myProviders: List<AppWidgetProviderInfo> = appWidgetManager.installedProviders //返回的是一个数组集合
                            for (provider: AppWidgetProviderInfo in myProviders) {
                                // Only providers whose component string contains the
                                // select-function provider class qualify, and requestPinAppWidget
                                // exists only from API 26 (Android O), hence the SDK check.
                                if(provider.provider.toString().isNotEmpty() && provider.provider.toString().contains("notes.pro.android.notepad.widget.SelectFunctionWidgetProvider") && Build.VERSION.SDK_INT  >= Build.VERSION_CODES.O){
                                    AppWidgetManager.getInstance(this).requestPinAppWidget(provider.provider.clone(), Bundle(), null)
                                }

                            }

                            // Leaves the handler so no activity is started after a pin request.
                            return@setOnItemClick
                        }
                        // reportTag is not assigned anywhere in this class, so the let block runs
                        // only if it is set elsewhere.
                        reportTag?.let { EventTracker.getInstance().logEvent(it) }
                        startActivity(
                                Intent(this@WidgetSelectActivity, SidebarSelectNotesListActivity::class.java)
                                .putExtra("select_widget_position", selectedPosition)
                                .putExtra("is_point_report", isPointReport)
                                .putExtra("widget_firebase_report", reportData as Serializable?))
                        // Replaces the default transition with the app's own enter and exit
                        // animations for the sidebar list.
                        overridePendingTransition(qnet.note.app.R.anim.m, qnet.note.app.R.anim.q)
                    } else {
                        startActivity(
                                Intent(this@WidgetSelectActivity, WidgetCustomizeActivity::class.java)
                                .putExtra("select_widget_position", selectedPosition)
                                .putExtra("is_point_report", isPointReport)
                                .putExtra("widget_firebase_report", reportData as Serializable?))
                    }
                }

        (findCachedView(qnet.note.app.R.id.widget_select_recycler_view) as RecyclerView?)?.layoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
        (findCachedView(qnet.note.app.R.id.widget_select_recycler_view) as RecyclerView?)?.adapter = widgetAdapter
        // The cast to LinearLayout is non-null, so a missing view throws here; the catch leaves
        // the default width in that case.
        try {
            // On tablets or in landscape the button row is limited to 350 dp.
            if (ScreenUtils.isTablet(this) || ScreenUtils.isLandscape(this)) {
                val params = (findCachedView(qnet.note.app.R.id.widget_select_btn_layout) as LinearLayout).layoutParams
                params.width = ScreenUtils.dpToPx(350)
            }
        } catch (e: Exception) {
        }
    }

    private fun readIntentExtras() {
        if (intent != null) {
            isSidebar = intent.getBooleanExtra("is_sidebar", true)
            // The safe cast yields null instead of throwing when the extra has another type.
            reportData = intent.getSerializableExtra("widget_firebase_report") as? WidgetFirebaseReport
            reportData?.let {
                // Marks the report as shown, then logs it under this class's simple name.
                it.setReportShow(true)
                WidgetUtils.logReport(WidgetSelectActivity::class.java.simpleName, it)
            }
        }
    }

    /**
     * 初始化标题栏
     */
    private fun initToolbar() {
        (findCachedView(qnet.note.app.R.id.widget_select_toolbar) as ToolbarView?)?.setToolbarTitle(qnet.note.app.R.string.ej)
        (findCachedView(qnet.note.app.R.id.widget_select_toolbar) as ToolbarView?)?.setToolbarLayoutBackColor(Color.TRANSPARENT)
        // The title color follows the theme chosen in onCreate, so initToolbar must run after the
        // theme is decided.
        if (isDarkTheme) {
            (findCachedView(qnet.note.app.R.id.widget_select_toolbar) as ToolbarView?)?.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(), R.color.rz))
        } else {
            (findCachedView(qnet.note.app.R.id.widget_select_toolbar) as ToolbarView?)?.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(), qnet.note.app.R.color.cf))
        }
        (findCachedView(qnet.note.app.R.id.widget_select_toolbar) as ToolbarView?)?.setToolbarLeftResources(R.drawable.fb)
        (findCachedView(qnet.note.app.R.id.widget_select_toolbar) as ToolbarView?)?.setToolbarLeftBackground(R.drawable.p2)
        (findCachedView(qnet.note.app.R.id.widget_select_toolbar) as ToolbarView?)?.setToolbarBackShow(true)
        (findCachedView(qnet.note.app.R.id.widget_select_toolbar) as ToolbarView?)?.setOnToolbarClickListener(object : ToolbarView.OnToolbarClickListener {
            override fun onRightBtnClick(view: View) {}
            // The back button goes through the overridden finish, which also clears the note held
            // by WidgetCustomizeActivity.
            override fun onBackClick(view: View) {
                finish()
            }
        })
        (findCachedView(qnet.note.app.R.id.widget_select_toolbar) as ToolbarView?)?.hideRightBtnMore()
    }

    private fun updateLayoutForLocale() {
        //RTL
        val currentLocale = Locale.getDefault()
        val langCode = currentLocale.language
        // For Persian, Arabic and Urdu, the right-to-left languages checked here, the button icon
        // is swapped for a different drawable.
        if (langCode == "fa" || langCode == "ar" || langCode == "ur") {
            (findCachedView(qnet.note.app.R.id.widget_select_btn_icon) as ImageView?)?.setImageDrawable(ResourcesCompat.getDrawable(resources, qnet.note.app.R.drawable.n9, null))
        }
        // The sidebar flow needs no bottom button, so the row is removed; otherwise its label is
        // set.
        if (isSidebar) {
            (findCachedView(qnet.note.app.R.id.widget_select_btn_layout) as LinearLayout?)?.setVisibility(View.GONE)
        } else {
            (findCachedView(qnet.note.app.R.id.widget_select_btn_text) as TextView?)?.setText(qnet.note.app.R.string.bz)
        }
    }

    override fun finish() {
        // The isFinishing guard makes super.finish and the static reset run only once, even if
        // finish is called again.
        if (!isFinishing) {
            super.finish()
            WidgetCustomizeActivity.setNote(null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        when {
            // Theme state 1 forces the dark theme, state 2 follows the system UI mode (dark only
            // when getUiMode returns 33), and any other value uses the light theme.
            App.userConfig.getThemeState() == 1 -> {
                isDarkTheme = true
                setTheme(R.style.h9)
            }
            App.userConfig.getThemeState() == 2 -> if (ThemeUtils.getUiMode(App.getAppContext()) == 33
            ) {
                isDarkTheme = true
                setTheme(R.style.h9)
            } else {
                isDarkTheme = false
                setTheme(R.style.h8)
            }
            else -> {
                isDarkTheme = false
                setTheme(R.style.h8)
            }
        }
        // Inflated after setTheme so the layout picks up the chosen theme.
        setContentView(qnet.note.app.R.layout.b0)
        val statusBarColor: Int = if (isDarkTheme) qnet.note.app.R.color.fi else qnet.note.app.R.color.f8
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, statusBarColor))
        // Registration is paired with the unregister call in onDestroy; without it the bus would
        // keep a reference to a destroyed activity.
        EventBus.getDefault().register(this)
        EventTracker.getInstance().logEvent("widget_style_show_all")
        readIntentExtras()
        initToolbar()
        updateLayoutForLocale()
        initWidgetList()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus finds this handler by its onEvent name and calls it for each posted
     * NotesRefreshEvent while the activity is registered.
     */
    fun onEvent(event: NotesRefreshEvent) {
        if (event.isRefresh()) {
            EventTracker.getInstance().logEvent("widget_style_show_all")
            isPointReport = false
        }
    }

    private var viewCache: HashMap<Int, View>? = null

    /**
     * The map is created on first use; an id that findViewById cannot resolve is not stored, so it
     * is looked up again on every call and returns null.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        val view = viewCache!![id]
        if (view == null) {
            findViewById<View>(id)?.let { viewCache!!.put(id, it) }
            return viewCache!![id]
        } else {
            return view
        }
    }
}
