/*
 * Shows one category of the note-background picker as a grid and handles taps on its items. The
 * dialog creates it through createInstance, then fills bgList, callback, onItemListener and
 * selectedBgId through setters; these live only in fields, while noteId, the category id, the
 * category index and showAddView come from the arguments Bundle. onViewCreated reads the
 * arguments, builds a NoteBgAdapter and gives it that state. A tap on a background whose images
 * are not ready starts a download through ResNoteBgManager and reports the choice to the callback
 * only after success. A ready background is reported at once, and failures show a toast and are
 * passed to NoteIssueReporter.
 */
package com.galtetix.notelist.ui.page;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.NoteBgBean;
import com.galtetix.notelist.util.ScreenUtils;
import com.pridelor.libbase.utils.ToastUtils2;

import app.log2.FireflyLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.files.FileUtils;

import notes.easy.android.mynotes.models.ResNoteBgManager;
import notes.easy.android.mynotes.models.adapter.NoteBgAdapter;

import qcom.zhouyou.http.exception.ApiException;

import bgpicker.NotePrinter;

import app.util3.NoteIssueReporter;

public class NoteBgPageFragment extends Fragment {

    public String bgCategoryId;
    public long noteId;
    public NotePrinter callback;
    public RecyclerView recyclerView;
    /**
     * Owned copy filled by setBgList and handed to the adapter in onViewCreated.
     */
    public List<NoteBgBean> bgList = new ArrayList<>();
    public NoteBgAdapter adapter;
    public NoteBgDialogFragment.OnBgSelectListener onItemListener;
    public int selectedBgId;
    public int categoryIndex;
    public boolean showAddView;

    /**
     * Columns: 10 on a large-screen tablet, 6 on other tablets, 4 on phones; it does nothing
     * before the view exists and reruns on every configuration change.
     */
    public final void updateLayoutManager() {
        if (recyclerView != null && getContext() != null) {
            if (ScreenUtils.isTablet(getContext())) {
                if (ScreenUtils.isLargeScreen(getContext())){
                    GridLayoutManager manager = new GridLayoutManager(getContext(),10, RecyclerView.VERTICAL, false);
                    manager.setItemPrefetchEnabled(false);
                    recyclerView.setLayoutManager(manager);
                }else {
                    GridLayoutManager manager = new GridLayoutManager(getContext(), 6, RecyclerView.VERTICAL, false);
                    manager.setItemPrefetchEnabled(false);
                    recyclerView.setLayoutManager(manager);
                }
            } else {
                GridLayoutManager manager = new GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false);
                manager.setItemPrefetchEnabled(false);
                recyclerView.setLayoutManager(manager);
            }
        }
    }

    public void setBgList(List<NoteBgBean> bgList) {
        // Copies into the field's own list, so later edits to the caller's list do not reach the
        // page; a null argument makes addAll throw.
        this.bgList.clear();
        this.bgList.addAll(bgList);
    }

    public static NoteBgPageFragment createInstance(long noteId, String mId, int mIndex, boolean showAddView) {
        return newInstance(noteId, mId, mIndex, showAddView);
    }

    public static NoteBgPageFragment newInstance(long noteId, String mId, int mIndex, boolean showAddView) {

        NoteBgPageFragment fragment = new NoteBgPageFragment();
        Bundle args = new Bundle();
        args.putLong("noteId", noteId);
        // mId is read back as bgCategoryId and mIndex as categoryIndex, which is the second
        // argument of onColorSelected.
        args.putString("mId", mId);
        args.putInt("mIndex", mIndex);
        args.putBoolean("showAddView", showAddView);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnItemListener(NoteBgDialogFragment.OnBgSelectListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public void setCallback(NotePrinter callback) {
        this.callback = callback;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutManager();
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            noteId = arguments.getLong("noteId");
            bgCategoryId = arguments.getString("mId");
            categoryIndex = arguments.getInt("mIndex");
            showAddView = arguments.getBoolean("showAddView");
        }
        recyclerView = view.findViewById(R.id.recommend_color_recycler);
        adapter = new NoteBgAdapter(showAddView);

        adapter.setOnListCallbackListener(new NoteBgAdapter.OnListCallback() {
            @Override
            public void onClick(View view, final NoteBgAdapter.NoteBgViewHolder holder, NoteBgBean noteBgBean) {
                // Taps arriving after the activity is gone or finishing are dropped.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                FireflyLogger.info("onClick id:" + noteBgBean.getId());
                // The tapped item is checked for ready images, but the copy is what the listener,
                // the download and the callback receive.
                NoteBgBean selectedBg = noteBgBean.copy();

                if (onItemListener != null){
                    onItemListener.onBgSelected(selectedBg);
                }
                if (!noteBgBean.isImagesReady()) {
                    // The row shows a spinner instead of the download icon until the download
                    // finishes or fails.
                    holder.download.setVisibility(View.GONE);
                    holder.progress.setVisibility(View.VISIBLE);

                    ResNoteBgManager.getInstance().downloadBgResource(selectedBg, new ResNoteBgManager.BgDownloadListener() {
                        @Override
                        public void onDownloadStart(NoteBgBean bgBean) {

                        }

                        @Override
                        public void updateDownloadProgress(NoteBgBean bgBean, long currentDone, float totalSize, float target) {
                        }

                        @Override
                        public void onDownloadFailed(NoteBgBean bgBean, Throwable e) {
                            // The row is restored before the activity check, so it never stays
                            // stuck on the spinner.
                            holder.download.setVisibility(View.VISIBLE);
                            holder.progress.setVisibility(View.GONE);
                            FragmentActivity activity = getActivity();
                            if (activity == null || activity.isFinishing()) {
                                return;
                            }
                            String msg;
                            if (e instanceof ApiException) {
                                // ApiException code 100 gets the no-network text alone; any other
                                // failure gets the download-error text with the exception message
                                // appended.
                                if (((ApiException) e).getCode() == 100) {
                                    msg = activity.getString(R.string.exception_no_network);
                                    ToastUtils2.postLongText(activity, msg);
                                } else {
                                    msg = activity.getString(R.string.error_download_note_background) + e.getMessage();
                                    ToastUtils2.postLongText(activity, msg);
                                }
                            } else {
                                msg = activity.getString(R.string.error_download_note_background) + e.getMessage();
                                ToastUtils2.postLongText(activity, msg);
                            }

                            // The same message the user saw is reported along with the note id and
                            // the background path.
                            NoteIssueReporter.getInstance().reportDownloadError(getContext(), noteId + "", bgBean.getBgPath(), NoteIssueReporter.DOWNLOAD_BG_TYPE, msg);
                        }

                        @Override
                        public void onDownloadSuccess(NoteBgBean bgBean, String selectedBgFilePath) {
                            if (callback != null) {
                                // The callback gets the copy taken on tap, not the bgBean passed
                                // to this listener.
                                callback.onColorSelected(selectedBg, categoryIndex);
                            }
                            holder.download.setVisibility(View.GONE);
                            holder.progress.setVisibility(View.GONE);

                            // The selection is still reported above, but an empty path or a file
                            // whose size reads as 0 is logged as a size error.
                            if (TextUtils.isEmpty(selectedBgFilePath) || FileUtils.getFileSize(new File(selectedBgFilePath)) == 0){
                                NoteIssueReporter.getInstance().reportDownloadError(getContext(), noteId + "", selectedBgFilePath, NoteIssueReporter.DOWNLOAD_SIZE_ERROR_TYPE, NoteIssueReporter.DOWNLOAD_ZERO_SIZE_MSG);
                            }
                        }
                    });
                } else {
                    if (callback != null) {
                        // Images already present: the choice is reported with no download.
                        callback.onColorSelected(selectedBg, categoryIndex);
                    }
                }
            }

            @Override
            public void onAddClick(View view) {
                if (callback != null) {
                    // The add tile only forwards to the callback; it is there when the adapter was
                    // built with showAddView set.
                    callback.onAddBgClick();
                }
            }

        });
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(adapter);
        // A null item animator turns off add, remove and change animations in the grid.
        recyclerView.setItemAnimator(null);
        updateLayoutManager();
        // The list, selected id and category id come from fields set before the view existed.
        adapter.setList(bgList, selectedBgId, bgCategoryId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        return inflater.inflate(R.layout.fragment_color_recommend, container, false);
    }

    /**
     * Only read in onViewCreated, so a value set after the view is created does not reach the
     * adapter.
     */
    public void setSelectedBgId(int selectedBgId) {
        this.selectedBgId = selectedBgId;
    }
}
