/*
 * Lets the user edit their nickname, capped at MAX_NAME_LENGTH characters with a live counter, and
 * sends the change to the server. When the view is created, it sets up the toolbar, the clear and
 * confirm buttons, fills the field from the "name" argument, and asks the server for the change
 * limit, which sets nameLimited and the tip text. submitName checks the limit, rejects empty input
 * and closes early on an unchanged name before posting the update. Every way out (back key,
 * toolbar navigation, unchanged name, accepted save) goes through finishWithResult, which
 * publishes savedName under "update_name" and pops the fragment.
 */
package com.pridelor.libbase.login.ui.userinfo;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.MaterialToolbar;
import com.gyf.immersionbar.ImmersionBar;
import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.DataBindingConfig;
import com.pridelor.libbase.login.BR;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;
import com.pridelor.libbase.login.ui.safe.SafeCenterViewModel;
import com.pridelor.libbase.login.utils.FragmentUtils;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utilcode.util.ClickUtils;
import com.pridelor.libbase.utils.ToastUtils2;

import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.callback.CallBackProxy;

import qcom.zhouyou.http.request.PostRequest;
import qcom.zhouyou.http.request.GetRequest;

import qcom.zhouyou.http.EasyHttp;

import org.json.JSONException;
import org.json.JSONObject;

import qcom.common.QApiResult;
import qcom.zhouyou.http.exception.ApiException;

public class UpdateNameFragment extends BaseFragment implements View.OnClickListener{
    public final static String TAG = UpdateNameFragment.class.getSimpleName();
    /**
     * Used by both the input LengthFilter and the "n/12" counter text, so changing it keeps the
     * two in step.
     */
    public final static int MAX_NAME_LENGTH = 12;

    public TextView tvNameCount, tvTips;
    public String initialName;  // 初始用户名，用于判断是否修改过
    /**
     * Starts false and is set only by a successful loadNameLimit response, so submitting is not
     * blocked until that reply arrives.
     */
    public boolean nameLimited; //修改用户名是否被限制
    /**
     * Stays "" unless the server answers 600, so a caller that gets the result after back or an
     * unchanged name receives an empty string.
     */
    public String savedName = "";   // 保存服务器已接受的新用户名，供 finishWithResult 使用
    public SafeCenterViewModel viewModel;

    public UpdateNameFragment() {
    }

    /**
     * The "name" key is read back in initViews, both to fill the field and as the baseline for the
     * unchanged-name check.
     */
    public static UpdateNameFragment newInstance(String name) {
        Bundle args = new Bundle();
        args.putString("name", name);
        UpdateNameFragment fragment = new UpdateNameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public EditText etName;
    @Override
    public void initPage() {
        // The view model fetched here is the one handed to data binding in getDataBindingConfig.
        viewModel = getFragmentViewModel(SafeCenterViewModel.class);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Done in onResume, so portrait is applied again each time this page comes back to the
        // front.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        enableLightStatusBar();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // 使用 OnBackPressedDispatcher 处理返回键
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finishWithResult();
            }
        });
    }

    /**
     * 关闭 Fragment，并通过 Fragment Result API 将保存的用户名回传给调用方。
     */
    public final void finishWithResult() {
        // getParentFragmentManager throws IllegalStateException on a detached fragment, so a late
        // call after removal does nothing.
        if (!isAdded()) return;
        FragmentManager fm = getParentFragmentManager();
        Bundle result = new Bundle();
        result.putString("name", savedName);
        // The result is set on the parent manager before popping, so a listener registered there
        // for "update_name" gets the "name" value.
        fm.setFragmentResult("update_name", result);
        FragmentUtils.popBackStackSafely(fm);
    }

    public final void initViews(View view) {
        setToolbarTitle(getString(R.string.update_name_title));
        Drawable backIcon = ResourcesCompat.getDrawable(
                getResources(), R.drawable.ic_back_userinfo, null
        );
        setNavigationIcon(backIcon);
        MaterialToolbar toolbar = view.findViewById(R.id.toolbar);
        // Toolbar navigation takes the same exit path as the back key, so the result is published
        // either way.
        toolbar.setNavigationOnClickListener(v -> finishWithResult());

        tvTips       = view.findViewById(R.id.tv_tips);
        etName       = view.findViewById(R.id.et_name);
        tvNameCount  = view.findViewById(R.id.tv_name_count);

        view.findViewById(R.id.layout_root).setOnClickListener(this);
        View tvSure =  view.findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(this);
        
        // Pushes the confirm button down by the status bar height so it is not drawn under the
        // status bar.
        int barHeight = ImmersionBar.getStatusBarHeight(this);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tvSure.getLayoutParams();
        params.topMargin = barHeight;
        tvSure.setLayoutParams(params);
        view.findViewById(R.id.iv_clear).setOnClickListener(this);

        //设置当前用户名
        Bundle args = getArguments();
        if (args != null) {
            initialName = args.getString("name");
            if (!TextUtils.isEmpty(initialName)) {
                etName.setText(initialName);
                etName.setSelection(initialName.length()); // 将光标移到末尾
                // The TextWatcher is added below, so this first counter value must be set by hand;
                // for "Tom" it shows "3/12".
                tvNameCount.setText(initialName.length() + "/" + MAX_NAME_LENGTH);
            }
        }

        //设置最大长度为12并计数
        etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_NAME_LENGTH)});

        etName.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s.length() counts UTF-16 chars, so a character outside the basic plane counts as
                // 2 toward the limit.
                tvNameCount.setText(s.length() + "/" + MAX_NAME_LENGTH);
            }
            @Override public void afterTextChanged(Editable s) {}
        });

        // 获取用户名修改限制
        loadNameLimit();
    }

    public final void submitName() {
        try {
            // The checks run in order: limit first, then empty, then unchanged; only a changed,
            // non-empty name reaches the network call.
            if(nameLimited) {
                ToastUtils2.postLongText(activity, getResources().getString(R.string.update_name_times_tips));
                return;
            }
            String nickname = etName.getText().toString();
            if (TextUtils.isEmpty(nickname)) {
                ToastUtils2.postLongText(activity, getResources().getString(R.string.update_name_empty));

                return;
            }
            // equals is false when initialName is null, so with no argument any non-empty name is
            // posted.
            if (nickname.equals(initialName)) {
                // 用户名未改变，直接退出
                finishWithResult();
                return;
            }

            PostRequest request = EasyHttp.post("/api/v1/user/updateInfo");
            JSONObject object = new JSONObject();
            // The body always carries an empty avatar together with the new nickname.
            object.put("avatar", "");
            object.put("nickname", nickname);  //nickname用户名
            request.setJsonBody(object.toString());
            request.execute(new CallBackProxy<QApiResult<String>, String>(new SimpleCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    QLog.errorWithTag(TAG, "result=" + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");
                        // For 607, 641, 642 and 644 the server message is shown and the page stays
                        // open; any code other than these and 600 shows nothing and stays open.
                        if(code == 607) {
                            ToastUtils2.showSafe(activity, message);
                        } else if(code == 641) {
                            ToastUtils2.showSafe(activity, message);
                        } else if(code == 642) {
                            ToastUtils2.showSafe(activity, message);
                        } else if(code == 644) {
                            ToastUtils2.showSafe(activity, message);
                        } else if(code == 600) {  // 600-成功
                            ToastUtils2.showSafe(activity, message);
                            // 记录服务器已接受的新昵称，供 finishWithResult 使用
                            savedName = nickname;
                            // 更新本地用户名并返回结果
                            UserInfoBean userInfoBean = UserInfoManager.getInstance().toUserInfoBean();
                            // The cached user bean may be null, in which case only the result
                            // carries the new name.
                            if (userInfoBean != null) {
                                userInfoBean.setUserName(nickname);
                            }
                            finishWithResult();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ApiException e) {
                    QLog.errorWithTag(TAG, "error=" + e.getMessage());
                }
            }) {
            });
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks rejected by ClickUtils.isValidClick are dropped before the id is checked.
        if (!ClickUtils.isValidClick(v)) {
            return;
        }

        if (v.getId() == R.id.tv_sure) {
            submitName();
        } else if (v.getId() == R.id.iv_clear) {
            // Clearing fires the TextWatcher, so the counter becomes "0/12".
            etName.setText("");
        }
    }

    @Override
    public String getPagePrefix() {
        return "修改昵称页面";
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_update_name, BR.viewModel, viewModel);
    }


    public final void loadNameLimit() {
        try {
            // Retry count 0 means a failed limit query is not repeated; nameLimited then keeps its
            // last value.
            GetRequest request = (GetRequest) EasyHttp.get("/api/v1/user/changeLimit").setRetryCount(0);
            request.execute(new CallBackProxy<QApiResult<String>, String>(new SimpleCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    QLog.errorWithTag(TAG, "result=" + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("code");
                        if(code == 600) {
                            JSONObject jsonData = jsonObject.getJSONObject("data");
                            Integer nicknameUsed = (Integer) jsonData.get("nicknameUsed");
                            Integer nicknameLimit = (Integer) jsonData.get("nicknameLimit");
                            // Once true, every later submitName call shows the limit toast and
                            // returns without posting.
                            nameLimited = (Boolean) jsonData.get("nicknameLimited");
                            String nicknameLimitDesc = (String) jsonData.get("nicknameLimitDesc");
                            // The tip text is replaced only when the server sends a non-empty
                            // description; otherwise the layout's text stays.
                            if(!TextUtils.isEmpty(nicknameLimitDesc)) {
                                if(tvTips != null) {
                                    tvTips.setText(nicknameLimitDesc);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(ApiException e) {
                    // Only the error message is logged; tips and nameLimited are left as they
                    // were.
                    QLog.errorWithTag(TAG, "error=" + e.getMessage());
                }
            }) {
            });
        } catch (Exception e) {
            // ignore
        }
    }

}
