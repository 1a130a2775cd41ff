/*
 * Shows the folder entries held by FolderViewModel, plus an image banner, and sends taps on either
 * to other screens. onViewCreated first builds the entry list and reads preferences. It then
 * registers a forever-observer on the VIP LiveData that shows or hides the banner container. Last,
 * it fills bannerList and hands it to the banner adapter. onResume asks the view model to recount
 * notes and redraws the list, so counts follow changes made elsewhere, and onDestroyView removes
 * the observer that observeForever would otherwise keep alive.
 */
package notes.pro.android.notepad.ui.folder;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.DataBindingConfig;
import com.pridelor.libbase.adlibrary.AdManager;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.recyclerview.SimpleDataBindingAdapter;
import com.pridelor.libbase.utils.MarketUtils;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.models.FolderEntryBean;
import notes.pro.android.notepad.models.HomeEntryBean;
import notes.pro.android.notepad.proxy.CommonProxy;
import notes.pro.android.notepad.ui.activities.CategorySettingActivity;
import notes.pro.android.notepad.ui.activities.DataMainActivity;
import notes.pro.android.notepad.ui.activities.TagSettingActivity;
import notes.pro.android.notepad.ui.adapters.ImageAdapter;
import notes.pro.android.notepad.view.bubble.BubbleHelper;

import qnet.note.app.R;
import qnet.note.app.databinding.FragmentFolderBinding;
import qnet.note.app.databinding.ItemFolderEntryBinding;

public class FolderFragment extends BaseFragment {
    private FolderViewModel viewModel;
    private FragmentFolderBinding binding;
    private SharedPreferences preferences;
    private BaseEntryAdapter adapter;
    /**
     * Filled by loadBanners before the banner adapter is built in onViewCreated; final, so the
     * same list instance is the one passed to ImageAdapter.
     */
    public final List<HomeEntryBean> bannerList = new ArrayList<>();
    /**
     * Kept as a field so onDestroyView can remove this exact instance; registered with
     * observeForever, it is not bound to the fragment's lifecycle.
     */
    private Observer<VipInfoEntity> vipObserver;

    public static FolderFragment newInstance() {
        return new FolderFragment();
    }

    @Override
    public void initPage() {
        // getDataBindingConfig passes this viewModel on, so it has to be assigned before that
        // method runs.
        viewModel = getFragmentViewModel(FolderViewModel.class);
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.b_fragment_folder, 0, viewModel);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = (FragmentFolderBinding) getBinding();
        // Needs binding from the line above, because initFolderList attaches the adapter to
        // binding.recyclerView.
        initFolderList();
        // Read by the row click handler, which takes the stored "navigation" value from it.
        preferences = activity.getSharedPreferences("notes.pro.android.notepad_preferences", Context.MODE_MULTI_PROCESS);
        vipObserver = new Observer<VipInfoEntity>() {
            @Override
            public void onChanged(VipInfoEntity vipInfoEntity) {
                updateVisibility(vipInfoEntity);
            }
            // Ignores its argument and reads VIP state from VipInfoManager directly. With ads
            // enabled, isOpenVip true and isVip false, the container is VISIBLE; if any one of
            // these fails, it is GONE.
            private void updateVisibility(VipInfoEntity vipInfoEntity) {
                if (AdManager.getInstance().isAdEnabled()) {
                    binding.container.setVisibility(CommonProxy.isOpenVip() && !VipInfoManager.getInstance().getVipInfo().isVip ?
                            View.VISIBLE : View.GONE);
                } else {
                    binding.container.setVisibility(View.GONE);
                }
            }
        };
        // If the LiveData already holds a value, onChanged fires right away, which gives the
        // container its first visibility.
        VipInfoManager.getInstance().getVipInfoLiveData().observeForever(vipObserver);
        // Runs before setAdapter so the adapter receives an already filled bannerList.
        loadBanners();
        binding.banner.addBannerLifecycleObserver(this)
                .setAdapter(new ImageAdapter(bannerList, s -> onBannerClick(s)))
                .setIndicator(new CircleIndicator(activity));
    }

    /**
     * Matches the tag against three string resources; any other tag does nothing. The VIP tag
     * opens the bubble, and the other two log an event and pass a package name to MarketUtils.
     */
    private void onBannerClick(String tag) {
        if (activity.getResources().getString(R.string.banner_tag_vip).equals(tag)) {
            BubbleHelper.show(activity,null,null);
            EventTracker.getInstance().logEvent("click_banner");
        } else if (activity.getResources().getString(R.string.banner_tag_guitar).equals(tag)) {
            EventTracker.getInstance().logEvent("guitar");
            MarketUtils.getInstance().startGenericMarket(activity, "real.guitar.learn.model");
        } else if (activity.getResources().getString(R.string.banner_tag_record).equals(tag)) {
            EventTracker.getInstance().logEvent("screencorder");
            MarketUtils.getInstance().startGenericMarket(activity, "com.littlea.screencorder.finger");
        }
    }

    /**
     * Clears first so a repeated call does not duplicate banners. The icon and title at the same
     * index form one bean, and getIntArray serves only to count entries. If the title array is
     * null or empty, the list stays empty.
     */
    public void loadBanners() {
        bannerList.clear();
        // The TypedArray is recycled on both the early return and the normal exit.
        TypedArray typedArray = activity.getResources().obtainTypedArray(R.array.array_main_banner);
        int[] intArray = activity.getResources().getIntArray(R.array.array_main_banner);
        String[] text = activity.getResources().getStringArray(R.array.array_main_banner_title);
        if (text == null || text.length <= 0) {
            typedArray.recycle();
            return;
        }
        for (int i = 0; i < intArray.length; i++) {
            HomeEntryBean bean = new HomeEntryBean();
            // An index with no resource falls back to the default banner mipmap.
            bean.setIcon(typedArray.getResourceId(i, R.mipmap.ic_home_banner_1));
            bean.setTitle(text[i]);
            bannerList.add(bean);
        }
        typedArray.recycle();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the refresh until initFolderList has created the adapter. refreshCounts changes
        // counts on the same bean objects, so notifyDataSetChanged forces every row to rebind.
        if (adapter != null) {
            viewModel.refreshCounts();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * loadEntries also computes the counts, so the rows show numbers on first bind.
     */
    private void initFolderList() {
        viewModel.loadEntries();
        adapter = new BaseEntryAdapter(activity, R.layout.item_folder_entry);
        adapter.submitList(viewModel.entries);
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Inner, not static, so the click handler can reach the fragment's activity and preferences.
     */
    public class BaseEntryAdapter extends SimpleDataBindingAdapter<FolderEntryBean, ItemFolderEntryBinding> {

        public BaseEntryAdapter(Context context, int layoutResId) {
            super(context, layoutResId, new FolderEntryBean.DiffCallback());
        }

        @Override
        public void bindItem(ItemFolderEntryBinding binding, FolderEntryBean entry, RecyclerView.ViewHolder holder) {
            binding.title.setText(entry.getTitle());
            binding.icon.setImageResource(entry.getIcon());
            // A count of -1 hides the badge; any other value, including 0, is shown.
            binding.count.setVisibility(entry.getCount()==-1 ? View.GONE : View.VISIBLE);
            binding.count.setText(String.valueOf(entry.getCount()));
            binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Routing goes by title: the category title opens CategorySettingActivity, the
                    // tag title opens TagSettingActivity, and any other title opens
                    // DataMainActivity with the title as "note_type".
                    if (FolderFragment.this.activity.getResources().getString(R.string.folder_category).equals(entry.getTitle())) {
                        FolderFragment.this.startActivity(new Intent(FolderFragment.this.activity, CategorySettingActivity.class));
                    } else if (FolderFragment.this.activity.getResources().getString(R.string.folder_tag).equals(entry.getTitle())) {
                        FolderFragment.this.startActivity(new Intent(FolderFragment.this.activity, TagSettingActivity.class));
                    } else {
                        // Note Type
                        Intent intent = new Intent(FolderFragment.this.activity, DataMainActivity.class);
                        intent.putExtra("note_type", entry.getTitle());
                        // Falls back to "Notes" when no navigation preference has been stored.
                        intent.putExtra("main_nav",
                                preferences.getString("navigation", "Notes"));
                        FolderFragment.this.activity.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before onViewCreated assigned the observer.
        if (vipObserver != null) {
            VipInfoManager.getInstance().getVipInfoLiveData().removeObserver(vipObserver);
        }
    }
}
