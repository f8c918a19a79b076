/*
 * Collects the fields of one report about an app event, such as a crash, an error or a failed
 * request, for sending as a push record. Most fields are plain getter and setter pairs. The
 * machine type and occurrence time getters rebuild their values on every call. A few fields are
 * public and carry preset defaults that stay in place until replaced.
 */
package com.welvozo.app.base.fragment.mall.model;

import com.welvozo.app.base.model.http.config.HttpMethods;
import com.welvozo.app.utils.PhoneUtil;

/**
 * push 配置类
 */

public class ConfigBean {
    /** project_mark : XS_1705 */

    public String project_mark = "XS_1705";//项目标识
    /** machine_type : 安卓型号（S9208 LTC-AL00）,操作系统(Android 7.1.1) */
    private String machine_type;
    /** model : 登录 手机短信登录（以后再区分）关联上面的机型 等 */
    private String model;
    /** method : getFansOrder校园合伙人订单分成  */
    private String method;
    /** occurr_time : 1505803122 简单点时间戳*/
    private String occurr_time;
    /** use_time : 网络请求响应时间 */
    private String use_time;
    /** http_status : 是否是网络请求错误  返回包里面 */
    private String http_status;
    /** interface_url : 具体接口 */
    public String interface_url = HttpMethods.BASE_SITE;
    /** interface_param : body内容（id=4761&shop_id=26807） */
    private String interface_param;
    /**
     * The codes follow the trailing comment. The field starts at 0, so a report left untouched is
     * filed under the first code.
     */
    public String problem = "0";// 0 :崩溃 1 :报错 2 请求网络错误 3：响应为空 4：页面
    /**
     * Starts as a fixed literal and keeps it until setIdentify_num replaces it.
     */
    private String identify_num = "30D1278B-D4D7-467E-9A21-85DD4065B1A2";//设备唯一标识 UUID

    public String getIdentify_num() {
        return identify_num;
    }

    public void setIdentify_num(String identify_num) {
        this.identify_num = identify_num;
    }

    public String getMachine_type() {
        // Rebuilt on every call from PhoneUtil's model, manufacturer and system version, joined by
        // commas. A value passed to setMachine_type is overwritten the next time this getter runs.
        machine_type = PhoneUtil.getphoneModel() + "," +
                PhoneUtil.getphoneManufactor() + "," +
                PhoneUtil.getSystemVersion();
        return machine_type;
    }

    public void setMachine_type(String machine_type) {
        this.machine_type = machine_type;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getOccurr_time() {
        // 秒级时间戳：去掉毫秒的后三位
        String millis = System.currentTimeMillis() + "";
        // For example, 1505803122123 ms becomes "1505803122". Like getMachine_type, this replaces
        // any value set through setOccurr_time on each call.
        occurr_time = millis.substring(0, millis.length() - 3);
        return occurr_time;
    }

    public void setOccurr_time(String occurr_time) {
        this.occurr_time = occurr_time;
    }

    public String getUse_time() {
        return use_time;
    }

    public void setUse_time(String use_time) {
        this.use_time = use_time;
    }

    public String getHttp_status() {
        return http_status;
    }

    public void setHttp_status(String http_status) {
        this.http_status = http_status;
    }

    /**
     * Returns HttpMethods.BASE_SITE unless setInterface_url or direct field access has changed it.
     */
    public String getInterface_url() {
        return interface_url;
    }

    public void setInterface_url(String interface_url) {
        this.interface_url = interface_url;
    }

    public String getInterface_param() {
        return interface_param;
    }

    public void setInterface_param(String interface_param) {
        this.interface_param = interface_param;
    }
}
