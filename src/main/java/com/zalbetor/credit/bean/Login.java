/*
 * Models a login reply and the user's credit application profile as plain data beans. Login adds a
 * version-update string, an access token, a home page flag and a product list to CommonUserInfo.
 * AccountProfileBean groups seven section beans, each null until set. Every section that
 * implements IBaseInfoBean answers three checks: isCache when any tracked field holds a value,
 * isCommit when all required fields do, and isSubmitted, which returns isCache. Unset is read from
 * defaults: 0 for most ints, -1 for children_number, and "0" for photo URLs.
 * LoginKt.isNotInitZero, LoginKt.isNotInit and ViewUtils.isNotEmpty test these defaults, and the
 * LoginKt address helpers split comma-separated addresses.
 */
package com.zalbetor.credit.bean;

import com.google.gson.annotations.Expose;
import com.zalbetor.credit.bean.rspbean.CommonUserInfo;
import com.zalbetor.credit.bean.rspbean.ProductInfor;
import com.zalbetor.credit.bean.salary.SalarySeletInfo;

import app.core.base.payment.method.PayMethodBase;
import com.zalbetor.credit.util.ViewUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;


import java.util.Calendar;
import java.util.List;

/**
 * Declares no constructor, so all fields keep their defaults until setters or field-based
 * deserialization fill them.
 */
public final class Login extends CommonUserInfo {

    private String version_update;

    private String access_token;

    /**
     * Starts as "" rather than null, so a read before any assignment gives an empty string; the
     * setter can still store null.
     */
    private String home_page_flag = "";

    /**
     * Has a getter but no setter in this class, so it stays null until something outside these
     * methods fills the field.
     */
    private List<ProductInfor> product_suitable;

    /**
     * Kotlin-style companion holder; the constructor that takes a DefaultConstructorMarker only
     * forwards to the private one, so passing null is fine.
     */
    public static final Companion Companion = new Companion(null);
    private static final String TAG = "Login";

    public final String getVersion_update() {
        return this.version_update;
    }

    public final String getAccess_token() {
        return this.access_token;
    }

    public final String getHome_page_flag() {
        return this.home_page_flag;
    }

    public final List<ProductInfor> getProduct_suitable() {
        return this.product_suitable;
    }

    public final void setVersion_update(String str) {
        this.version_update = str;
    }

    public final void setAccess_token(String str) {
        this.access_token = str;
    }

    public final void setHome_page_flag(String str) {
        this.home_page_flag = str;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final String getTAG() {
            return Login.TAG;
        }
    }

    /**
     * Each section field starts null and is only replaced through its setter, so callers must
     * null-check every getter result before calling isCache or isCommit on it.
     */
    public static final class AccountProfileBean {
        private PreCreditInfo pre_credit;
        private IdentityInfoBean identity_info;
        private WorkInfoBean work_info;
        private BaseInfoBean base_info;
        private BankCardInfo bank_card;
        private CreditInfoBean credit_info;
        private ContactInfoBean contact_info;

        public final PreCreditInfo getPre_credit() {
            return this.pre_credit;
        }

        public final IdentityInfoBean getIdentity_info() {
            return this.identity_info;
        }

        public final WorkInfoBean getWork_info() {
            return this.work_info;
        }

        public final BaseInfoBean getBase_info() {
            return this.base_info;
        }

        public final BankCardInfo getBank_card() {
            return this.bank_card;
        }

        public final CreditInfoBean getCredit_info() {
            return this.credit_info;
        }

        public final ContactInfoBean getContact_info() {
            return this.contact_info;
        }

        public final void setPre_credit(PreCreditInfo preCreditInfo) {
            this.pre_credit = preCreditInfo;
        }

        public final void setIdentity_info(IdentityInfoBean identityInfoBean) {
            this.identity_info = identityInfoBean;
        }

        public final void setWork_info(WorkInfoBean workInfoBean) {
            this.work_info = workInfoBean;
        }

        public final void setBase_info(BaseInfoBean baseInfoBean) {
            this.base_info = baseInfoBean;
        }

        public final void setBank_card(BankCardInfo bankCardInfo) {
            this.bank_card = bankCardInfo;
        }

        public final void setCredit_info(CreditInfoBean creditInfoBean) {
            this.credit_info = creditInfoBean;
        }

        public final void setContact_info(ContactInfoBean contactInfoBean) {
            this.contact_info = contactInfoBean;
        }

        public static final class IdentityInfoBean implements IBaseInfoBean {
            private int already_edited;
            @Expose
            private int card_type;
            @Expose
            private String id_validity_period;
            @Expose
            private String identity;
            @Expose
            private String first_name;
            @Expose
            private String middle_name;
            @Expose
            private String last_name;
            @Expose
            private String rfc_code;
            /**
             * Both photo URLs start as "0", and isCache, isCommit and checkUrlIsEmpty treat
             * exactly "0" as no photo; a null URL is handled differently by each of those methods.
             */
            private String hand_held_id_photo_url = URL_NORMAL_VALUE;
            private String id_photo_url = URL_NORMAL_VALUE;

            public final int getCard_type() {
                return this.card_type;
            }

            public final String getIdentity() {
                return this.identity;
            }

            public final String getFirst_name() {
                return this.first_name;
            }

            public final String getMiddle_name() {
                return this.middle_name;
            }

            public final String getLast_name() {
                return this.last_name;
            }

            public final String getRfc_code() {
                return this.rfc_code;
            }

            /**
             * Returns "" when the stored value is null, empty or equal to "0", and otherwise the
             * raw text; for example "0" gives "" and "2030" gives "2030". So this getter never
             * returns null, even though the field can hold null.
             */
            public final String getId_validity_period() {
                boolean z = true;
                if (!Intrinsics.areEqual(this.id_validity_period, URL_NORMAL_VALUE)) {
                    String str = this.id_validity_period;
                    if (!(str == null || str.length() == 0)) {
                        z = false;
                    }
                    if (!z) {
                        return this.id_validity_period;
                    }
                }
                return "";
            }

            public final int getAlready_edited() {
                return this.already_edited;
            }

            public final String getHand_held_id_photo_url() {
                return this.hand_held_id_photo_url;
            }

            public final String getId_photo_url() {
                return this.id_photo_url;
            }

            public final void setCard_type(int i) {
                this.card_type = i;
            }

            public final void setIdentity(String str) {
                this.identity = str;
            }

            public final void setFirst_name(String str) {
                this.first_name = str;
            }

            public final void setMiddle_name(String str) {
                this.middle_name = str;
            }

            public final void setLast_name(String str) {
                this.last_name = str;
            }

            public final void setRfc_code(String str) {
                this.rfc_code = str;
            }

            public final void setId_validity_period(String str) {
                this.id_validity_period = str;
            }

            /**
             * Treats anything that does not parse to a non-zero integer year as overdue. Traces:
             * "" or "0" become "" in the getter and return true; "abc" fails to parse, falls back
             * to 0 and returns true; "2030" returns false while the calendar year is at most 2030.
             * The current year comes from the device's default Calendar.
             */
            public final boolean isOverdue() {
                String id_validity_period2 = getId_validity_period();
                boolean z = true;
                if (id_validity_period2 == null || id_validity_period2.length() == 0) {
                    return true;
                }
                String id_validity_period3 = getId_validity_period();
                if (id_validity_period3 == null) {
                    id_validity_period3 = "";
                }
                // toIntOrNull gives null for non-numeric text or values outside the int range, and
                // that null is folded into 0 so it takes the overdue path below.
                Integer parsed = StringsKt.toIntOrNull(id_validity_period3);
                int intValue = parsed != null ? parsed.intValue() : 0;
                if (intValue == 0) {
                    return true;
                }
                // A value equal to the current year is not overdue, and one below it is.
                if (intValue >= Calendar.getInstance().get(Calendar.YEAR)) {
                    z = false;
                }
                return z;
            }

            public final void setAlready_edited(int i) {
                this.already_edited = i;
            }

            public final void setHand_held_id_photo_url(String str) {
                this.hand_held_id_photo_url = str;
            }

            public final void setId_photo_url(String str) {
                this.id_photo_url = str;
            }

            /**
             * Exposes the private "0" value so BaseInfoBean.checkUrlIsEmpty compares against the
             * same text as this class.
             */
            public static final class Companion {
                private Companion() {
                }

                public Companion(DefaultConstructorMarker defaultConstructorMarker) {
                    this();
                }

                public final String getURL_NORMAL_VALUE() {
                    return IdentityInfoBean.URL_NORMAL_VALUE;
                }
            }

            public static final String TYPE_ID = "i1";
            public static final String TYPE_WITH = "i2";
            private static final String URL_NORMAL_VALUE = "0";
            public static final Companion Companion = new Companion(null);

            /**
             * Returns true if any single value is present: card_type above 0, any non-empty name,
             * identity or rfc_code, or either photo URL not equal to "0". Because
             * Intrinsics.areEqual(null, "0") is false, a null photo URL counts as present here.
             */
            @Override
            public boolean isCache() {
                if (LoginKt.isNotInitZero(card_type) || ViewUtils.isNotEmpty(identity) || ViewUtils.isNotEmpty(first_name) || ViewUtils.isNotEmpty(middle_name) || ViewUtils.isNotEmpty(last_name) || ViewUtils.isNotEmpty(rfc_code)) {
                    return true;
                }
                return !Intrinsics.areEqual(hand_held_id_photo_url, URL_NORMAL_VALUE) || !Intrinsics.areEqual(id_photo_url, URL_NORMAL_VALUE);
            }

            /**
             * Requires card_type above 0, non-empty identity, first_name and middle_name, and both
             * photo URLs different from "0"; last_name and rfc_code are not checked. A null photo
             * URL passes the "0" test, so it does not block the result.
             */
            @Override
            public boolean isCommit() {
                if (LoginKt.isNotInitZero(card_type) && ViewUtils.isNotEmpty(identity) && ViewUtils.isNotEmpty(first_name) && ViewUtils.isNotEmpty(middle_name)) {
                    return !Intrinsics.areEqual(hand_held_id_photo_url, URL_NORMAL_VALUE) && !Intrinsics.areEqual(id_photo_url, URL_NORMAL_VALUE);
                }
                return false;
            }

            /**
             * Same as isCache, so a section with even one filled field reports as submitted.
             */
            @Override
            public boolean isSubmitted() {
                return isCache();
            }

            /**
             * Returns true for null, "" or "0", and false for any other text. Unlike isCache, this
             * check counts a null URL as empty.
             */
            public final boolean checkUrlIsEmpty(String str) {
                if (!(str == null || str.length() == 0)) {
                    if (!Intrinsics.areEqual(str, URL_NORMAL_VALUE)) {
                        return false;
                    }
                }
                return true;
            }
        }

        public static final class WorkInfoBean implements IBaseInfoBean {
            @Expose
            private int monthly_income;
            @Expose
            private int income_source;
            @Expose
            private String salary_day;
            @Expose
            private String salary_day2;
            @Expose
            private String company_name;
            @Expose
            private String company_telephone;
            @Expose
            private int industry;
            @Expose
            private int job_type;
            @Expose
            private int salary_type;
            @Expose
            private int work_length;
            @Expose
            private int support_industry;
            @Expose
            private int funds_use;
            @Expose
            private int type;
            private int already_edited;

            public final int getMonthly_income() {
                return this.monthly_income;
            }

            public final String getSalary_day() {
                return this.salary_day;
            }

            public final String getSalary_day2() {
                return this.salary_day2;
            }

            public final String getCompany_name() {
                return this.company_name;
            }

            public final String getCompany_telephone() {
                return this.company_telephone;
            }

            public final int getIncome_source() {
                return this.income_source;
            }

            public final int getIndustry() {
                return this.industry;
            }

            public final int getJob_type() {
                return this.job_type;
            }

            public final int getSalary_type() {
                return this.salary_type;
            }

            public final int getWork_length() {
                return this.work_length;
            }

            public final int getSupport_industry() {
                return this.support_industry;
            }

            public final int getFunds_use() {
                return this.funds_use;
            }

            public final int getType() {
                return this.type;
            }

            public final int getAlready_edited() {
                return this.already_edited;
            }

            public final void setMonthly_income(int i) {
                this.monthly_income = i;
            }

            public final void setSalary_day(String str) {
                this.salary_day = str;
            }

            public final void setSalary_day2(String str) {
                this.salary_day2 = str;
            }

            public final void setCompany_name(String str) {
                this.company_name = str;
            }

            public final void setCompany_telephone(String str) {
                this.company_telephone = str;
            }

            public final void setIncome_source(int i) {
                this.income_source = i;
            }

            public final void setIndustry(int i) {
                this.industry = i;
            }

            public final void setJob_type(int i) {
                this.job_type = i;
            }

            public final void setSalary_type(int i) {
                this.salary_type = i;
            }

            public final void setWork_length(int i) {
                this.work_length = i;
            }

            public final void setSupport_industry(int i) {
                this.support_industry = i;
            }

            public final void setFunds_use(int i) {
                this.funds_use = i;
            }

            public final void setType(int i) {
                this.type = i;
            }

            public final void setAlready_edited(int i) {
                this.already_edited = i;
            }

            /**
             * Builds a new SalarySeletInfo on each call, so changing the result does not touch
             * this bean. salary_day is passed as is, but salary_day2 goes through String.valueOf,
             * so a null second day arrives as the text "null".
             */
            public final SalarySeletInfo getSalaryInfo() {
                SalarySeletInfo salarySeletInfo = new SalarySeletInfo();
                salarySeletInfo.setSalaryType(getSalary_type());
                salarySeletInfo.setSalary1(getSalary_day());
                salarySeletInfo.setSalary2(String.valueOf(getSalary_day2()));
                return salarySeletInfo;
            }

            /**
             * Exactly 1 means edited; 0, 2 or any other value gives false.
             */
            public final boolean hasEdited() {
                return this.already_edited == 1;
            }

            // Salary type 3 uses two salary days
            private final boolean isSalaryCache() {
                // With salary_type 3 either day is enough to count as started; for every other
                // type only salary_day is looked at and salary_day2 is ignored.
                return salary_type == 3 ? ViewUtils.isNotEmpty(salary_day) || ViewUtils.isNotEmpty(salary_day2) : ViewUtils.isNotEmpty(salary_day);
            }

            /**
             * With salary_type 3 both days must be non-empty; otherwise only salary_day is
             * required. For example, type 3 with salary_day "15" and an empty salary_day2 gives
             * false.
             */
            private final boolean isSalaryCommit() {
                return salary_type == 3 ? ViewUtils.isNotEmpty(salary_day) && ViewUtils.isNotEmpty(salary_day2) : ViewUtils.isNotEmpty(salary_day);
            }

            /**
             * Amounts to an OR over seven checks. If job_type, monthly_income and work_length are
             * all 0 or less and company_name is empty, it falls through to the salary days,
             * company_telephone and income_source. For example, only salary_type 1 with salary_day
             * "15" still gives true. industry, support_industry, funds_use and type never affect
             * the result.
             */
            @Override
            public boolean isCache() {
                if (!LoginKt.isNotInitZero(job_type) && !LoginKt.isNotInitZero(monthly_income) && !LoginKt.isNotInitZero(work_length) && !ViewUtils.isNotEmpty(company_name)) {
                    return isSalaryCache() || ViewUtils.isNotEmpty(company_telephone) || LoginKt.isNotInitZero(income_source);
                }
                return true;
            }

            /**
             * Needs all seven values together: positive job_type, monthly_income, work_length and
             * income_source, non-empty company_name and company_telephone, and the salary days
             * that isSalaryCommit requires for the current salary_type.
             */
            @Override
            public boolean isCommit() {
                if (LoginKt.isNotInitZero(job_type) && LoginKt.isNotInitZero(monthly_income) && LoginKt.isNotInitZero(work_length) && ViewUtils.isNotEmpty(company_name) && isSalaryCommit() && ViewUtils.isNotEmpty(company_telephone) && LoginKt.isNotInitZero(income_source)) {
                    return true;
                }
                return false;
            }

            @Override
            public boolean isSubmitted() {
                return isCache();
            }
        }

        /**
         * Does not implement IBaseInfoBean, so it has no cache or commit checks; the verification
         * state is only read through isAlreadyAuth.
         */
        public static final class CreditInfoBean {
            private int nip_verified;

            public final int getNip_verified() {
                return this.nip_verified;
            }

            public final void setNip_verified(int i) {
                this.nip_verified = i;
            }

            /**
             * Only the value 1 counts as verified; 0, 2 or negative values all give false.
             */
            public final boolean isAlreadyAuth() {
                return this.nip_verified == 1;
            }
        }

        public static final class BaseInfoBean extends PayMethodBase implements IBaseInfoBean {
            @Expose
            private String account_id;
            @Expose
            private String current_addr;
            @Expose
            private String current_addr_ids;
            @Expose
            private String detail_addr;
            @Expose
            private String postal_code;
            @Expose
            private String mobile;
            @Expose
            private String profile_email;
            @Expose
            private String country_name_of_birth;
            @Expose
            private String country_code_of_birth;
            @Expose
            private int marital_status;
            /**
             * Defaults to -1 so that 0 children can be a real answer: LoginKt.isNotInit tests for
             * a value above -1, so 0 counts as filled and -1 as unset.
             */
            @Expose
            private int children_number = -1;
            @Expose
            private int education;
            @Expose
            private int nationality_type;
            @Expose
            private int immigrant_type;
            @Expose
            private int identity_address_compare;
            @Expose
            private int loan_overdue_record;
            /**
             * Both certify-photo fields start as "0", and their setters reject null. Neither field
             * is looked at by isCache or isCommit.
             */
            @Expose
            private String address_certify_photo_url = "0";
            @Expose
            private String address_certify_photo = "0";
            private int already_edited;

            public final String getAccount_id() {
                return this.account_id;
            }

            public final String getProfile_email() {
                return this.profile_email;
            }

            public final int getLoan_overdue_record() {
                return this.loan_overdue_record;
            }

            public final String getCountry_name_of_birth() {
                return this.country_name_of_birth;
            }

            public final String getCountry_code_of_birth() {
                return this.country_code_of_birth;
            }

            public final String getMobile() {
                return this.mobile;
            }

            public final String getCurrent_addr() {
                return this.current_addr;
            }

            public final String getCurrent_addr_ids() {
                return this.current_addr_ids;
            }

            public final String getDetail_addr() {
                return this.detail_addr;
            }

            public final int getMarital_status() {
                return this.marital_status;
            }

            public final int getChildren_number() {
                return this.children_number;
            }

            public final int getEducation() {
                return this.education;
            }

            public final String getPostal_code() {
                return this.postal_code;
            }

            public final int getNationality_type() {
                return this.nationality_type;
            }

            public final int getImmigrant_type() {
                return this.immigrant_type;
            }

            public final int getIdentity_address_compare() {
                return this.identity_address_compare;
            }

            public final String getAddress_certify_photo_url() {
                return this.address_certify_photo_url;
            }

            public final String getAddress_certify_photo() {
                return this.address_certify_photo;
            }

            public final int getAlready_edited() {
                return this.already_edited;
            }

            /**
             * Turns a null address into "" before calling the helper, because
             * LoginKt.getAreaInAddressUtil throws on a null argument. With a comma, the helper
             * keeps the parts from index 2 onward: "A,B,C,D" gives "C,D", and "A,B" gives "". Text
             * with no comma is returned unchanged.
             */
            public final String getAreaInAddress() {
                String str = this.current_addr;
                if (str == null) {
                    str = "";
                }
                return LoginKt.getAreaInAddressUtil(str);
            }

            /**
             * Turns a null address into "" first, as getAreaInAddress does. With a comma, the
             * helper joins the first two parts: "A,B,C" gives "A,B". It gives "" when either of
             * those parts is reported empty by ViewUtils.isEmpty. Text with no comma, such as "A",
             * is returned whole.
             */
            public final String getPreAddress() {
                String str = this.current_addr;
                if (str == null) {
                    str = "";
                }
                return LoginKt.getPreAddressUtil(str);
            }

            public final void setAccount_id(String str) {
                this.account_id = str;
            }

            public final void setProfile_email(String str) {
                this.profile_email = str;
            }

            public final void setCurrent_addr(String str) {
                this.current_addr = str;
            }

            public final void setDetail_addr(String str) {
                this.detail_addr = str;
            }

            public final void setMarital_status(int i) {
                this.marital_status = i;
            }

            public final void setChildren_number(int i) {
                this.children_number = i;
            }

            public final void setEducation(int i) {
                this.education = i;
            }

            public final void setPostal_code(String str) {
                this.postal_code = str;
            }

            public final void setNationality_type(int i) {
                this.nationality_type = i;
            }

            public final void setImmigrant_type(int i) {
                this.immigrant_type = i;
            }

            public final void setIdentity_address_compare(int i) {
                this.identity_address_compare = i;
            }

            public final void setCurrent_addr_ids(String str) {
                this.current_addr_ids = str;
            }

            /**
             * Intrinsics.checkNotNullParameter throws a NullPointerException for null, so the
             * setters for this field and address_certify_photo only accept non-null text.
             */
            public final void setAddress_certify_photo_url(String str) {
                Intrinsics.checkNotNullParameter(str, "<set-?>");
                this.address_certify_photo_url = str;
            }

            public final void setAddress_certify_photo(String str) {
                Intrinsics.checkNotNullParameter(str, "<set-?>");
                this.address_certify_photo = str;
            }

            public final void setMobile(String str) {
                this.mobile = str;
            }

            public final void setCountry_code_of_birth(String str) {
                this.country_code_of_birth = str;
            }

            public final void setLoan_overdue_record(int i) {
                this.loan_overdue_record = i;
            }

            public final void setAlready_edited(int i) {
                this.already_edited = i;
            }

            public final void setCountry_name_of_birth(String str) {
                this.country_name_of_birth = str;
            }

            /**
             * Both checks read an edit-permission code. canEditNameAndPAN is true only for
             * CAN_EDIT (0). canEditName is true for anything except PAN_NAME_CANT_EDIT (1). So
             * code 2 allows name edits but not both, and code 1 allows neither.
             */
            public static final class Companion {
                private Companion() {
                }

                public Companion(DefaultConstructorMarker defaultConstructorMarker) {
                    this();
                }

                public final boolean canEditNameAndPAN(int i) {
                    return i == CAN_EDIT;
                }

                public final boolean canEditName(int i) {
                    return i != PAN_NAME_CANT_EDIT;
                }
            }

            public static final int CAN_EDIT = 0;
            public static final int PAN_NAME_CANT_EDIT = 1;
            public static final int PAN_CANT_EDIT = 2;
            public static final Companion Companion = new Companion(null);

            /**
             * True as soon as any one of six answers is present: current_addr, postal_code or
             * detail_addr non-empty, children_number 0 or more, or marital_status or education
             * above 0. account_id, mobile, email, birth country, nationality and the photo fields
             * are not counted.
             */
            @Override
            public boolean isCache() {
                return ViewUtils.isNotEmpty(current_addr) || LoginKt.isNotInit(children_number) || LoginKt.isNotInitZero(marital_status) || LoginKt.isNotInitZero(education) || ViewUtils.isNotEmpty(postal_code) || ViewUtils.isNotEmpty(detail_addr);
            }

            /**
             * Requires all six of the answers that isCache looks at. Because of the -1 default, a
             * user who chose 0 children still passes the children_number check.
             */
            @Override
            public boolean isCommit() {
                return ViewUtils.isNotEmpty(current_addr) && LoginKt.isNotInit(children_number) && LoginKt.isNotInitZero(marital_status) && LoginKt.isNotInitZero(education) && ViewUtils.isNotEmpty(postal_code) && ViewUtils.isNotEmpty(detail_addr);
            }

            @Override
            public boolean isSubmitted() {
                return isCache();
            }

            /**
             * Same logic as IdentityInfoBean.checkUrlIsEmpty, reading the "0" value through that
             * class's companion, so both classes stay in step if that value changes. null, "" and
             * "0" all give true.
             */
            public final boolean checkUrlIsEmpty(String str) {
                if (!(str == null || str.length() == 0)) {
                    if (!Intrinsics.areEqual(str, IdentityInfoBean.Companion.getURL_NORMAL_VALUE())) {
                        return false;
                    }
                }
                return true;
            }
        }

        /**
         * getBank_card_type and getCash_channel_name are not defined here, so they come from
         * PayMethodBase. bank_no and clabe_prefix are not looked at by either check below.
         */
        public static final class BankCardInfo extends PayMethodBase implements IBaseInfoBean {
            @Expose
            private String bank_code;
            @Expose
            private String bank_name;
            @Expose
            private String bank_no;
            @Expose
            private String clabe_prefix;

            public final String getBank_code() {
                return this.bank_code;
            }

            public final String getBank_name() {
                return this.bank_name;
            }

            public final String getBank_no() {
                return this.bank_no;
            }

            public final String getClabe_prefix() {
                return this.clabe_prefix;
            }

            public final void setBank_code(String str) {
                this.bank_code = str;
            }

            public final void setBank_name(String str) {
                this.bank_name = str;
            }

            public final void setBank_no(String str) {
                this.bank_no = str;
            }

            public final void setClabe_prefix(String str) {
                this.clabe_prefix = str;
            }

            @Override
            public boolean isCache() {
                // True when the card type is above 0, bank_name or bank_code is non-empty, or the
                // channel value passed to isNotInitZero is above 0.
                return getBank_card_type() > 0 || ViewUtils.isNotEmpty(bank_name) || ViewUtils.isNotEmpty(bank_code) || LoginKt.isNotInitZero(getCash_channel_name());
            }

            @Override
            public boolean isCommit() {
                // Needs all four of the values that isCache looks at. bank_no may still be empty
                // when this returns true.
                return getBank_card_type() > 0 && ViewUtils.isNotEmpty(bank_name) && ViewUtils.isNotEmpty(bank_code) && LoginKt.isNotInitZero(getCash_channel_name());
            }

            @Override
            public boolean isSubmitted() {
                // Same as isCache: one filled bank field is enough.
                return isCache();
            }
        }

        public static final class PreCreditInfo {
            /**
             * Starts at 1 while the other ints start at 0, so a bean that was never filled reads
             * as pass_status 1.
             */
            private int pass_status = 1;
            private int loan;
            private int is_show_h5;
            private int is_show;
            private String flag;

            /**
             * The accessor names follow Kotlin's rule for properties that begin with "is": the
             * getter is is_show() and the setter is set_show(). Code that looks for getIs_show
             * will not find it; is_show_h5 follows the same pattern.
             */
            public final int is_show() {
                return this.is_show;
            }

            public final int is_show_h5() {
                return this.is_show_h5;
            }

            public final int getPass_status() {
                return this.pass_status;
            }

            public final int getLoan() {
                return this.loan;
            }

            public final String getFlag() {
                return this.flag;
            }

            public final void set_show(int i) {
                this.is_show = i;
            }

            public final void set_show_h5(int i) {
                this.is_show_h5 = i;
            }

            public final void setPass_status(int i) {
                this.pass_status = i;
            }

            public final void setLoan(int i) {
                this.loan = i;
            }

            public final void setFlag(String str) {
                this.flag = str;
            }
        }

        /**
         * The three contacts are stored as separate numbered fields rather than a list, so adding
         * a fourth contact means changing every check below by hand.
         */
        public static final class ContactInfoBean implements IBaseInfoBean {
            @Expose
            private String contact1;
            @Expose
            private String contact1_name;
            @Expose
            private String contact2;
            @Expose
            private String contact2_name;
            @Expose
            private String contact3;
            @Expose
            private String contact3_name;
            @Expose
            private int relationship1;
            @Expose
            private int relationship2;
            @Expose
            private int relationship3;

            public final String getContact1() {
                return this.contact1;
            }

            public final String getContact1_name() {
                return this.contact1_name;
            }

            public final String getContact2() {
                return this.contact2;
            }

            public final String getContact2_name() {
                return this.contact2_name;
            }

            public final String getContact3() {
                return this.contact3;
            }

            public final String getContact3_name() {
                return this.contact3_name;
            }

            public final int getRelationship1() {
                return this.relationship1;
            }

            public final int getRelationship2() {
                return this.relationship2;
            }

            public final int getRelationship3() {
                return this.relationship3;
            }

            public final void setContact1(String str) {
                this.contact1 = str;
            }

            public final void setContact1_name(String str) {
                this.contact1_name = str;
            }

            public final void setContact2(String str) {
                this.contact2 = str;
            }

            public final void setContact2_name(String str) {
                this.contact2_name = str;
            }

            public final void setContact3(String str) {
                this.contact3 = str;
            }

            public final void setContact3_name(String str) {
                this.contact3_name = str;
            }

            public final void setRelationship1(int i) {
                this.relationship1 = i;
            }

            public final void setRelationship2(int i) {
                this.relationship2 = i;
            }

            public final void setRelationship3(int i) {
                this.relationship3 = i;
            }

            @Override
            public boolean isCache() {
                // True if any of the nine contact fields holds a value, with relationships counted
                // only when above 0; a lone contact3_name is enough.
                if (ViewUtils.isNotEmpty(contact1) || ViewUtils.isNotEmpty(contact1_name) || ViewUtils.isNotEmpty(contact2) || ViewUtils.isNotEmpty(contact2_name) || LoginKt.isNotInitZero(relationship1) || LoginKt.isNotInitZero(relationship2) || ViewUtils.isNotEmpty(contact3) || ViewUtils.isNotEmpty(contact3_name) || LoginKt.isNotInitZero(relationship3)) {
                    return true;
                }
                return false;
            }

            @Override
            public boolean isCommit() {
                // Requires contacts 1 and 2 in full: number, name and a relationship above 0.
                // Contact 3 is optional and never blocks the result.
                if (ViewUtils.isNotEmpty(contact1) && ViewUtils.isNotEmpty(contact1_name) && ViewUtils.isNotEmpty(contact2) && ViewUtils.isNotEmpty(contact2_name) && LoginKt.isNotInitZero(relationship1) && LoginKt.isNotInitZero(relationship2)) {
                    return true;
                }
                return false;
            }

            /**
             * Same as isCache, so a third contact alone makes the section report as submitted even
             * though isCommit is false.
             */
            @Override
            public boolean isSubmitted() {
                return isCache();
            }
        }
    }
}
