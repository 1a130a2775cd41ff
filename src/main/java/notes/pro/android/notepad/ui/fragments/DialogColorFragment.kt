/*
 * Shows a bottom-anchored, full-width dialog with a tab strip over a pager of seven background and
 * color pages. Each page is built with the caller's activity, color, listener and a page number
 * from 1 to 7. initViews sizes the pager for the device and orientation, fills it through
 * setupViewPager, then binds the tabs and opens on currentPage. The selected page is written to
 * DetailFragment.displayMode. The tabSelecting flag, set by tab taps and cleared in
 * onPageSelected, keeps tab-driven page changes out of the swipe analytics. The device's country
 * code picks which TabConfig lists and titles fill pages 0 and 2–5, and the listener's
 * applyStickyChange runs when the fragment is destroyed.
 */
package notes.pro.android.notepad.ui.fragments

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.pridelor.libbase.LocaleUtils
import notes.pro.android.notepad.App
import notes.pro.android.notepad.analytics.EventTracker
import notes.pro.android.notepad.constant.TabConfig
import notes.pro.android.notepad.ui.model.AnimatorCallback
import notes.pro.android.notepad.utils.ScreenUtils
import notes.pro.android.notepad.utils.ThemeUtils
import notes.pro.android.notepad.view.NoScrollViewPager
import notes.pro.android.notepad.view.NoteViewListener
import qnet.note.app.R

/**
 * Holds everything the pages need in constructor fields rather than arguments, so a fragment
 * re-created by the system gets only the defaults of the no-argument constructor.
 */
class DialogColorFragment(
    private val mContext: Activity?,
    private val selectedColor: Int,
    private val addCateInterface: NoteViewListener?,
    private var currentPage: Int
): DialogFragment() {

    /**
     * Used by the fragment manager to re-create a showing dialog (rotation, process restore). Such a
     * dialog has no listener from its caller, so onCreate closes it.
     */
    constructor() : this(null, -1, null, 0)

    private val tag: String = DialogColorFragment::class.java.simpleName
    /**
     * Lazy so the activity is read only on first use, which is in initViews during onCreateView,
     * when the fragment is attached.
     */
    private val isTablet: Boolean by lazy { ScreenUtils.isTablet(requireActivity()) }
    private var isLayoutReady: Boolean = true
    private var contentView: View? = null
    private var viewCache: HashMap<Any?, Any?>? = null

    private var viewPager: NoScrollViewPager? = null
    private var tabLayout: TabLayout? = null
    private var pendingTabIndex: Int = -1
    /**
     * True from a tab tap that targets another page until the next onPageSelected, which reads it
     * to decide whether the change counts as a swipe and then resets it.
     */
    private var tabSelecting: Boolean = false

    /**
     * Initialize views and setup logic.
     */
    private fun initViews(view: View) {
        isLayoutReady = true
        tabLayout = view.findViewById(R.id.jf)
        viewPager = view.findViewById(R.id.jh)
        viewPager!!.let {
            // Tablets get a fixed pager height of 105 dp, whatever the screen size.
            if (isTablet) {
                it.run {
                    val mLayoutParams: ViewGroup.LayoutParams = getLayoutParams()
                    mLayoutParams.height = ScreenUtils.dpToPx(105)
                    setLayoutParams(mLayoutParams)
                }
            }else{
               if(ScreenUtils.isLandscape(mContext)){
                   it.run {
                       val mLayoutParams: ViewGroup.LayoutParams = getLayoutParams()
                       // In landscape the height is about 0.54 of the screen height plus 20 dp.
                       // For a 1080 px height: 1080 / 6 = 180, × 3.22 = 579.6, truncated to 579,
                       // then 20 dp in pixels is added.
                       mLayoutParams.height = (ScreenUtils.getScreenHeight()/6 * 3.22).toInt() + ScreenUtils.dpToPx(20)
                       setLayoutParams(mLayoutParams)
                   }
               }else{
                   it.run {
                       val mLayoutParams: ViewGroup.LayoutParams = getLayoutParams()
                       // In portrait the factor is about 0.8. For a 2400 px height: 2400 / 4 =
                       // 600, × 3.22 = 1932, plus 20 dp in pixels.
                       mLayoutParams.height = (ScreenUtils.getScreenHeight()/4 * 3.22).toInt() + ScreenUtils.dpToPx(20)
                       setLayoutParams(mLayoutParams)
                   }
               }
            }
            // The adapter must be set before setupWithViewPager, which builds the tabs from the
            // adapter's page titles. currentItem is set after both so the tab strip follows the
            // opening page.
            setupViewPager(it)
            tabLayout?.setupWithViewPager(viewPager)
            viewPager?.currentItem = currentPage
        }
        // Dismissing the dialog lets DialogFragment remove this fragment too, which leads to
        // onDestroy and the listener's applyStickyChange.
        view.findViewById<View>(R.id.g7).setOnClickListener {
            dialog?.dismiss()
        }

        tabLayout?.visibility = View.VISIBLE
        view.findViewById<View>(R.id.zx)?.visibility = View.VISIBLE
        if(!isTablet){
            // Phones only: each touch callback from the pager passes the current page index and
            // the callback's own argument to showHint.
            viewPager?.let { pager ->
                pager.setOnTouchEvent {
                    showHint(pager.currentItem, null, null, it)
                }
            }
        }
        // The loop runs after setupWithViewPager, because only then do the tabs exist. A tab added
        // later would get no click listener.
        tabLayout?.let { tabLayout ->
            for (i in 0 until tabLayout.tabCount) {
                val tab = tabLayout.getTabAt(i)
                tab?.view?.setOnClickListener {
                    // Tapping the tab that is already current leaves the flag false, because no
                    // onPageSelected follows to clear it.
                    tabSelecting = viewPager?.currentItem != i
                    showHint(i, true, null, null)
                }
            }
        }

        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
            override fun onPageSelected(position: Int) {
                // Written before any check, so displayMode follows every page change, whether it
                // came from a swipe, a tab tap or code.
                DetailFragment.displayMode = position
                tabLayout?.let {
                    if (it.visibility != View.VISIBLE) return@let
                    if (!tabSelecting) {
                        // The event name is the tag for the new position followed by "_swipe". It
                        // is logged only for changes not started by a tab tap.
                        EventTracker.getInstance().logEvent("${getTags()[position]}_swipe")
                    }
                    tabSelecting = false
                }
            }
            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    // Setup ViewPager with fragments
    private fun setupViewPager(viewPager: ViewPager) {
        // A limit of 8 keeps all seven pages alive, so swiping never destroys and rebuilds a page.
        // Behavior 1 passed to the adapter resumes only the visible page.
        viewPager.offscreenPageLimit = 8
        val adapter = ViewPagerAdapter(childFragmentManager, 1)
        val fragments: Array<Fragment?> = arrayOfNulls<Fragment>(8)
        // Carried across loop passes: pages 2, 4 and 6 do not set it and reuse the value left by
        // pages 1, 3 and 5, which is selectedColor. Page 0 gets selectedColor only below 100. With
        // 5, every page gets 5. With 120, page 0 gets -1 and pages 1–6 get 120.
        var tempColor = -1
        // An empty country code skips every override below, leaving the region group for page 0
        // and the default groups and titles for pages 2–5.
        val countryCode = ThemeUtils.getCountryCode(App.getAppContext())
        for (i in 0..7){
            when(i){
                0->{
                    tempColor = if (selectedColor < 100) {
                        selectedColor
                    } else {
                        -1
                    }
                    // Region decides page 0's list first. Any of the ten country codes below then
                    // replaces it, and comparisons are lower-cased, so "US" and "us" both match.
                    var mTabConfigItems : List<AnimatorCallback> = if (LocaleUtils.isRegionA(App.getAppContext())) {
                        TabConfig.Groups.GROUP_A
                    }else if (LocaleUtils.isRegionB(App.getAppContext())) {
                        TabConfig.Groups.GROUP_B
                    } else {
                        TabConfig.Groups.GROUP_C
                    }

                    if (!TextUtils.isEmpty(countryCode)){
                        if (countryCode.lowercase() == "us"){
                            mTabConfigItems = TabConfig.US.items
                        }else if (countryCode.lowercase() == "tw"){
                            mTabConfigItems = TabConfig.TW.items
                        }else if (countryCode.lowercase() == "mx"){
                            mTabConfigItems = TabConfig.MX.items
                        }else if (countryCode.lowercase() == "br"){
                            mTabConfigItems = TabConfig.BR.hotItems
                        }else if (countryCode.lowercase() == "gb"){
                            mTabConfigItems = TabConfig.GB.items
                        }else if (countryCode.lowercase() == "id"){
                            mTabConfigItems = TabConfig.ID.items
                        }else if (countryCode.lowercase() == "ph"){
                            mTabConfigItems = TabConfig.PH.items
                        }else if (countryCode.lowercase() == "th"){
                            mTabConfigItems = TabConfig.TH.items
                        }else if (countryCode.lowercase() == "jp"){
                            mTabConfigItems = TabConfig.JP.items
                        }else if (countryCode.lowercase() == "in"){
                            mTabConfigItems = TabConfig.IN.items
                        }
                    }

                    // The fourth argument is the page number, always the pager position plus one.
                    fragments[0] = HotStickBgFragment(mContext, tempColor, mTabConfigItems, 1, addCateInterface)

                }
                1->{
                    tempColor = selectedColor
                    fragments[1] =  ColorRecommendFragment(mContext,tempColor, TabConfig.Groups.GROUP_D, 2,addCateInterface)
                }
                2->{
                    // Pages 2–5 each have a default group plus country overrides. For "br" and
                    // "in" the four pages get G, E, F, H, for "th" G, F, H, E, and with no match
                    // E, F, H, G.
                    var mTabConfigFItems = TabConfig.Groups.GROUP_E
                    if (!TextUtils.isEmpty(countryCode)){
                        if (countryCode.lowercase() == "br"){
                            mTabConfigFItems = TabConfig.Groups.GROUP_G
                        }else if (countryCode.lowercase() == "th"){
                            mTabConfigFItems = TabConfig.Groups.GROUP_G
                        }else if (countryCode.lowercase() == "id"){
                            mTabConfigFItems = TabConfig.Groups.GROUP_F
                        }else if (countryCode.lowercase() == "in"){
                            mTabConfigFItems = TabConfig.Groups.GROUP_G
                        }
                    }
                    fragments[2] = ColorRecommendFragment(mContext, tempColor, mTabConfigFItems, 3, addCateInterface)
                }
                3->{
                    tempColor = selectedColor
                    var mTabConfigFItems = TabConfig.Groups.GROUP_F
                    if (!TextUtils.isEmpty(countryCode)){
                        if (countryCode.lowercase() == "br"){
                            mTabConfigFItems = TabConfig.Groups.GROUP_E
                        }else if (countryCode.lowercase() == "tw"){
                            mTabConfigFItems = TabConfig.Groups.GROUP_G
                        }else if (countryCode.lowercase() == "id"){
                            mTabConfigFItems = TabConfig.Groups.GROUP_G
                        }else if (countryCode.lowercase() == "in"){
                            mTabConfigFItems = TabConfig.Groups.GROUP_E
                        }
                    }
                    fragments[3] = ColorRecommendFragment(mContext, tempColor, mTabConfigFItems ,4, addCateInterface)
                }
                4->{
                    var mTabConfigFItems = TabConfig.Groups.GROUP_H
                    if (!TextUtils.isEmpty(countryCode)){
                        if (countryCode.lowercase() == "in"){
                            mTabConfigFItems = TabConfig.Groups.GROUP_F
                        } else if (countryCode.lowercase() == "br"){
                            mTabConfigFItems = TabConfig.Groups.GROUP_F
                        }
                    }
                    fragments[4] = ColorRecommendFragment(mContext, tempColor, mTabConfigFItems, 5, addCateInterface)
                }
                5->{
                    tempColor = selectedColor
                    var mTabConfigFItems = TabConfig.Groups.GROUP_G
                    if (!TextUtils.isEmpty(countryCode)){
                        if (countryCode.lowercase() == "br"){
                            mTabConfigFItems = TabConfig.Groups.GROUP_H
                        }else if (countryCode.lowercase() == "th"){
                            mTabConfigFItems = TabConfig.Groups.GROUP_E
                        }else if (countryCode.lowercase() == "tw"){
                            mTabConfigFItems = TabConfig.Groups.GROUP_F
                        }else if (countryCode.lowercase() == "id"){
                            mTabConfigFItems = TabConfig.Groups.GROUP_E
                        }else if (countryCode.lowercase() == "in"){
                            mTabConfigFItems = TabConfig.Groups.GROUP_H
                        }
                    }
                    fragments[5] = ColorRecommendFragment(mContext, tempColor, mTabConfigFItems, 6, addCateInterface)
                }
                6->{
                    fragments[6] = ColorRecommendFragment(mContext, tempColor, TabConfig.Groups.GROUP_I, 7, addCateInterface)
                }
            }
        }

        // Pages are added in array order, so pager position i shows fragments[i]. Indices 0 to 6
        // are all set by the loop, so these non-null assertions hold.
        adapter.addFragment(fragments[0]!!, getResources().getString(R.string.a37))
        adapter.addFragment(fragments[1]!!, getResources().getString(R.string.a1g))
        // Each title tracks the group its page got above: E goes with ez, F with vl, G with mn and
        // H with a0v. Changing a group override for a country means changing the matching title
        // block too, or the tab will be labelled for another group.
        var mColorRecommendTitle = getResources().getString(R.string.ez)
        if (!TextUtils.isEmpty(countryCode)){
            if (countryCode.lowercase() == "br"){
                mColorRecommendTitle = getResources().getString(R.string.mn)
            }else if (countryCode.lowercase() == "th"){
                mColorRecommendTitle = getResources().getString(R.string.mn)
            }else if (countryCode.lowercase() == "id"){
                mColorRecommendTitle = getResources().getString(R.string.vl)
            }else if (countryCode.lowercase() == "in"){
                mColorRecommendTitle = getResources().getString(R.string.mn)
            }
        }

        adapter.addFragment(fragments[2]!!, mColorRecommendTitle)

        var mColorRecommendFTitle = getResources().getString(R.string.vl)
        if (!TextUtils.isEmpty(countryCode)){
            if (countryCode.lowercase() == "br"){
                mColorRecommendFTitle = getResources().getString(R.string.ez)
            }else if (countryCode.lowercase() == "tw"){
                mColorRecommendFTitle = getResources().getString(R.string.mn)
            }else if (countryCode.lowercase() == "id"){
                mColorRecommendFTitle = getResources().getString(R.string.mn)
            }else if (countryCode.lowercase() == "in"){
                mColorRecommendFTitle = getResources().getString(R.string.ez)
            }
        }
        adapter.addFragment(fragments[3]!!, mColorRecommendFTitle)

        var mColorRecommendGTitle = getResources().getString(R.string.a0v)
        if (!TextUtils.isEmpty(countryCode)){
            if (countryCode.lowercase() == "br"){
                mColorRecommendGTitle = getResources().getString(R.string.vl)
            }else if (countryCode.lowercase() == "in"){
                mColorRecommendGTitle = getResources().getString(R.string.vl)
            }
        }
        adapter.addFragment(fragments[4]!!, mColorRecommendGTitle)

        var mColorRecommendHTitle = getResources().getString(R.string.mn)
        if (!TextUtils.isEmpty(countryCode)){
            if (countryCode.lowercase() == "br"){
                mColorRecommendHTitle = getResources().getString(R.string.a0v)
            }else if (countryCode.lowercase() == "th"){
                mColorRecommendHTitle = getResources().getString(R.string.ez)
            }else if (countryCode.lowercase() == "tw"){
                mColorRecommendHTitle = getResources().getString(R.string.vl)
            }else if (countryCode.lowercase() == "id"){
                mColorRecommendHTitle = getResources().getString(R.string.ez)
            }else if (countryCode.lowercase() == "in"){
                mColorRecommendHTitle = getResources().getString(R.string.a0v)
            }
        }
        adapter.addFragment(fragments[5]!!, mColorRecommendHTitle)

        adapter.addFragment(fragments[6]!!, getResources().getString(R.string.a1y))
        viewPager.setAdapter(adapter)
    }

    // ViewPager Adapter
    class ViewPagerAdapter(fm: FragmentManager, i: Int) : FragmentStatePagerAdapter(fm, i) {
        /**
         * Parallel lists: addFragment appends to both, so a page and its title share an index.
         */
        private val fragments: MutableList<Fragment> = ArrayList()
        private val titles: MutableList<String> = ArrayList()
        fun addFragment(fragment: Fragment, title: String) {
            fragments.add(fragment)
            titles.add(title)
        }
        override fun getCount(): Int {
            return fragments.size
        }
        /**
         * Returns the prebuilt instance. The pager asks for it only when it has no live fragment
         * for that position.
         */
        override fun getItem(i: Int): Fragment {
            return fragments[i]
        }
        override fun getPageTitle(i: Int): CharSequence {
            return titles[i]
        }
    }

    /**
     * Clear view cache.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }
    /**
     * Dismisses only a dialog that is showing. Any exception thrown while dismissing is ignored.
     */
    fun dismissDialog(){
        try {
            if(dialog != null && dialog!!.isShowing){
                dialog?.dismiss()
            }
        }catch (e:Exception){}
    }

    /**
     * Initialize dialog style.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme given here is used only by DialogFragment's default onCreateDialog, which this
        // class overrides.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light)
        // A re-created dialog restores none of its pages: they too are built only with the listener.
        super.onCreate(if (addCateInterface == null) null else savedInstanceState)
        // The no-argument instance has no listener, so it closes as soon as it is created instead
        // of showing empty pages.
        if (addCateInterface == null) {
            dismiss()
        }
    }

    /**
     * Create and return dialog instance.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Called by DialogFragment after onCreate. Every instance gets a new dialog with the app's
        // R.style.k7 theme.
        return Dialog(requireContext(), R.style.k7)
    }

    /**
     * Create and return the main view for the dialog.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent, so the XML root's layout params are not applied. initViews
        // runs here, so the pages and tabs exist before the view is returned.
        val view = inflater.inflate(R.layout.cd, null, false)
        initViews(view)
        contentView = view
        val dialog = Dialog(requireContext(), R.style.k7)
        val window = dialog.window
        window?.setGravity(Gravity.BOTTOM)
        val params = window?.attributes
        params?.x = 0
        params?.y = 0
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        contentView?.measure(0,0)
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        params?.alpha = 1.0f
        window?.attributes = params
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super on every destroy, including dismissal and re-creation. A re-created
        // instance has a null listener, so it makes no call.
        addCateInterface?.applyStickyChange()
    }

    override fun onStart() {
        super.onStart()
        // The dialog's window exists by onStart, so the bottom gravity, full width, wrap height
        // and white background are applied each time the dialog starts. The window keeps these
        // values whenever it is shown.
        dialog?.setCancelable(true)
        val dialog = dialog
        val window = dialog?.window
        window?.setBackgroundDrawable(ColorDrawable(resources.getColor(android.R.color.white)))
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        val params = window?.attributes
        params?.gravity = Gravity.BOTTOM
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = params
    }

}
