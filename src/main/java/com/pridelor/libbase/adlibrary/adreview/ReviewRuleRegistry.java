/*
 * Keeps two maps from rule name to code. codeByRule is filled once with the defaults when the
 * single shared instance is built. activeRules starts empty and is only filled by
 * resetActiveRules. So matchesAnyActiveRule returns false for every input until resetActiveRules
 * has been called. Matching looks at the codes stored as map values, not at the rule names.
 */
package com.pridelor.libbase.adlibrary.adreview;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 审核规则注册表，采用单例模式设计。
 * 负责维护所有支持的审核规则及其对应错误码的映射关系。
 */
public class ReviewRuleRegistry {

    // 存储规则名称到错误码的映射
    public final Map<String, String> codeByRule;
    // 存储当前激活的规则名称到错误码的映射
    public Map<String, String> activeRules = new HashMap<>();

    /**
     * 初始化注册表，并填充默认规则。
     */
    public ReviewRuleRegistry() {
        // The map must exist before populateDefaults runs, because that method writes straight
        // into it.
        codeByRule = new HashMap<>();
        populateDefaults();
    }

    public static class InstanceHolder {
        /**
         * Built the first time InstanceHolder is touched, which is the first call to getInstance;
         * Java class initialisation runs this only once.
         */
        public static final ReviewRuleRegistry INSTANCE = new ReviewRuleRegistry();

        public static ReviewRuleRegistry getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 获取 ReviewRuleRegistry 的单例实例。
     *
     * @return 单例实例
     */
    public static ReviewRuleRegistry getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 填充默认的规则名称与错误码的映射关系。
     * 若需要新增规则，可在此集中扩展。
     */
    public final void populateDefaults() {
        codeByRule.put(ReviewRuleKeys.getHitReviewApp(), "1000");
        codeByRule.put(ReviewRuleKeys.getUseVpnNetwork(), "1100");
        codeByRule.put(ReviewRuleKeys.getUseProxyNetwork(), "1200");
        codeByRule.put(ReviewRuleKeys.getViewPrivacyPolicy(), "1300");
        codeByRule.put(ReviewRuleKeys.getClipboardsHitAppname(), "1400");
        codeByRule.put(ReviewRuleKeys.getChargeFcNotDisturb(), "1500");
        codeByRule.put(ReviewRuleKeys.getUsbCharging(), "1600");
        codeByRule.put(ReviewRuleKeys.getAudioRecording(), "1700");
        codeByRule.put(ReviewRuleKeys.getScreenRecordingTouch(), "1800");
        codeByRule.put(ReviewRuleKeys.getVivoScreenRecording(), "1900");
        codeByRule.put(ReviewRuleKeys.getHwScreenRecordingTouch(), "2100");
        codeByRule.put(ReviewRuleKeys.getXiaomiScreenRecording(), "2200");
        codeByRule.put(ReviewRuleKeys.getOppoScreenRecording(), "2300");
        codeByRule.put(ReviewRuleKeys.getVivoInstallVt(), "2400");
        codeByRule.put(ReviewRuleKeys.getProviderAuthRule(), "2500");
        codeByRule.put(ReviewRuleKeys.getHonorScreenRecording(), "2600");
        codeByRule.put(ReviewRuleKeys.getVirDevice(), "2700");
        codeByRule.put(ReviewRuleKeys.getAndroid15ScreenRecord(), "2800");
        codeByRule.put(ReviewRuleKeys.getHwScreenRecording(), "2900");
        codeByRule.put(ReviewRuleKeys.getRulesNextDayEfficient(), "1");
        codeByRule.put(ReviewRuleKeys.getInstallSourceEmpty(), "3000");
    }

    /**
     * 根据规则名称获取对应的错误码。
     *
     * @param ruleName 规则名称
     * @return 错误码，若不存在则返回 null
     */
    public String getCode(String ruleName) {
        // A name not registered here, including null, gives null because this is a plain HashMap
        // lookup.
        return codeByRule.get(ruleName);
    }

    /**
     * 重置当前激活的规则集合。
     *
     * @param newRules 新的规则映射关系，若为 null 则使用默认规则
     */
    public void resetActiveRules(Map<String, String> newRules) {
        // Clearing first means no rule from an earlier set survives. putAll then copies the
        // entries, so later changes to the caller's map do not reach activeRules.
        activeRules.clear();
        if (newRules == null) {
            // With null, every default is enabled; for example, a later check of ["2700"] returns
            // true.
            activeRules.putAll(codeByRule);
        } else {
            activeRules.putAll(newRules);
        }
    }

    /**
     * 检查给定的候选错误码是否匹配任一已启用的规则。
     *
     * @param candidateCodes 候选错误码列表
     * @return 若存在任一匹配项则返回 true
     */
    public boolean matchesAnyActiveRule(List<String> candidateCodes) {
        if (candidateCodes == null || candidateCodes.isEmpty()) {
            return false;
        }

        // Each candidate costs a linear containsValue scan over activeRules. The loop returns on
        // the first hit, so a list like ["9999", "1000"] returns true on its second element.
        for (String code : candidateCodes) {
            if (activeRules.containsValue(code)) {
                return true;
            }
        }

        return false;
    }
}
