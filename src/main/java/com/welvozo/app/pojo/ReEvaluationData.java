package com.welvozo.app.pojo;

import java.util.List;

/**
 * A follow-up review of an order's items.
 */
public class ReEvaluationData {
    public List<ReEvluateItem> eva_exts;

    public static class ReEvluateItem {
        public String eval_id;
        public String zhui_content;
        public String zhui_img;
    }
}
