package com.welvozo.app.mall.bean;

import java.util.List;

/**
 * Crowdfunding order preview (collect/order/Confirm): the chosen tiers, the address used (null
 * when the user has none) and whether the reward needs an address (1).
 */
public class ConfirmZhongOrderBean {
    private List<ListBean> list;
    private String address_id;
    private int need_address;

    public List<ListBean> getList() {
        return list;
    }

    public String getAddress_id() {
        return address_id;
    }

    public int getNeed_address() {
        return need_address;
    }

    public static class ListBean {
        private int total_num;
        private String symbol_price;
        private String collect_price;

        public int getTotal_num() {
            return total_num;
        }

        public String getSymbol_price() {
            return symbol_price;
        }

        public String getCollect_price() {
            return collect_price;
        }
    }
}
