/*
 * Groups the shapes of orders. Order wraps one page of OrderInfo rows in a ResultList, and
 * OrderDetail joins one order with its product lines, receiver, supplier and status text.
 * OrderProduct is the product line, and it can be passed between Android components as a
 * Parcelable. OrderInfo.getCanReEvulateProduct runs its product lines through
 * OrderProduct.isCanReEvluate to find the ones still open for a follow-up review.
 */
package com.welvozo.app.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of orders, and an order with its products.
 */
public class Order {
    public ResultList<OrderInfo> list;

    /**
     * Amounts, counts and ids are kept as strings and times as longs; the int fields are flags or
     * codes.
     */
    public static class OrderInfo {
        public String delivery_id;
        public String fill_price_difference_product_id;
        public String id;
        public String orderNo;
        public String scoreTotal;
        public String sellPriceTotal;
        public String statusname;
        public String supplyId;
        public String supplyName;
        public String supplyTel;
        public String yunfei;
        public String numberTotal;
        public List<OrderProduct> ext;
        public int fill_price_difference_status;
        public boolean isChecked;
        public int isRefund;
        public int isReject;
        public int is_eval;
        public int is_open_invoice;
        public long appTime;
        public long confirm_time;
        public long payTime;
        public long returnTime;
        public long transTime;
        public long wTime;
        public String desc;
        public String supplyUsername;
        public List<PayInfo> pay_info_arr;

        /** The products that can get a follow-up review. */
        public ArrayList<OrderProduct> getCanReEvulateProduct() {
            // A new list is built on each call, so callers may change it without touching ext. A
            // null ext gives an empty list, not null.
            ArrayList<OrderProduct> products = new ArrayList<>();
            if (ext != null) {
                for (OrderProduct product : ext) {
                    if (product.isCanReEvluate()) {
                        products.add(product);
                    }
                }
            }
            return products;
        }
        public int logistics_type;
        public int status;
    }

    /**
     * The product lines sit in order_list here, apart from the order's own ext; nothing in this
     * class keeps the two in step.
     */
    public static class OrderDetail {
        public Logistics logistics;
        public OrderInfo order;
        public String orderStatus;
        public List<OrderProduct> order_list;
        public Supply supply;
    }

    public static class OrderProduct implements Parcelable {
        public String active;
        public String eval_id;
        public String id;
        public String image;
        public String logisticsType;
        public String orderId;
        public String productExtId;
        public String productId;
        public String productName;
        public String productNum;
        public String refund_id;
        public String refund_status_cn;
        public String score;
        public String scoreTotal;
        public String sellPrice;
        public String sellPriceTotal;
        public String specName;
        public String sellType;
        public int can_refund;
        public int is_zhui;

        /** Evaluated, and not yet followed up. */
        public boolean isCanReEvluate() {
            // eval_id counts as reviewed only when it is non-null, non-empty and not "0", and
            // is_zhui 0 means no follow-up yet. Example: eval_id "12" with is_zhui 0 gives true;
            // eval_id "0" gives false whatever is_zhui holds.
            return eval_id != null && eval_id.length() > 0 && !"0".equals(eval_id) && is_zhui == 0;
        }

        public OrderProduct() {
        }

        /**
         * Reads in exactly the order writeToParcel writes: 18 strings, then can_refund and
         * is_zhui. A field added or moved in one method but not the other shifts every value after
         * it.
         */
        protected OrderProduct(Parcel in) {
            active = in.readString();
            eval_id = in.readString();
            id = in.readString();
            image = in.readString();
            logisticsType = in.readString();
            orderId = in.readString();
            productExtId = in.readString();
            productId = in.readString();
            productName = in.readString();
            productNum = in.readString();
            refund_id = in.readString();
            refund_status_cn = in.readString();
            score = in.readString();
            scoreTotal = in.readString();
            sellPrice = in.readString();
            sellPriceTotal = in.readString();
            specName = in.readString();
            sellType = in.readString();
            can_refund = in.readInt();
            is_zhui = in.readInt();
        }

        /**
         * Writes every field; this order is the contract with the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(active);
            dest.writeString(eval_id);
            dest.writeString(id);
            dest.writeString(image);
            dest.writeString(logisticsType);
            dest.writeString(orderId);
            dest.writeString(productExtId);
            dest.writeString(productId);
            dest.writeString(productName);
            dest.writeString(productNum);
            dest.writeString(refund_id);
            dest.writeString(refund_status_cn);
            dest.writeString(score);
            dest.writeString(scoreTotal);
            dest.writeString(sellPrice);
            dest.writeString(sellPriceTotal);
            dest.writeString(specName);
            dest.writeString(sellType);
            dest.writeInt(can_refund);
            dest.writeInt(is_zhui);
        }

        /**
         * Returns 0 because no file descriptors are among the contents.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android finds this field by the name CREATOR to rebuild OrderProduct objects and arrays
         * from a Parcel.
         */
        public static final Creator<OrderProduct> CREATOR = new Creator<OrderProduct>() {
            @Override
            public OrderProduct createFromParcel(Parcel in) {
                return new OrderProduct(in);
            }

            @Override
            public OrderProduct[] newArray(int size) {
                return new OrderProduct[size];
            }
        };
    }

    /** Where the order goes: receiver's name, phone and address. */
    public static class Logistics {
        public String rec_name;
        public String rec_tel;
        public String rec_addr;
    }

    public static class Supply {
        public String name;
        public String tel;
    }

    /**
     * A name and number pair; an order lists these in pay_info_arr.
     */
    public static class PayInfo {
        public String name;
        public String number;
    }
}
