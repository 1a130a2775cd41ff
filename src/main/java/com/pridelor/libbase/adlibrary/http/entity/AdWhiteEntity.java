/*
 * Carries the ad whitelist response as plain data: review rules as string pairs and a list of push
 * tags, both printed in full by toString.
 */
package com.pridelor.libbase.adlibrary.http.entity;

import java.util.HashMap;
import java.util.List;

/**
 * GET ad/white/app/config 返回：广告审核规则与推送标签
 */
public class AdWhiteEntity {
    private HashMap<String, String> adReviewRules;
    private List<String> pushList;

    public HashMap<String, String> getAdReviewRules() {
        return adReviewRules;
    }

    public List<String> getPushList() {
        return pushList;
    }

    @Override
    public String toString() {
        return "AdWhiteEntity{adReviewRules=" + adReviewRules + ", pushList=" + pushList + "}";
    }
}
