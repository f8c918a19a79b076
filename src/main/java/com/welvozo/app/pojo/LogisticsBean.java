package com.welvozo.app.pojo;

import java.util.List;
import java.util.Map;

public class LogisticsBean{
    public String status;

    public String company;

    public String no;

    public String tel;
    /**
     * baseTime : 日期
     context : 物流信息
     js_time : 日期时间
     mtime : 时间
     * time : 毫秒时间戳
     */

    public Map<String, List<Info>> express;



    /**
     * time is a millisecond timestamp held as a long, while the other time fields stay as
     * preformatted strings.
     */
    public static class Info{
        public String baseTime;
        public String context;
        public String js_time;
        public String mtime;
        public long time;
    }
}
