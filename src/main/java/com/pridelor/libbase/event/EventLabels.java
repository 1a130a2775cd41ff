/*
 * Groups fixed text constants into nested classes by where they are used: tab titles, menu keys,
 * the watermark download label, settings entries and outcomes of a jump to another app. Each value
 * is a public static String read straight from the class (for example
 * EventLabels.SettingsLabels.feedback), and no instance is ever needed.
 */
package com.pridelor.libbase.event;

public class EventLabels {

    public static  class TabTitles{
        public static String homeTitle = "首页";
        public static String videoManageTitle = "视频管理";
        public static String myTitle = "我的";
    }

    public static  class MenuKeys{
        public static String qqTeamTitleKey = "titleQQTeam";
        public static String myVipKey = "myVip";
        public static String tutorialKey = "tutorial";
        public static String downloadKey = "download";
    }

    public static  class WatermarkLabels{
        public static String removeWatermarkDownload = "去水印下载";
    }

    public static class SettingsLabels {
        public static String feedback = "意见反馈";
        public static String privacyPolicy = "隐私政策";
        public static String termsOfService = "服务条款";
        public static String rateUs = "评价我们";
        public static String faq = "常见问题";
        public static String about = "关于";
        public static String insertPlugIntro = "内录插头介绍";
        public static String qqGroup = "QQ群";
        public static String orderNumberHint = "填写订单号";
    }

    /**
     * Labels for the stages and outcomes of a jump to another app: target not installed, failure,
     * the scheme popup shown or not shown, the user refusing, success, the screen closing within
     * three seconds, and jumping in progress.
     */
    public static class JumpLabels {
        public static String taobaoNotInstalled = "没安装淘宝";
        public static String jumpFailed = "跳转失败";
        public static String noSchemePopup = "没有SCHEME,没弹窗";
        public static String interceptedUserRefused = "拦截到SCHEME并且弹窗,但是用户拒绝跳转";
        public static String jumpSuccess = "跳转成功";
        public static String jumpNoDestroy = "点了跳转但是不到三秒界面销毁";
        public static String jumping = "跳转中";
    }

}
