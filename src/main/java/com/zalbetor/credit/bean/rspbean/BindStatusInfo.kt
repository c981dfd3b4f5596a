/*
 * Holds completion flags for several binding steps and saves one instance as JSON in shared
 * preferences under the key bind_status. Each read of statusInfo parses the stored JSON into a new
 * object, so a change lasts only after it is written back through setStatusInfo or the property
 * setter.
 */
package com.zalbetor.credit.bean.rspbean

import com.google.gson.GsonBuilder
import com.base.util.JsonUtils
import app.common.base.prefs.SharedPrefs

class BindStatusInfo {
    var finish_answer_card = false
    var finish_mati_phone = false
    var finish_bank_statement = false
    var finish_salary_sheet = false
    var finish_tel_enhance = false
    var finish_email_enhance = false
    var finish_contact3 = false
    var finish_all_enhance = false
    /**
     * Holds one of the FB_* codes below rather than a boolean; isFbBind is true for both the SDK
     * and the manual bind.
     */
    var finish_fb_enhance = 0



    fun isFbBind(): Boolean {
        return finish_fb_enhance == FB_SDK_BIND||finish_fb_enhance == FB_MANUAL_BIND
    }

    companion object {
        const val FB_UNBIND = 0
        const val FB_SDK_BIND = 1
        const val FB_MANUAL_BIND = 2


        fun setAllEnhanceTrue() {
            // Reads, changes and writes back; when nothing is stored, statusInfo is null and an
            // empty string is stored again.
            val statusInfo = statusInfo
            statusInfo?.finish_all_enhance = true
            setStatusInfo(statusInfo)
        }



        fun setStatusInfo(bindStatusInfo: BindStatusInfo?) {
            var str = ""
            if (bindStatusInfo != null) {
                try {
                    val gson = GsonBuilder().create()
                    str = gson.toJson(bindStatusInfo)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // A null instance or a failed serialization stores an empty string, which the getter
            // then reads as null.
            SharedPrefs.putString("bind_status", str)
        }

        /**
         * 绑定信息，需判断是否为空
         */
        fun getStatusInfo(): BindStatusInfo? = statusInfo

        @set:JvmName("statusInfo")
        @get:JvmName("readStatusInfo")
        var statusInfo: BindStatusInfo?
            set(value) = setStatusInfo(value)
            get() {
                var bindStatusInfo: BindStatusInfo? = null
                val json = SharedPrefs.getString("bind_status", "")
                if (json.isNotEmpty()) {
                    bindStatusInfo = JsonUtils.fromJson(json, BindStatusInfo::class.java) as BindStatusInfo
                }
                return bindStatusInfo
            }
    }
}
