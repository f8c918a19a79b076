/*
 * Mirrors one server answer that feeds three home rows. actives and hots each pair an advert list
 * with product rows, and videos holds only cover images with a nickname. Every field has only a
 * getter, so instances come from deserialising JSON. Any section or list the answer leaves out
 * stays null and must be checked before use.
 */
package com.welvozo.app.base.fragment.mall.adapter.bean;

import com.welvozo.app.base.fragment.mall.model.AdvertEntity;

import java.util.List;

/**
 * Data of three home rows: crowdfunding activities (actives), hot products (hots) and videos;
 * the first two each carry an advert list shown above the products.
 */
public class HotActiveVideoBean {
    /**
     * Null when the answer carries no actives object; the same holds for hots and videos.
     */
    private ActivesBean actives;
    private HotsBean hots;
    private VideosBean videos;

    public ActivesBean getActives() {
        return actives;
    }

    public HotsBean getHots() {
        return hots;
    }

    public VideosBean getVideos() {
        return videos;
    }

    public static class ActivesBean {
        /**
         * Adverts and product rows are separate lists with no index link between them, so their
         * sizes can differ.
         */
        private List<AdvertEntity> advert;
        private List<ListBeanX> list;

        public List<AdvertEntity> getAdvert() {
            return advert;
        }

        public List<ListBeanX> getList() {
            return list;
        }

        /**
         * A crowdfunding product; progress is a fraction (0.45 = 45 %).
         */
        public static class ListBeanX {
            private String product_id;
            private String product_name;
            private String image;
            /**
             * The price is kept as a string, so parse it before any arithmetic or comparison.
             */
            private String sell_price;
            private String type;
            /**
             * For a percentage, multiply by 100: 0.45 gives 45. A progress bar with max 100 would
             * take (int) (progress * 100), which also gives 45.
             */
            private double progress;

            public String getProduct_id() {
                return product_id;
            }

            public String getProduct_name() {
                return product_name;
            }

            public String getImage() {
                return image;
            }

            public String getSell_price() {
                return sell_price;
            }

            public String getType() {
                return type;
            }

            public double getProgress() {
                return progress;
            }
        }
    }

    public static class HotsBean {
        private List<AdvertEntity> advert;
        private List<ListBean> list;

        public List<AdvertEntity> getAdvert() {
            return advert;
        }

        /**
         * Rows typed ListBean, a different class from the crowdfunding rows: they have active
         * instead of type and progress.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * A hot product; active names its promotion ("" or "second" open the product detail).
         */
        public static class ListBean {
            private String product_id;
            private String product_name;
            private String image;
            private String sell_price;
            private String active;

            public String getProduct_id() {
                return product_id;
            }

            public String getProduct_name() {
                return product_name;
            }

            public String getImage() {
                return image;
            }

            public String getSell_price() {
                return sell_price;
            }

            public String getActive() {
                return active;
            }
        }
    }

    public static class VideosBean {
        /**
         * Unlike the other two sections, this one has no advert list.
         */
        private List<ListBeanXX> list;

        public List<ListBeanXX> getList() {
            return list;
        }

        public static class ListBeanXX {
            private String video_image;
            private String nickname;

            public String getVideo_image() {
                return video_image;
            }

            public String getNickname() {
                return nickname;
            }
        }
    }
}
