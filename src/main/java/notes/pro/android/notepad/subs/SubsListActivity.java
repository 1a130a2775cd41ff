/*
 * Lists the user's subscriptions from a cached JSON copy and offers a button to begin
 * cancellation. initialize sets up the toolbar, list and views, loads the cache, creates a
 * BillingHelper and schedules a purchase query one second later; onResume schedules another. When
 * a BillingEvent of type EVT_BILLING_SUBS_DATA_UPDATED arrives, the cache is read again, parsed
 * with Gson and shown on the UI thread. An unreadable or empty cache gives an empty list. The
 * cancel button opens SubsCancelReasonActivity.
 */
package notes.pro.android.notepad.subs;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.async.event.BillingEvent;
import notes.pro.android.notepad.billing.BillingHelper;
import notes.pro.android.notepad.ui.activities.BaseActivity;
import notes.pro.android.notepad.ui.adapters.SubsAdapter;
import notes.pro.android.notepad.utils.NetworkUtils;
import notes.pro.android.notepad.utils.StatusBarUtils;
import notes.pro.android.notepad.view.ToolbarView;

import qnet.note.app.R;

public class SubsListActivity extends BaseActivity {

    private BillingHelper billingHelper;
    private TextView statusText;
    private View cancelButton;
    private SubsAdapter adapter;
    private View emptyView;

    /**
     * Runs refreshBilling after 1000 ms on the app handler. Because initBilling (from onCreate)
     * and onResume both call this, a fresh launch queues two refreshes.
     */
    private void scheduleRefresh() {
        App.getAppContext().getHandler().postDelayed(this::refreshBilling, 1000L);
    }

    // Item clicks in the subscription list are ignored.
    static void onSubsItemClick(SubsItem item, int position) {
    }

    private void setupRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.ahb);
        adapter = new SubsAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(App.getAppContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(SubsListActivity::onSubsItemClick);
    }

    private void setupToolbar() {
        ToolbarView toolbar = (ToolbarView) findViewById(notepad.beiwang.jishi.R.id.aku);
        toolbar.setToolbarTitle(R.string.wv);
        toolbar.setToolbarLayoutBackColor(Color.TRANSPARENT);
        toolbar.setToolbarLeftResources(notepad.beiwang.jishi.R.drawable.fb);
        toolbar.setToolbarLeftBackground(notepad.beiwang.jishi.R.drawable.p2);
        toolbar.setToolbarBackShow(true);
        final SubsListActivity activity = this;
        toolbar.setOnToolbarClickListener(new ToolbarView.OnToolbarClickListener() {
            @Override
            public void onRightBtnClick(View view) {
            }

            @Override
            public void onBackClick(View view) {
                activity.finish();
            }
        });
        toolbar.hideRightBtnMore();
    }

    private void setupViews() {
        emptyView = findViewById(R.id.ahc);
        cancelButton = findViewById(R.id.agj);
        statusText = (TextView) findViewById(R.id.aeg);
        cancelButton.setOnClickListener(this::onCancelClicked);
    }

    private void loadSubscriptions() {
        // App.load is handed loadCachedItems, which switches back to the UI thread itself before
        // touching any views.
        App.load(this::loadCachedItems);
    }

    /**
     * Does nothing once onDestroy has cleared billingHelper or while the network is unavailable,
     * so a delayed refresh after the screen closes has no effect.
     */
    final void refreshBilling() {
        if (billingHelper != null && NetworkUtils.isNetworkAvailable(App.getAppContext())) {
            billingHelper.queryPurchases();
        }
    }

    private void onCancelClicked(View view) {
        EventTracker.getInstance().logEvent("subscription_cancel");
        Intent intent = new Intent(this, SubsCancelReasonActivity.class);
        startActivitySafely(this, intent);
    }

    private void showItems(ArrayList<SubsItem> items) {
        // adapter stays null until setupRecyclerView has run.
        if (adapter != null) {
            adapter.setSubscriptions(items);
            if (emptyView != null) {
                // 8 and 0 are View.GONE and View.VISIBLE. With zero items both emptyView and
                // cancelButton are hidden; with one or more, both are shown.
                int visibility = items.size() == 0 ? 8 : 0;
                emptyView.setVisibility(visibility);
                cancelButton.setVisibility(visibility);
            }
        }
    }

    /**
     * Logs the call and starts the intent from the given activity; a null intent is ignored.
     */
    public static void startActivitySafely(SubsListActivity activity, Intent intent) {
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Lnotes/pro/android/notepad/subs/SubsListActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * Same window setup as the reason screen: content goes under a transparent status bar, with
     * version checks for API 21 and 23.
     */
    private void applyWindowFlags() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().getDecorView().setFitsSystemWindows(true);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    /**
     * Gson returns null for a null or empty string, so that case and any parse exception both
     * leave result empty instead of failing. result is a fresh list that is handed to showItems
     * through runOnUiThread, so the adapter is updated on the UI thread whichever thread runs this
     * method.
     */
    final void loadCachedItems() {
        String cachedJson = App.cache.read();
        ArrayList<SubsItem> result = new ArrayList<>();
        try {
            List<SubsItem> parsed = new Gson().fromJson(cachedJson, new TypeToken<ArrayList<SubsItem>>() {}.getType());
            if (parsed != null && parsed.size() > 0) {
                result.addAll(parsed);
            }
        } catch (Exception e) {
        }
        runOnUiThread(() -> showItems(result));
    }

    private void initBilling() {
        if (billingHelper == null) {
            // Created only once; later calls just schedule another refresh.
            billingHelper = new BillingHelper(this);
        }
        scheduleRefresh();
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.ak);
        applyWindowFlags();
        if (App.getAppContext() != null) {
            StatusBarUtils.setStatusBarColor(this, App.getAppContext().getResources().getColor(notepad.beiwang.jishi.R.color.so));
        }

        // Lets onEvent receive BillingEvents such as the data-updated signal that triggers a
        // reload.
        EventBus.getDefault().register(this);
        initialize();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (billingHelper != null) {
            // Clearing the helper makes any still-pending refreshBilling return without querying.
            billingHelper = null;
        }
    }

    public void onEvent(BillingEvent event) {
        // The type is compared as text by prefixing an empty string, so a null type becomes "null"
        // and does not match.
        if (TextUtils.equals("EVT_BILLING_SUBS_DATA_UPDATED", "" + event.type)) {
            loadSubscriptions();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        scheduleRefresh();
    }

    public void initialize() {
        setupToolbar();
        setupRecyclerView();
        setupViews();
        // Cached items are requested before initBilling starts the delayed purchase query.
        loadSubscriptions();
        initBilling();
        EventTracker.getInstance().logEvent("subscription_main_show");
    }
}
