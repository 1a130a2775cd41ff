/*
 * Lets the user pick a widget style from a grid, in one of two modes chosen by the is_sidebar
 * extra. onCreate calls initView, which reads that extra before building the adapter, because the
 * adapter loads its images for the current mode. In sidebar mode, picking any item but the last
 * opens the notes list for that style, and the last item asks the launcher to pin the
 * select-function widget. In desktop mode every pick opens the customize screen. Both screens get
 * the chosen style as select_widget_position, counted from 1.
 */
package com.galtetix.notelist.ui.page.activity

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kunminx.architecture.ui.page.StateHolder
import com.galtetix.notelist.R
import com.galtetix.notelist.databinding.ActivityWidgetSelectBinding
import com.galtetix.notelist.ui.page.activity.widget.WidgetCustomizeActivity
import com.galtetix.notelist.ui.page.adapter.WidgetSelectAdapter
import com.galtetix.notelist.ui.page.helper.SettingsHelper
import com.galtetix.notelist.util.ScreenUtils
import com.pridelor.libbase.data.DataSdk
import com.pridelor.libbase.utils.ToastUtils2
import com.kunminx.architecture.ui.page.DataBindingConfig
import java.util.Locale
import com.galtetix.notelist.BR
import app.notes.AppVariant

open class WidgetSelectActivity : BaseNoteActivity() {

    private lateinit var binding: ActivityWidgetSelectBinding
    private lateinit var states: States
    /**
     * Defaults to sidebar mode when the extra is absent.
     */
    private var isSidebar = true // 从Intent获取
    private var widgetAdapter: WidgetSelectAdapter? = null
    private var widgetName: String? = null
    private var widgetPosition = 1
    /**
     * Never changed in this class, so both target screens receive true.
     */
    private var isPointReport = true
    override fun shouldUseDarkStatusIcons(): Boolean {
        // Theme id 1 forces dark status bar icons. Other themes get dark icons only when they are
        // light.
        if (SettingsHelper.ThemeSettings.getCurrentThemeId() == 1) {
            return true
        }
        return !SettingsHelper.ThemeSettings.isCurrentThemeDark()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = getBinding() as ActivityWidgetSelectBinding
        DataSdk.reportEvent(this, "ct_page_widget")
        initView()
        // The back button is tinted for light themes. It is also tinted for theme 1 in the
        // AppVariant.isBeiwangApp build, even if that theme counts as dark.
        if (!SettingsHelper.ThemeSettings.isCurrentThemeDark() || (AppVariant.isBeiwangApp() && SettingsHelper.ThemeSettings.getCurrentThemeId() == 1)) {
            tintBackButton()
        }
    }

    public override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_widget_select, BR.vmState, getActivityScopeViewModel(States::class.java))
    }

    public override fun getToolbarTitle(): String {
        return getString(R.string.choose_widget_style)
    }

    public override fun initViewModel() {
        // This instance comes from the application scope, while getDataBindingConfig binds a
        // States taken from the activity scope.
        states = getApplicationScopeViewModel<States>(States::class.java)
    }

    /**
     * 读取Intent参数
     */
    fun readIntentExtras() {
        if (intent != null) {
            isSidebar = intent!!.getBooleanExtra("is_sidebar", true)
        }
    }

    /**
     * 初始化Adapter
     */
    fun setupAdapter() {
        widgetAdapter = WidgetSelectAdapter()
        widgetAdapter!!.loadImages(isSidebar)
        widgetAdapter!!.setOnItemClickListener(object : WidgetSelectAdapter.OnItemClickListener {
            override fun onItemClick(i: Int) {
                // Adapter indices start at 0, and the receiving screens count positions from 1, so
                // index 0 becomes 1.
                widgetPosition = i + 1
                Log.e("cccc", "init Adapter: " + widgetPosition + "  " + isSidebar)

                if (widgetAdapter != null) {
                    // In sidebar mode, every item except the last opens the notes picker. The last
                    // item opens no screen and requests a pinned function widget instead.
                    if (isSidebar) {
                        // 侧边栏组件点击
                        if (i != widgetAdapter!!.imageResList.size - 1) {
                            startActivity(
                                Intent(this@WidgetSelectActivity, SidebarSelectNotesListActivity::class.java)
                                    .putExtra("select_widget_position", widgetPosition)
                                    .putExtra("is_point_report", isPointReport)
                            )
                            overridePendingTransition(R.anim.anim_activity_in, R.anim.anim_activity_static)

                        } else {
                            val infoList: List<AppWidgetProviderInfo> = AppWidgetManager.getInstance(this@WidgetSelectActivity).getInstalledProviders()
                            // Each installed provider whose component string contains the provider
                            // class name, compared case-insensitively, gets its own pin request.
                            for (info in infoList) {
                                if (info.provider.toString().isEmpty()) {
                                    continue
                                }
                                if (info.provider.toString().lowercase(Locale.getDefault())
                                        .contains("com.galtetix.notelist.ui.widget.SelectFunctionWidgetProvider".lowercase(
                                                Locale.getDefault()
                                            ))
                                ) {
                                    // requestPinAppWidget exists only from API 26, so on older
                                    // systems tapping the last sidebar item has no effect.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        try {
                                            val myProvider = info.provider.clone()
                                            AppWidgetManager.getInstance(baseContext)
                                                .requestPinAppWidget(myProvider, Bundle(), null)
                                        } catch (e: Exception) {
                                            // The failure is logged, and a toast suggests retrying
                                            // or adding the widget by hand, so the click does not
                                            // crash the screen.
                                            Log.e("WidgetSelect", "requestPinAppWidget failed (no foreground activity)", e)
                                            ToastUtils2.postLongText(this@WidgetSelectActivity, getString(R.string.widget_pin_failed_retry_or_manual))
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // 桌面组件点击
                        val intent = Intent(this@WidgetSelectActivity, WidgetCustomizeActivity::class.java)
                        intent.putExtra("select_widget_position", widgetPosition)
                        intent.putExtra("is_point_report", isPointReport)
                        startActivity(intent)
                    }
                }
            }
        })
        binding!!.recycleViewWidget.setAdapter(widgetAdapter)
        // The span count is set once here and is not recomputed in this class when the screen size
        // changes later.
        setupLayoutManager()
    }

    /**
     * 设置RecyclerView布局
     */
    fun setupLayoutManager() {
        val screenWidth = ScreenUtils.getScreenWidth(this)
        val contentWidth = screenWidth - getResources().getDimensionPixelOffset(R.dimen.size_8dp) * 2
        val itemWidth = getResources().getDimensionPixelOffset(R.dimen.size_180dp)
        // Example: if screenWidth is 1080 at density 3, (1080 - 48) / 540 = 1.91, which rounds to 2.
        val fittingColumns: Int = Math.round(contentWidth * 1.0f / itemWidth)
        var spanCount = fittingColumns
        // Fewer than two fitting columns still gives two. For example, 720 px at density 3 gives
        // (720 - 48) / 540 = 1.24, which rounds to 1 and is raised to 2.
        if (fittingColumns <= 1) {
            spanCount = 2
        }

        binding!!.recycleViewWidget.setLayoutManager(GridLayoutManager(this, spanCount, RecyclerView.VERTICAL, false))
    }

    /**
     * 初始化视图
     */
    fun initView() {
        readIntentExtras()
        setupAdapter()
    }

    /**
     * Holds no state of its own. It gives both the data binding config and initViewModel a
     * StateHolder type to request.
     */
    open class States : StateHolder()
}
