/*
 * Maps a free-form brand string to one of a small set of families. Several spellings fall into the
 * same family.
 */
package com.pridelor.libbase.data;

public final class MarketBrand {
    public enum Family {
        OPPO,
        VIVO,
        HONOR,
        HUAWEI,
        UNSUPPORTED
    }

    /**
     * Surrounding whitespace and letter case are ignored. Null, blank and unrecognised values all
     * give UNSUPPORTED.
     */
    public static Family parseFamily(String value) {
        if (value == null) {
            return Family.UNSUPPORTED;
        }
        String brand = value.trim();
        if ("oppo".equalsIgnoreCase(brand)
                || "oneplus".equalsIgnoreCase(brand)
                || "realme".equalsIgnoreCase(brand)
                || "oplus".equalsIgnoreCase(brand)) {
            return Family.OPPO;
        }
        if ("vivo".equalsIgnoreCase(brand) || "iqoo".equalsIgnoreCase(brand)) {
            return Family.VIVO;
        }
        if ("honor".equalsIgnoreCase(brand)) {
            return Family.HONOR;
        }
        if ("huawei".equalsIgnoreCase(brand)) {
            return Family.HUAWEI;
        }
        return Family.UNSUPPORTED;
    }
}
