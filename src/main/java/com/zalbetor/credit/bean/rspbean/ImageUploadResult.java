/*
 * Result of an ID image upload: OCR-read names, identity number and validity period, the stored
 * image id and URL, and an OCR failure count. isOcrSuccess counts a non-empty identity as success,
 * and isShowHintDialog decides based on the failure count.
 */
package com.zalbetor.credit.bean.rspbean;

import com.zalbetor.credit.util.ViewUtils;

public final class ImageUploadResult extends ResultServerTime {
    private String first_name;
    private String identity;
    private String last_name;
    private String middle_name;
    private String id_validity_period;

    /**
     * <p>是否能ocr </p>
     */
    private boolean can_ocr = true;

    /**
     * card_type is final and set to -1 here, and no setter exists, so this class never changes it.
     */
    public ImageUploadResult() {
        card_type = -1;
    }

    public final boolean getCan_ocr() {
        return can_ocr;
    }


    /**
     * <p>证件类型</p>
     */
    private final int card_type;
    public final int getCard_type() {
        return card_type;
    }

    public final String getFirst_name() {
        return first_name;
    }

    /**
     * 证件有效期
     */
    public final String getId_validity_period() {

        // "0", null and "" all become "". "0".equals runs first and is safe on null, and the null
        // check guards length(). Example: "0" gives "", null gives "", and "abc" is returned
        // unchanged.
        if ("0".equals(id_validity_period) || id_validity_period == null || id_validity_period.length() == 0)
            return "";

        return id_validity_period;
    }

    public final String getIdentity() {
        return identity;
    }

    public final String getLast_name() {
        return last_name;
    }

    public final String getMiddle_name() {
        return middle_name;
    }

    /**
     * <p>失败次数</p>
     */
    private int ocr_fail_num;
    public final int getOcr_fail_num() {
        return ocr_fail_num;
    }

    /**
     * <p>图片id</p>
     */
    private String resource_id = "0";
    /**
     * Starts as "0", not null.
     */
    public final String getResource_id() {
        return resource_id;
    }

    /**
     * <p>图片url</p>
     */
    private String resource_url = "";
    public final String getResource_url() {
        return resource_url;
    }


    public final boolean isOcrSuccess() {
        // Only identity decides success; the name fields may still be empty.
        return ViewUtils.isNotEmpty(this.identity);
    }

    public final boolean isShowHintDialog() {
        // True while the failure count is at most 3: counts 0 to 3 give true, and 4 gives false.
        return ocr_fail_num <= 3;
    }

    public final void setCan_ocr(boolean canOcr) {
        can_ocr = canOcr;
    }

    public final void setId_validity_period(String period) {
        id_validity_period = period;
    }

    public final void setOcr_fail_num(int failNum) {
        ocr_fail_num = failNum;
    }

    public final void setResource_id(String resourceId) {
        resource_id = resourceId;
    }

    public final void setResource_url(String resourceUrl) {
        resource_url = resourceUrl;
    }
}
