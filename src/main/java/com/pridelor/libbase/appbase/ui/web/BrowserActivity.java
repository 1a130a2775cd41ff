/*
 * Subclasses a shared browser screen to open in-app web pages for agreements, privacy, feedback
 * and help, with most URLs built from ApiUrls constants when the class loads. The static launch
 * helpers pass the page URL as the intent data. When the parent reports the loaded URL,
 * showTitleForUrl maps known constants to toolbar title resources. getPageCategory gives one
 * tutorial page its own category label, and showVipPage hands off to the payment entry flow.
 */
package com.pridelor.libbase.appbase.ui.web;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;

import com.pridelor.libbase.ApiUrls;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.ad.ShowAdTagInterface;
import com.pridelor.libbase.bean.ToolbarStyleBean;
import com.pridelor.libbase.paylibrary.PayEntryManager;

import java.lang.reflect.Method;

public class BrowserActivity extends com.pridelor.libbase.ui.browser.BrowserActivity implements ShowAdTagInterface {
    public static final String FIX_URL = "http://app.example/fix/";
    public static final String BASE_URL = ApiUrls.USER_AGREEMENT_URL;
    public static final String SERVICE_URL = ApiUrls.SECRET_URL;
    /**
     * Computed once during class initialization by getFeedbackUrl, so whatever that call returns
     * then is kept for the rest of the process.
     */
    public static final String FEEDBACK_URL2 = getFeedbackUrl();
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    /**
     * All these URLs are compared with exact string equality below, so the loaded URL must match
     * the concatenated text character for character, slashes included.
     */
    public static final String FAQ_IMAGE_URL = ApiUrls.AGREEMENT_BASE_URL + "image/faq";
    public static final String PRODUCT_INTRO_URL = ApiUrls.AGREEMENT_BASE_URL + "image/productIntro";
    public static final String ADD_ORDER_NO_URL = ApiUrls.AGREEMENT_BASE_URL + "image/addOrderNo";
    public static final String TUTORIAL_URL = ApiUrls.AGREEMENT_BASE_URL + "image/tutorial";
    public static final String PERMISSION_INFO_URL = ApiUrls.AGREEMENT_BASE_URL + "permissionInfo/app";
    public static final String DEVELOPER_URL = ApiUrls.DEVELOPER_URL;
    public static final String DISCLAIMER_URL = ApiUrls.AGREEMENT_BASE_URL + "image/disclaimer";
    public static final String INFO_URL = ApiUrls.AGREEMENT_BASE_URL + "image/info";
    public static final String APP_RECOMMEND_URL = ApiUrls.AGREEMENT_BASE_URL + "image/appRecommend";
    public static final String PERMISSION_FACE_URL = ApiUrls.AGREEMENT_BASE_URL + "/face/permissionInfo";
    public static final String APP_DESCRIBE_URL = ApiUrls.AGREEMENT_BASE_URL + "/face/appDescribe";
    public static final String PERSONAL_INFO_URL = ApiUrls.AGREEMENT_BASE_URL + "/personal/information";
    public static final String TRIPARTITE_INFO_URL = ApiUrls.AGREEMENT_BASE_URL + "/tripartite/information";
    public static final String SOUND_TRANSFORMER_CATEGORY_URL = ApiUrls.AGREEMENT_BASE_URL + "sound_transformer_category";


    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers pass an Application or other non-activity Context;
        // startActivity from such a Context throws without it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * Does the same as launch, with the arguments in the other order.
     */
    public static void launchByUrl(String url, Context context) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * Matches launchByUrl, except that the toolbar style travels with the intent under the extra
     * key toolbarStyle.
     */
    public static void launchStyled(String url, Context context, ToolbarStyleBean style) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        intent.putExtra("toolbarStyle", style);
        context.startActivity(intent);
    }

    /**
     * Runs during static initialization with no Context available, so it reaches the Application
     * by reflecting on ActivityThread.currentApplication. The developer_path string is looked up
     * by name at runtime rather than through R. An app without that resource gets id 0 and the
     * common URL, and any reflection or resource error is swallowed with the same fallback.
     */
    public static String getFeedbackUrl() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentApplication = activityThreadClass.getMethod("currentApplication");
            Application application = (Application) currentApplication.invoke(null);
            if (application != null) {
                Resources resources = application.getResources();
                String packageName = application.getPackageName();
                int resId = resources.getIdentifier("developer_path", "string", packageName);
                if (resId != 0) {
                    String currentChannelPath = application.getString(resId);
                    if ("/partnerapp".equals(currentChannelPath))
                        return "https://www.feedback.example/feedback/partner";
                }
            }
        } catch (Throwable ignore) {
        }
        return ApiUrls.AGREEMENT_BASE_URL + "/feedback/common";
    }

    @Override
    public void showTitleForUrl(String trimedUrl) {
        // The parent sets its title first, so the matches below override it for the known URLs.
        super.showTitleForUrl(trimedUrl);
        // Checked on its own, ahead of the chain below; a match later in that chain would
        // overwrite this title.
        if (FEEDBACK_URL2.equals(trimedUrl)) setToolbarTitleRes(R.string.set_feedback);

        if (PERSONAL_INFO_URL.equals(trimedUrl)) {
            setToolbarTitleRes(R.string.about_fragment_text_personal_information);
        } else if (TRIPARTITE_INFO_URL.equals(trimedUrl)) {
            setToolbarTitleRes(R.string.about_fragment_text_tripartite_information);

        } else if (PERMISSION_INFO_URL.equals(trimedUrl)) {
            setToolbarTitleRes(R.string.about_fragment_text_permissionInfo);

        } else if (DEVELOPER_URL.equals(trimedUrl)) {
            setToolbarTitleRes(R.string.about_fragment_text_developer);

        }


    }

    @Override
    public void showVipPage() {
        super.showVipPage();
        new PayEntryManager().onEntryClick(this);
    }

    @Override
    public String getPageCategory() {
        // Drops the query before matching. For example, the category URL plus "?id=3" splits into
        // the bare URL and "id=3", and only the first part is compared.
        String url = getUrl();
        String[] urlSegments = url.split("\\?");
        if (urlSegments.length > 0) {
            String urlPre = urlSegments[0];
            if (SOUND_TRANSFORMER_CATEGORY_URL.equals(urlPre)) {
                return "语音变声教程网页页面";
            }
        }


        return super.getPageCategory();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume, so dark status-bar icons are reapplied every time the screen
        // comes back.
        setStatusBarBlackIcons();
    }

    @Override
    public String getPageSuffix() {
        return "BrowserActivity";
    }
}
