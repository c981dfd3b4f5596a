package com.zalbetor.credit.bean;

import com.zalbetor.credit.util.ViewUtils;

import kotlin.jvm.internal.Intrinsics;


import java.util.List;

import kotlin.text.StringsKt;

/**
 * The type Login kt.
 */
public final class LoginKt {

    /**
     * DEFAULT_INIT (-1) and DEFAULT_INIT_ZERO (0) are the unset markers for the two checks below.
     */
    public static final int INDEX_GENDER_FEMALE = 0, INDEX_GENDER_MALE = 1,
            DEFAULT_INIT = -1, DEFAULT_INIT_ZERO = 0, WORK_INFO_TYPE_EXPRESS = 1;

    /**
     * Is not init.
     *
     * @param init the init
     * @return the boolean
     */
    public static final boolean isNotInit(int init) {
        // Accepts 0 and above, so 0 is a real answer and -1 or lower means unset. isNotInit(0) is
        // true; isNotInit(-1) is false.
        return init > DEFAULT_INIT;
    }

    /**
     * Is not init zero.
     *
     * @param init the init
     * @return the boolean
     */
    public static final boolean isNotInitZero(int init) {
        // Accepts only values above 0, so 0 and negatives mean unset. isNotInitZero(0) is false;
        // isNotInitZero(3) is true.
        return init > DEFAULT_INIT_ZERO;
    }

    /**
     * Gets area in address util.
     *
     * @param current_addr the current addr
     * @return the area in address util
     */
    public static final String getAreaInAddressUtil(String current_addr) {
        Intrinsics.checkNotNullParameter(current_addr, "current_addr");
        if (!StringsKt.contains(current_addr, ",", false)) {
            return current_addr;
        }
        int index = 0;
        List<String> split_addr = StringsKt.split(current_addr, new String[]{","}, false, 0);
        StringBuilder stringBuild = new StringBuilder();
        // With fewer than three pieces nothing is appended, and the result is "".
        if (split_addr.size() >= 3) {
            for (String s : split_addr) {
                int index_tmp = index;
                index++;
                // Keeps the pieces from index 2 onward. Middle pieces get a trailing "," and the
                // last piece gets none. For [p0, p1, p2, p3] the result is "p2,p3"; for exactly
                // three pieces it is "p2".
                if (index_tmp >= 2 && index_tmp < split_addr.size() - 1) {
                    stringBuild.append(s);
                    stringBuild.append(",");
                }
                if (index_tmp == split_addr.size() - 1) {
                    stringBuild.append(s);
                }
            }
        }
        String area_addr = stringBuild.toString();
        Intrinsics.checkNotNullExpressionValue(area_addr, "stringBuild.toString()");
        return area_addr;
    }

    /**
     * Gets pre address util.
     *
     * @param current_addr the current addr
     * @return the pre address util
     */
    public static final String getPreAddressUtil(String current_addr) {
        Intrinsics.checkNotNullParameter(current_addr, "current_addr");
        String pre_addr_deep = "";
        if (!StringsKt.contains(current_addr, ",", false)) {
            return current_addr;
        }
        List<String> split_addr = StringsKt.split(current_addr, new String[]{","}, false, 0);
        // Joins the first two pieces with ",". Fewer than two pieces, or an empty first or second
        // piece, gives "". For [p0, p1, p2] the result is "p0,p1", the part that
        // getAreaInAddressUtil leaves out.
        return (split_addr.size() < 2
                || ViewUtils.isEmpty(split_addr.get(0))
                || ViewUtils.isEmpty(split_addr.get(1)))
                ? pre_addr_deep
                : split_addr.get(0) + "," + split_addr.get(1);
    }
}
