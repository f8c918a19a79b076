package com.welvozo.app.pojo;

import com.welvozo.app.base.pojo.BaseBean;

import java.util.List;

public class Evaluation extends BaseBean{
//    id
    public String id;
    /**
     * One EvaluateContent per sub-order (oeid), so a single submission can rate several items.
     */
    public List<EvaluateContent> eva;

    /**
     comments: (string, optional): 评价内空,
     is_private: (string, optional): 1是0否 是否匿名,
     img: (Array[.String]): 晒图
     */
    public static class EvaluateContent{
        public String oeid;//子订单ID
        public String comments;//评价内容
        public String is_private;//1是0否 是否匿名
        public List<String> img;//晒图
        //描述相符
        public String ms_lev;
        // 服务态度
        public String fw_lev;
        // 物流评分
        public String wl_lev;
        //发货速度
        public String fh_lev;
    }
    /**
     * The review as read back. status follows the order-state codes listed, and scores stay
     * strings as received.
     */
    public static class EvaluationInfo{
        //    点评ID
        public String id;
        //规格名
        public String spec_name;
        // 商品名
        public String product_name;
        //售价
        public String sell_price;
        //头像
        public String image;
        //状态 0待确认 10已下单 (未支付) 20已付款 (未评论) 30已评论 40订单关闭 50退款（通过） 51退款（待审核) 52退款（驳回）
        public String status;
        //评价分数
        public String score;
        //评论内容
        public String comments;
        //是否匿名 1匿名 0否
        public String is_private;
        //晒图 cpic加小
        public String pic;
        //描述相符
        public String ms_lev;
        // 服务态度
        public String fw_lev;
        // 物流评分
        public String wl_lev;
        //发货速度
        public String fh_lev;

        public String product_id;

    }
}
