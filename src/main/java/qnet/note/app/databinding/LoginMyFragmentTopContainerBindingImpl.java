/*
 * Binds a MyTopContainerViewModel and a click handler to the views of the "my" top container
 * layout. It keeps the avatar image, user name text, VIP texts, selected states, enablement and
 * visibility in step with five LiveData fields of the view model. Setters and LiveData callbacks
 * only OR bits into dirtyFlags under a lock and request a rebind. executeBindings later takes and
 * clears those bits, re-registers observation of each LiveData it reads, derives extra bits from
 * the loading, VIP and login values, and writes only the views whose inputs changed. Clicks go
 * through four ClickHandler instances into onClick, which forwards to whatever handler is set at
 * that moment.
 */
package qnet.note.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.imageview.ShapeableImageView;
import com.pridelor.libbase.binding.BindingAdapters;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.login.binding.viewadapter.image.ImageBindingAdapters;
import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;
import com.pridelor.libbase.login.ui.my.MyTopContainerFragment;
import com.pridelor.libbase.login.ui.my.MyTopContainerViewModel;

import qnet.note.app.BR;
import qnet.note.app.R;
import qnet.note.app.generated.callback.ClickHandler;

public class LoginMyFragmentTopContainerBindingImpl extends LoginMyFragmentTopContainerBinding implements ClickHandler.Listener
{

    /**
     * Null, so mapBindings is given no included layouts to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts isFullScreen = null;
    /**
     * Maps ids of views that carry no expressions to slots 11-18 of the 19-slot bindings array;
     * slots 0-10 hold the eleven views that are bound.
     */
    private static final SparseIntArray viewsWithIds;
    /**
     * Slot 3 of the bindings array; its visibility is set from a boolean resource on each full
     * rebind.
     */
    private final View boundView;
    /**
     * Created in the constructor and attached only when bit 128 is set, because each reads the
     * handler at click time rather than capturing it.
     */
    private final View.OnClickListener webCheckBoxClickListener;
    private final View.OnClickListener webCheckBoxClickListener2;
    private final View.OnClickListener webCheckBoxClickListener3;
    private final View.OnClickListener webCheckBoxClickListener4;
    // bits 0-4: live data fields, bit 5: viewModel, bit 6: fragment, bit 7: full rebind
    private long dirtyFlags;

    static
    {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.ll_capacity_container, 11);
        viewsWithIds.put(R.id.tv_capacity_text, 12);
        viewsWithIds.put(R.id.pb_capacity, 13);
        viewsWithIds.put(R.id.csl_vip_container_center_line, 14);
        viewsWithIds.put(R.id.ll_note_info_container, 15);
        viewsWithIds.put(R.id.tv_note_count, 16);
        viewsWithIds.put(R.id.tv_word_title, 17);
        viewsWithIds.put(R.id.tv_collect_title, 18);
    }

    /**
     * Collects the 19 views of the inflated root into one array and hands it to the private
     * constructor.
     */
    public LoginMyFragmentTopContainerBindingImpl(DataBindingComponent bindingComponent, View root)
    {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, isFullScreen, viewsWithIds));
    }

    private LoginMyFragmentTopContainerBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings)
    {
        // Five is the number of observable local fields, matching the LiveData ids 0-4 used in
        // onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 5, (ConstraintLayout) bindings[4], (View) bindings[14],
            (ImageView) bindings[10],
            (ShapeableImageView) bindings[1], (ImageView) bindings[5], (ImageView) bindings[6],
            (ConstraintLayout) bindings[0], (LinearLayout) bindings[11], (LinearLayout) bindings[15],
            (ProgressBar) bindings[13], (TextView) bindings[12], (TextView) bindings[18],
            (TextView) bindings[9],
            (TextView) bindings[16], (TextView) bindings[2], (TextView) bindings[8],
            (TextView) bindings[7],
            (TextView) bindings[17]);
        // Starts with every bit set; invalidateAll at the end replaces this with the full-rebind
        // bit alone.
        this.dirtyFlags = -1L;

        // Tags on the bound views are reset to null once mapBindings has collected them.
        this.rootLayout.setTag(null);
        this.avatar.setTag(null);
        this.profileImage.setTag(null);
        this.iconView.setTag(null);
        this.arrowIcon.setTag(null);
        this.infoLayout.setTag(null);
        this.boundView = (View) bindings[3];
        this.boundView.setTag(null);
        this.subtitleText.setTag(null);
        this.pointsText.setTag(null);
        this.followText.setTag(null);
        this.fansText.setTag(null);
        this.setRootTag(root);
        // listeners
        this.webCheckBoxClickListener = new ClickHandler(this, 2);
        this.webCheckBoxClickListener2 = new ClickHandler(this, 1);
        this.webCheckBoxClickListener3 = new ClickHandler(this, 4);
        this.webCheckBoxClickListener4 = new ClickHandler(this, 3);
        // Schedules the first pass with bit 128, which every mask in executeBindings includes.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // Assigns rather than ORs, since bit 128 alone already selects every group that lower
            // pending bits would.
            this.dirtyFlags = 128;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            // True while any bit from a setter, a LiveData change or invalidateAll is waiting for
            // executeBindings.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)
    {
        // Reports whether the id belongs to this layout; a value of the wrong type for a known id
        // fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.viewModel == variableId)
        {
            this.setViewModel((MyTopContainerViewModel) variable);
        } else if (BR.fragment == variableId)
        {
            this.setFragment((MyTopContainerFragment.TopContainerHandler) variable);
        } else
        {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(MyTopContainerViewModel ViewModel)
    {
        // The field is written before the lock and read by executeBindings, so the new view model
        // is used on the next pass.
        this.viewModel = ViewModel;
        synchronized (this)
        {
            // Bit 32 is in every model mask, so the next pass re-reads and re-registers all five
            // LiveData fields of the new view model.
            this.dirtyFlags |= 32;
        }
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setFragment(MyTopContainerFragment.TopContainerHandler Fragment)
    {
        this.fragment = Fragment;
        synchronized (this)
        {
            // Bit 64 matches no mask in executeBindings, so a handler change rewrites no view; the
            // listeners use the new handler on the next click.
            this.dirtyFlags |= 64;
        }
        this.notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // Each id 0-4 names one LiveData registered in executeBindings; any other id is ignored.
        switch (localFieldId)
        {
            case 0:
                return this.onChangeModelLoading((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return this.onChangeModelVipInfo((MutableLiveData<VipInfoEntity>) object, fieldId);
            case 2:
                return this.onChangeModelProgress((MutableLiveData<Integer>) object, fieldId);
            case 3:
                return this.onChangeModelLoginState((MutableLiveData<Boolean>) object, fieldId);
            case 4:
                return this.onChangeModelUser((MutableLiveData<UserInfoBean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModelLoading(MutableLiveData<Boolean> ModelLoading, int fieldId)
    {
        // LiveData changes arrive with BR._all. Only then is the field's bit set and true
        // returned, which tells the base class to schedule a rebind. The other four handlers do
        // the same with bits 2, 4, 8 and 16.
        if (fieldId == BR._all)
        {
            synchronized (this)
            {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelVipInfo(MutableLiveData<VipInfoEntity> ModelVipInfo, int fieldId)
    {
        if (fieldId == BR._all)
        {
            synchronized (this)
            {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelProgress(MutableLiveData<Integer> ModelProgress, int fieldId)
    {
        if (fieldId == BR._all)
        {
            synchronized (this)
            {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelLoginState(MutableLiveData<Boolean> ModelLoginState, int fieldId)
    {
        if (fieldId == BR._all)
        {
            synchronized (this)
            {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelUser(MutableLiveData<UserInfoBean> ModelUser, int fieldId)
    {
        if (fieldId == BR._all)
        {
            synchronized (this)
            {
                this.dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings()
    {
        // Bits from 0x400 upward are derived on this local copy only: 0x400/0x800 for loading
        // false/true, 0x100000/0x200000 for the same on the name path, and 0x40000/0x80000 for
        // logged out/in.
        long dirtyFlags;
        synchronized (this)
        {
            // Taking and zeroing the bits under the lock means a change arriving during this pass
            // sets fresh bits and requests another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final MyTopContainerViewModel modelViewModel = this.viewModel;
        final MyTopContainerFragment.TopContainerHandler modelFragment = this.fragment;
        boolean modelLoadingValue;
        int modelProgressValue;
        boolean infoLayoutEnabled;
        boolean pointsTextEnabled;
        String modelVipInfoSlogan;
        boolean modelVipInfoIsVip;
        String modelVipInfoTitle;
        String moreText;
        boolean modelLoginStateValue;
        // 0xBF covers every bit except 64, so a handler-only change skips all view model reads and
        // falls to the defaults below.
        if ((dirtyFlags & 0xBFL) != 0L)
        {
            // 0xB5 selects loading, progress, user, view model and full rebind, the inputs of the
            // avatar image and user name.
            long loadingFlags = dirtyFlags & 0xB5L;
            if (loadingFlags != 0L)
            {
                MutableLiveData<Boolean> ModelLoading;
                MutableLiveData<Integer> ModelProgress;
                if (modelViewModel != null)
                {
                    ModelLoading = modelViewModel.loading;
                    ModelProgress = modelViewModel.progress;
                }
                else
                {
                    ModelLoading = null;
                    ModelProgress = null;
                }
                // Points ids 0 and 2 at the current view model's LiveData, or at null when there
                // is no view model, so later value changes come back through onFieldChange.
                this.updateLiveDataRegistration(0, ModelLoading);
                this.updateLiveDataRegistration(2, ModelProgress);
                Boolean ModelLoadingValue = ModelLoading != null ? ModelLoading.getValue() : null;
                Integer ModelProgressValue = ModelProgress != null ? ModelProgress.getValue() : null;
                // safeUnbox turns a missing Boolean into false and a missing Integer into 0, so a
                // null view model reads as not loading with progress 0.
                modelLoadingValue = ViewDataBinding.safeUnbox(ModelLoadingValue);
                modelProgressValue = ViewDataBinding.safeUnbox(ModelProgressValue);
                if (loadingFlags != 0L)
                {
                    // Records the loading result; 0x400 later lets the user block fetch the icon
                    // URL.
                    if (modelLoadingValue)
                    {
                        dirtyFlags |= 0x800L;
                    }
                    else
                    {
                        dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0xA1L) != 0L)
                {
                    if (modelLoadingValue)
                    {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                    }
                    else
                    {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                    }
                }
                // 0xB1 is the user name group: 0x100000 lets the login state pick the name, and
                // 0x200000 leaves it to the welcome text.
                if ((dirtyFlags & 0xB1L) != 0L)
                {
                    if (modelLoadingValue)
                    {
                        dirtyFlags |= 0x200000L;
                    }
                    else
                    {
                        dirtyFlags |= 0x100000L;
                    }
                }
                if ((dirtyFlags & 0xA1L) != 0L)
                {
                    // Both views are enabled only when not loading and the isOpenLoginVip resource
                    // is true. For example, loading true gives false for both whatever the
                    // resource holds.
                    infoLayoutEnabled = modelLoadingValue ? false :
                        this.infoLayout.getResources().getBoolean(R.bool.isOpenLoginVip);
                    pointsTextEnabled = modelLoadingValue ? false :
                        this.pointsText.getResources().getBoolean(R.bool.isOpenLoginVip);
                }
                else
                {
                    infoLayoutEnabled = false;
                    pointsTextEnabled = false;
                }
            }
            else
            {
                infoLayoutEnabled = false;
                pointsTextEnabled = false;
                modelLoadingValue = false;
                modelProgressValue = 0;
            }
            // 0xA2 is the VIP group: a VIP info change, a new view model or a full rebind.
            long vipInfoFlags = dirtyFlags & 0xA2L;
            if (vipInfoFlags != 0L)
            {
                MutableLiveData<VipInfoEntity> ModelVipInfo;
                if (modelViewModel != null)
                {
                    ModelVipInfo = modelViewModel.vipInfo;
                }
                else
                {
                    ModelVipInfo = null;
                }
                this.updateLiveDataRegistration(1, ModelVipInfo);
                VipInfoEntity ModelVipInfoValue = ModelVipInfo != null ? ModelVipInfo.getValue() : null;
                // A null entity reads as not VIP with null title and slogan, so those texts are
                // cleared.
                if (ModelVipInfoValue != null)
                {
                    modelVipInfoSlogan = ModelVipInfoValue.slogan;
                    modelVipInfoIsVip = ModelVipInfoValue.isVip;
                    modelVipInfoTitle = ModelVipInfoValue.title;
                }
                else
                {
                    modelVipInfoTitle = null;
                    modelVipInfoSlogan = null;
                    modelVipInfoIsVip = false;
                }
                if (vipInfoFlags != 0L)
                {
                    if (modelVipInfoIsVip)
                    {
                        dirtyFlags |= 0x2000L;
                    }
                    else
                    {
                        dirtyFlags |= 0x1000L;
                    }
                }
                // The subtitle string depends only on isVip: the selected text for VIP, the
                // unselected text otherwise.
                moreText = this.subtitleText.getResources().getString(modelVipInfoIsVip ? R.string.my_vip_container_more_text_selected : R.string.my_vip_container_more_text_unselected);
            }
            else
            {
                moreText = null;
                modelVipInfoTitle = null;
                modelVipInfoSlogan = null;
                modelVipInfoIsVip = false;
            }
            // 0xA8 reads the login state that drives rootLayout visibility; a missing value reads
            // as false.
            if ((dirtyFlags & 0xA8L) != 0L)
            {
                MutableLiveData<Boolean> ModelLoginState;
                if (modelViewModel != null)
                {
                    ModelLoginState = modelViewModel.loginState;
                }
                else
                {
                    ModelLoginState = null;
                }
                this.updateLiveDataRegistration(3, ModelLoginState);
                modelLoginStateValue = ViewDataBinding.safeUnbox(ModelLoginState != null ? ModelLoginState.getValue() : null);
            }
            else
            {
                modelLoginStateValue = false;
            }
        }
        else
        {
            infoLayoutEnabled = false;
            pointsTextEnabled = false;
            moreText = null;
            modelLoginStateValue = false;
            modelLoadingValue = false;
            modelProgressValue = 0;
            modelVipInfoTitle = null;
            modelVipInfoSlogan = null;
            modelVipInfoIsVip = false;
        }
        UserInfoBean ModelUserValue;
        String iconUrl;
        boolean userIsLogin;
        // The user LiveData is read and registered only when loading was found false, through
        // 0x400 or 0x100000; while loading it is left untouched in this pass.
        if ((dirtyFlags & 0x100400L) != 0L)
        {
            MutableLiveData<UserInfoBean> ModelUser;
            if (modelViewModel != null)
            {
                ModelUser = modelViewModel.userInfo;
            }
            else
            {
                ModelUser = null;
            }
            this.updateLiveDataRegistration(4, ModelUser);
            ModelUserValue = ModelUser != null ? ModelUser.getValue() : null;
            // The icon URL is taken only on the not-loading path; a null user gives null.
            iconUrl = (dirtyFlags & 0x400L) != 0L && ModelUserValue != null ? ModelUserValue.getIconUrl() : null;
            long loginFlags = dirtyFlags & 0x100000L;
            if (loginFlags != 0L)
            {
                if (ModelUserValue != null)
                {
                    userIsLogin = ModelUserValue.isLogin();
                }
                else
                {
                    userIsLogin = false;
                }
                if (loginFlags != 0L)
                {
                    // Only 0x80000 is read below, to take the real user name.
                    if (userIsLogin)
                    {
                        dirtyFlags |= 0x80000L;
                    }
                    else
                    {
                        dirtyFlags |= 0x40000L;
                    }
                }
            }
            else
            {
                userIsLogin = false;
            }
        }
        else
        {
            ModelUserValue = null;
            iconUrl = null;
            userIsLogin = false;
        }
        long imageFlags = dirtyFlags & 0xB5L;
        // While loading the avatar is bound with a null URL; when imageFlags is 0 the image is not
        // rebound at all.
        if (imageFlags == 0L || modelLoadingValue)
        {
            iconUrl = null;
        }
        String userName;
        if ((dirtyFlags & 0x80000L) != 0L && ModelUserValue != null)
        {
            userName = ModelUserValue.getUserName();
        }
        else
        {
            userName = null;
        }
        // Trace: not loading and logged in gives getUserName(). Not loading and logged out gives
        // my_top_login_title if isOpenLoginVip is true, else text_welcome_use. Loading clears the
        // name here, and the next step sets text_welcome_use.
        if ((dirtyFlags & 0x100000L) != 0L)
        {
            if (!userIsLogin)
            {
                userName = this.pointsText.getResources().getBoolean(R.bool.isOpenLoginVip) ? this.pointsText.getResources().getString(R.string.my_top_login_title) : this.pointsText.getResources().getString(R.string.text_welcome_use);
            }
        }
        else
        {
            userName = null;
        }
        // Outside the name group pointsText keeps its text, since it is written only when
        // userNameFlags is non-zero.
        long userNameFlags = 0xB1L & dirtyFlags;
        if (userNameFlags != 0L)
        {
            if (modelLoadingValue)
            {
                userName = this.pointsText.getResources().getString(R.string.text_welcome_use);
            }
        }
        else
        {
            userName = null;
        }
        // The listeners and the boundView visibility from is_show_vip_container_background_spit
        // depend on nothing observable, so they are set once per full rebind.
        if ((dirtyFlags & 0x80L) != 0L)
        {
            this.rootLayout.setOnClickListener(this.webCheckBoxClickListener4);
            this.infoLayout.setOnClickListener(this.webCheckBoxClickListener2);
            BindingAdapters.setVisible(this.boundView, this.boundView.getResources().getBoolean(R.bool.is_show_vip_container_background_spit));
            this.subtitleText.setOnClickListener(this.webCheckBoxClickListener3);
            this.pointsText.setOnClickListener(this.webCheckBoxClickListener);
        }
        if ((dirtyFlags & 0xA8L) != 0L)
        {
            BindingAdapters.setVisible(this.rootLayout, modelLoginStateValue);
        }
        // Every VIP-styled view takes isVip as its selected state; the subtitle, follow and fans
        // texts take the derived more text, the slogan and the title.
        if ((dirtyFlags & 0xA2L) != 0L)
        {
            BindingAdapters.setSelected(this.avatar, modelVipInfoIsVip);
            BindingAdapters.setSelected(this.iconView, modelVipInfoIsVip);
            BindingAdapters.setSelected(this.arrowIcon, modelVipInfoIsVip);
            TextViewBindingAdapter.setText(this.subtitleText, moreText);
            BindingAdapters.setSelected(this.subtitleText, modelVipInfoIsVip);
            TextViewBindingAdapter.setText(this.followText, modelVipInfoSlogan);
            BindingAdapters.setSelected(this.followText, modelVipInfoIsVip);
            TextViewBindingAdapter.setText(this.fansText, modelVipInfoTitle);
            BindingAdapters.setSelected(this.fansText, modelVipInfoIsVip);
        }
        if (imageFlags != 0L)
        {
            // The progress value fills both trailing arguments; the image is rebound on any change
            // in the 0xB5 group.
            ImageBindingAdapters.setImageUrl(this.profileImage, iconUrl, modelProgressValue, modelProgressValue);
        }
        // Applies the enable states worked out with the loading value and isOpenLoginVip.
        if ((dirtyFlags & 0xA1L) != 0L)
        {
            BindingAdapters.setButtonEnabled(this.infoLayout, infoLayoutEnabled);
            BindingAdapters.setButtonEnabled(this.pointsText, pointsTextEnabled);
        }
        if (userNameFlags != 0L)
        {
            TextViewBindingAdapter.setText(this.pointsText, userName);
        }
    }

    @Override
    public final void onClick(int localBaseDaoId, View view)
    {
        // Ids come from the ClickHandler instances built in the constructor. Each case reads the
        // current handler and does nothing when it is null.
        switch (localBaseDaoId)
        {
            case 1:
            {
                // Reached from infoLayout; case 2 is the same call from pointsText.
                MyTopContainerFragment.TopContainerHandler Fragment = this.fragment;
                boolean booleanValuePrivateDataKotlinPairModelVipInfoEntitySubtitleBoolean = Fragment != null;
                if (booleanValuePrivateDataKotlinPairModelVipInfoEntitySubtitleBoolean)
                {
                    Fragment.onUserClick();
                }
                break;
            }
            case 2:
            {
                MyTopContainerFragment.TopContainerHandler Fragment = this.fragment;
                boolean booleanValuePrivateDataKotlinDurationModelVipInfoEntitySubtitleBoolean = Fragment != null;
                if (booleanValuePrivateDataKotlinDurationModelVipInfoEntitySubtitleBoolean)
                {
                    Fragment.onUserClick();
                }
                break;
            }
            case 3:
            {
                // Reached from rootLayout; case 4 is the same call from subtitleText.
                MyTopContainerFragment.TopContainerHandler Fragment = this.fragment;
                boolean booleanValuePrivateDataKotlinPairModelVipInfoEntitySubtitleBoolean = Fragment != null;
                if (booleanValuePrivateDataKotlinPairModelVipInfoEntitySubtitleBoolean)
                {
                    Fragment.onContainerClick();
                }
                break;
            }
            case 4:
            {
                MyTopContainerFragment.TopContainerHandler Fragment = this.fragment;
                boolean booleanValuePrivateDataKotlinDurationModelVipInfoEntitySubtitleBoolean = Fragment != null;
                if (booleanValuePrivateDataKotlinDurationModelVipInfoEntitySubtitleBoolean)
                {
                    Fragment.onContainerClick();
                }
                break;
            }
        }
    }
}
