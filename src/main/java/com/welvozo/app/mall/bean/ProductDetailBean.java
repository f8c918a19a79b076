/*
 * Nests the detail-page answer into inner types reached from the top-level getters:
 * ProductInfoBean for the product, its specs and its wholesale setup; SupplyInfoBean for the shop;
 * ShowfieldBean rows; productEvaSumBean counts; and SupplyEvaluationBean ratings built from
 * LevBean. It also holds a promotion and a list of ProductCommandBean reviews. Most fields are
 * read-only. The setters let a screen change the favourite flag, the main image, the spec list,
 * the chosen spec value and show-field values locally.
 */
package com.welvozo.app.mall.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * A product's detail page: the product, its shop, specs, evaluations and promotion.
 */
public class ProductDetailBean {
    /**
     * Int flag with a setter, so the page can flip it without reloading the detail.
     */
    private int isFavorite;

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }
    private String productQrcode;

    public String getProductQrcode() {
        return productQrcode;
    }
    private String sendAddress;

    public String getSendAddress() {
        return sendAddress;
    }
    private ProductInfoBean productInfo;

    public ProductInfoBean getProductInfo() {
        return productInfo;
    }
    private SupplyInfoBean supplyInfo;

    public SupplyInfoBean getSupplyInfo() {
        return supplyInfo;
    }
    private productEvaSumBean productEvaSum;

    public productEvaSumBean getProductEvaSum() {
        return productEvaSum;
    }
    private List<ShowfieldBean> showfield;

    public List<ShowfieldBean> getShowfield() {
        return showfield;
    }
    private PromotionBean promotion;

    public PromotionBean getPromotion() {
        return promotion;
    }
    /**
     * Reviews reuse ProductCommandBean, so empty image fields read as empty strings here too.
     */
    private List<ProductCommandBean> productEvaluation;

    public List<ProductCommandBean> getProductEvaluation() {
        return productEvaluation;
    }
    /**
     * Four ratings, each a LevBean holding one score.
     */
    private SupplyEvaluationBean supplyEvaluation;

    public SupplyEvaluationBean getSupplyEvaluation() {
        return supplyEvaluation;
    }

    /**
     * Product core data. category_id is an int here, unlike the string ids in CategoryBean.
     */
    public static class ProductInfoBean {
        private int category_id;

        public int getCategory_id() {
            return category_id;
        }
        /**
         * Money as a double, unlike the string prices beside it.
         */
        private double coupon;

        public double getCoupon() {
            return coupon;
        }
        private float eva;

        public float getEva() {
            return eva;
        }
        private String image;

        public String getImage() {
            return image;
        }

        /**
         * Writable, unlike the other image field, image_list.
         */
        public void setImage(String image) {
            this.image = image;
        }
        /**
         * One string holding the whole image list; splitting it is left to callers.
         */
        private String image_list;

        public String getImage_list() {
            return image_list;
        }
        private String look_num;

        public String getLook_num() {
            return look_num;
        }
        private String market_price;

        public String getMarket_price() {
            return market_price;
        }
        private String product_ext_id;

        public String getProduct_ext_id() {
            return product_ext_id;
        }
        private String product_id;

        public String getProduct_id() {
            return product_id;
        }
        private String product_name;

        public String getProduct_name() {
            return product_name;
        }
        private String score;

        public String getScore() {
            return score;
        }
        private String sell_price;

        public String getSell_price() {
            return sell_price;
        }
        private int sell_type;

        public int getSell_type() {
            return sell_type;
        }
        private List<ProductSpecBean> spec;

        public List<ProductSpecBean> getSpec() {
            return spec;
        }

        /**
         * spec and spec_value can both be replaced, so a spec choice can be stored back into the
         * product.
         */
        public void setSpec(List<ProductSpecBean> spec) {
            this.spec = spec;
        }
        private String spec_info;

        public String getSpec_info() {
            return spec_info;
        }
        private String spec_value;

        public String getSpec_value() {
            return spec_value;
        }

        public void setSpec_value(String spec_value) {
            this.spec_value = spec_value;
        }
        /**
         * Stock as an int, while the sell and market prices stay strings.
         */
        private int stock_virtual;

        public int getStock_virtual() {
            return stock_virtual;
        }
        private String symbol_price;

        public String getSymbol_price() {
            return symbol_price;
        }
        /**
         * Wholesale terms; its PriceBean entries are the row type of
         * ProductDetailPiFaPriceAdapter.
         */
        private WholesaleConfigBean wholesale_config;

        public WholesaleConfigBean getWholesale_config() {
            return wholesale_config;
        }
        /**
         * An int code next to wholesale_unit; its values are not read in this class.
         */
        private int wholesale_price_way;

        public int getWholesale_price_way() {
            return wholesale_price_way;
        }
        private String wholesale_unit;

        public String getWholesale_unit() {
            return wholesale_unit;
        }
    }

    /**
     * Shop id, logo and name. The id is a string here, while BusinessBean uses an int id for its
     * shops.
     */
    public static class SupplyInfoBean {
        private String id;

        public String getId() {
            return id;
        }
        private String logo;

        public String getLogo() {
            return logo;
        }
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class ShowfieldBean {
        private String name;

        /**
         * Builds a row with name and title only; value and sumprice stay null until they are set.
         */
        public ShowfieldBean(String name, String title) {
            this.name = name;
            this.title = title;
        }

        public String getName() {
            return name;
        }
        private String title;

        public String getTitle() {
            return title;
        }
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
        /**
         * A BigDecimal total, so sums built from decimal strings stay exact: 0.1 plus 0.2 gives
         * 0.3.
         */
        private BigDecimal sumprice;

        public BigDecimal getSumprice() {
            return sumprice;
        }

        public void setSumprice(BigDecimal sumprice) {
            this.sumprice = sumprice;
        }
    }

    /**
     * Review counts kept as strings (total, good, normal and bad), plus an img value.
     */
    public static class productEvaSumBean {
        private String sum;

        public String getSum() {
            return sum;
        }
        private String good;

        public String getGood() {
            return good;
        }
        private String normal;

        public String getNormal() {
            return normal;
        }
        private String bad;

        public String getBad() {
            return bad;
        }
        private String img;

        public String getImg() {
            return img;
        }
    }

    public static class SupplyEvaluationBean {
        private LevBean wl_lev;

        public LevBean getWl_lev() {
            return wl_lev;
        }
        private LevBean ms_lev;

        public LevBean getMs_lev() {
            return ms_lev;
        }
        private LevBean fh_lev;

        public LevBean getFh_lev() {
            return fh_lev;
        }
        private LevBean fw_lev;

        public LevBean getFw_lev() {
            return fw_lev;
        }
    }

    /**
     * One rating as a double. A missing score reads as 0.0, since primitive fields default to
     * zero.
     */
    public static class LevBean {
        private double score;

        public double getScore() {
            return score;
        }
    }
}
