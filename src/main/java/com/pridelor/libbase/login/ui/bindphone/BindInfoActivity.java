/*
 * Shows the account bound through one login method (phone, QQ or WeChat) and lets the user unbind
 * a third-party account or start changing the phone number. The login method arrives as an enum
 * name in the "type" extra and is parsed in onCreate, which registers the LiveData observers,
 * finds the views and fills them; onResume fills them again. Button taps either open a
 * confirmation dialog that leads to BindInfoViewModel.unbindThird or call checkPhoneBind directly.
 * The observers turn each posted result into a toast, dialog, new screen or finish, then reset the
 * LiveData to null.
 */
package com.pridelor.libbase.login.ui.bindphone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.gyf.immersionbar.ImmersionBar;
import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.config.LOGIN_MEDIA;
import com.pridelor.libbase.login.http.entity.bean.CheckPhoneBindBean;
import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;
import com.pridelor.libbase.login.ui.dialog.UnbindConfirmDialog;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.DisplayUtils;
import com.pridelor.libbase.utils.ToastUtils2;

import qcom.zhouyou.http.exception.ApiException;

public class BindInfoActivity extends BaseActivity {

    public static final String TAG = "BindInfoActivityTAG";

    /**
     * Assigned in onCreate before observeResults, which dereferences it.
     */
    public  BindInfoViewModel viewModel;
    /**
     * Stays null when the intent has no "type" extra; all checks use ==, so null falls into the
     * else paths, which refreshUi treats as third-party, and matches no branch of the click
     * handler.
     */
    public  LOGIN_MEDIA loginMedia;

    public TextView userNameView;
    public ImageView loginTypeView;
    public ShapeableImageView userIconView;
    public ImageView phoneDefaultIconView;


    public TextView unbindView;
    public TextView hintView;

    /**
     * Stores loginMedia.name() so onCreate can rebuild the enum with LOGIN_MEDIA.valueOf; a null
     * loginMedia throws here because name() is called on it.
     */
    public static void start(Context context , LOGIN_MEDIA loginMedia) {
        Intent intent = new Intent(context , BindInfoActivity.class);
        intent.putExtra("type", loginMedia.name());
        context.startActivity(intent);
    }
    /** 请求解绑第三方 */
    private void requestUnbindThird(){
        // The progress view shown here is released by the unbindResult observer once a non-null
        // result arrives.
        showUploadingView();
        viewModel.unbindThird();
    }
    /** 绑定手机号 */
    private void openBindPhone(){
        QLog.debugWithTag(TAG ,  "用户点击去绑定手机号");
        // "bind" is also the type BindPhoneActivity falls back to when none is given.
        BindPhoneActivity.start(this ,"bind");
    }
    public final void showUnbindThirdErrorDialog(){
        QLog.debugWithTag(TAG ,  "showUnbindThirdErrorDialog");
        String fromType = null;
        if( LOGIN_MEDIA.WEIXIN == loginMedia){
            fromType = "only_wx";
        }else if(LOGIN_MEDIA.QQ == loginMedia){
            fromType = "only_qq";
        }

        // Only WeChat and QQ map to a dialog type; for phone login or a null login method fromType
        // stays null and nothing is shown.
        if(TextUtils.isEmpty(fromType)) return;
        UnbindConfirmDialog unbindConfirmDialog  =UnbindConfirmDialog.newInstance(fromType);
        // Confirming this dialog opens phone binding, whereas the dialog from
        // showUnbindConfirmDialog sends the unbind request.
        unbindConfirmDialog.setListener(this::openBindPhone);
        unbindConfirmDialog.show(getSupportFragmentManager() , "UnbindConfirmDialog");
    }

    public final void observeResults() {
        // Receives an ApiException on failure or the success entity otherwise; null is the reset
        // value this activity posts after handling, so it is skipped.
        viewModel.unbindResult.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                if (o == null) return;
                releaseUploadingView();
                if(o instanceof ApiException){
                  ApiException e = (ApiException)o;
                  // Code 637 shows the same dialog as tapping unbind without a bound phone; any
                  // other code is shown raw in a toast and the screen stays open.
                  if(e.getCode()== 637){
                      /** 只有第三方登录和手机登录, 解绑失败弹窗提示 */
                      showUnbindThirdErrorDialog();
                      // Reset here because the return skips the reset at the end of the handler.
                      viewModel.unbindResult.postValue(null);
                      return;
                  }else{
                      ToastUtils2.postLongText(BindInfoActivity.this , "unbind error code : "+e.getCode() +" msg : "+e.getMessage());
                  }
                }else{
                    // Only QQ and WeChat get a success toast, but any non-error result finishes
                    // the screen.
                    if(LOGIN_MEDIA.WEIXIN == loginMedia ||
                       LOGIN_MEDIA.QQ == loginMedia) {
                        ToastUtils2.postLongText(BindInfoActivity.this,
                                                    getResources().getString(R.string.unbind_success));
                    }
                    /** 解绑成功之后, 关闭当前页面 */
                    finish();
                }
                /** 解绑完成之后, 清除结果 */
                viewModel.unbindResult.postValue(null);
            }
        });

        // Any result that is neither an ApiException nor a CheckPhoneBindBean is only cleared,
        // with no feedback beyond hiding the progress view.
        viewModel.checkBindResult.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object result) {
                if (result == null) return;
                releaseUploadingView();
                if(result instanceof ApiException){
                    ApiException e = (ApiException)result;
                    ToastUtils2.postLongText(BindInfoActivity.this , "检查绑定失败 : "+ e.toString());
                }else if(result instanceof CheckPhoneBindBean){
                    CheckPhoneBindBean response = (CheckPhoneBindBean) result;
                    // When rebinding is allowed the flow moves to VerifyPhoneActivity; otherwise a
                    // limit dialog shows the next allowed date from the response and has no
                    // listener attached.
                    if(response.isCanRebind()){
                        QLog.debugWithTag(TAG , "可以换绑");
                        VerifyPhoneActivity.start(BindInfoActivity.this);
                    }else{
                        /** 30 天内已经多次换绑了, 弹窗提示不能换绑了 */
                        QLog.debugWithTag(TAG, "30天内多次换绑, 提示用户不能换绑");
                        UnbindConfirmDialog unbindConfirmDialog  =
                                UnbindConfirmDialog.newChangeLimitInstance(response.getNextRebindDate());
                        unbindConfirmDialog.show(getSupportFragmentManager() , "UnbindConfirmDialog");
                    }
                }
                /** 检查完成之后, 清除结果 */
                viewModel.checkBindResult.postValue(null);
            }
        });
    }

    /**
     * Reads the user info from UserInfoManager on each call, so calling it again from onResume
     * picks up values changed on other screens.
     */
    public final void refreshUi() {
        // Skips all view updates once finish() has been called.
        if (isFinishing()) return;

        UserInfoBean loginInfo = UserInfoManager.getInstance().toUserInfoBean();
        // Phone login shows a fixed default icon and hides the avatar and login-type badge; every
        // other value, null included, shows the avatar and badge.
        if(LOGIN_MEDIA.PHONE_VERIFICATION_CODE == loginMedia) {
            phoneDefaultIconView.setImageResource(R.mipmap.ic_bind_phone_default_icon);
            phoneDefaultIconView.setVisibility(View.VISIBLE);
            userIconView.setVisibility(View.GONE);
            loginTypeView.setVisibility(View.GONE);
        }else{
            phoneDefaultIconView.setVisibility(View.GONE);
            userIconView.setVisibility(View.VISIBLE);
            loginTypeView.setVisibility(View.VISIBLE);

            if (LOGIN_MEDIA.QQ == loginMedia) {
                loginTypeView.setImageResource(R.mipmap.ic_bind_info_qq);
            } else if (LOGIN_MEDIA.WEIXIN == loginMedia) {
                loginTypeView.setImageResource(R.mipmap.ic_bind_info_wx);
            }

            if (!TextUtils.isEmpty(loginInfo.getThirdUserAvatar())) {
                // The corner radius is the pixel value of 80 dp shifted right by one, i.e. halved,
                // e.g. 240 px becomes 120 px.
                userIconView.setShapeAppearanceModel(userIconView.getShapeAppearanceModel().toBuilder().setAllCorners(0, DisplayUtils.dpToPx(this, 80.0F) >> 1).build());
                // Glide loads the avatar URL asynchronously and ties the request to this
                // activity's lifecycle.
                Glide.with(this).load(loginInfo.getThirdUserAvatar()).into(userIconView);
            }else{
                userIconView.setImageResource(R.mipmap.ic_user_info_header_default);
            }
        }
        /** 更新页面 title */
        setToolbarTitle(LOGIN_MEDIA.PHONE_VERIFICATION_CODE == loginMedia?  getResources().getString(R.string.bind_info_title_phone):
                getResources().getString(R.string.bind_info_title_third));

         /** 更新按钮状态 */
        unbindView.setText(LOGIN_MEDIA.PHONE_VERIFICATION_CODE == loginMedia?  getResources().getString(R.string.bind_info_btn_text_phone):
                getResources().getString(R.string.bind_info_btn_text_third));

        // Title, button text, hint and user name all use the same phone-login test, so a null
        // login method gets the third-party texts and the third-party user name, or an empty
        // string when that name is empty.
        hintView.setText(LOGIN_MEDIA.PHONE_VERIFICATION_CODE == loginMedia?  getResources().getString(R.string.bind_info_hint_phone):
                        getResources().getString(R.string.bind_info_hint_third));


        /** 更新用户名 */
        userNameView.setText(LOGIN_MEDIA.PHONE_VERIFICATION_CODE == loginMedia? loginInfo.getPhone():(TextUtils.isEmpty(loginInfo.getThirdUserName())? "":loginInfo.getThirdUserName()));
    }

    /**
     * Must run after setContentView so findViewById can resolve the layout's views, and before
     * refreshUi, which writes to them.
     */
    public final void initView(){
        userIconView  = findViewById(R.id.iv_user_icon);
        phoneDefaultIconView = findViewById(R.id.iv_phone_default_icon);
        loginTypeView  = findViewById(R.id.iv_login_type);
        userNameView  = findViewById(R.id.tv_user_name);
        unbindView = findViewById(R.id.tv_unbind);
        hintView = findViewById(R.id.tv_hint);
        unbindView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A QQ or WeChat unbind is refused locally when the cached profile has no phone,
                // showing the same dialog as server code 637 and sending no request.
                if((LOGIN_MEDIA.QQ == loginMedia || LOGIN_MEDIA.WEIXIN == loginMedia) && TextUtils.isEmpty(UserInfoManager.getInstance().toUserInfoBean().getPhone())){
                    QLog.debugWithTag(TAG , "未绑定手机不能解绑第三方账号");
                    /** 只有第三方登录和手机登录, 解绑失败弹窗提示 */
                    showUnbindThirdErrorDialog();;
                    return;
                }
                if (LOGIN_MEDIA.QQ == loginMedia) {
                    showUnbindConfirmDialog("unbind_qq");
                } else if (LOGIN_MEDIA.WEIXIN == loginMedia) {
                    showUnbindConfirmDialog("unbind_wx");
                } else if (LOGIN_MEDIA.PHONE_VERIFICATION_CODE == loginMedia) {
                    // For phone login the tap does not unbind; it asks the server whether the
                    // phone may be changed, and the checkBindResult observer picks the next
                    // screen.
                    showUploadingView();
                    viewModel.checkPhoneBind();
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qnet_bind_info_activity);
        initToolbar();
        ImmersionBar.with(this);
        setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_back_userinfo,null));
        viewModel = getViewModel(BindInfoViewModel.class);
        Intent intent = getIntent();
        if (intent != null) {
            String typeString = intent.getStringExtra("type");
            if (!TextUtils.isEmpty(typeString)) {
                // valueOf needs the exact constant name written by start(); an unknown name throws
                // IllegalArgumentException.
                loginMedia = LOGIN_MEDIA.valueOf(typeString);
            }
        }
        observeResults();
        initView();
        refreshUi();
    }

    @Override
    public void onResume() {
        super.onResume();

        setStatusBarBlackIcons();

        // Runs again when the user returns from screens opened here, so profile changes made there
        // appear.
        refreshUi();

    }

    public final void showUnbindConfirmDialog(String type){
        QLog.debugWithTag(TAG , "showUnbindConfirmDilog : "+type);
        UnbindConfirmDialog unbindConfirmDialog  = UnbindConfirmDialog.newInstance(type);
        // Confirming sends the unbind request; the type string is handed unchanged to
        // UnbindConfirmDialog.
        unbindConfirmDialog.setListener(this::requestUnbindThird);
        unbindConfirmDialog.show(getSupportFragmentManager() , "UnbindConfirmDialog");
    }
}
