/*
 * Product card model: top-level fields identify the product and its favourite entry, a nested
 * provider gives the logo, a nested detail holds prices, flags and the age range, and shareObj
 * holds the share texts. batchDel is the only field code can change here. Every nested object
 * stays null unless set, so a chain such as getProductDetail().getAgeInterval().getMin() needs a
 * null check at each step.
 */
package com.elrevan.ib.model.bean.product;

import java.util.List;

/**
 * des：保险产品
 */
public class ProductBean {
    private String _id;
    private String productName;
    private String favoriteId;
    /**
     * 3: the external detail page opens without a title bar.
     */
    private int from;
    /**
     * realSalesVolume sits on the product while salesVolume sits in productDetail; they are
     * separate ints and both read 0 when unset.
     */
    private int realSalesVolume;
    private ProviderId providerId;
    private ProductDetailBean productDetail;
    /**
     * Uses ShareObject from this package, which holds a title, a description and a logo URL.
     */
    private ShareObject shareObj;
    /**
     * Set while the favourites list is in delete mode; clicks then do nothing.
     */
    private boolean batchDel;

    public String get_id() {
        return _id;
    }

    public String getProductName() {
        return productName;
    }

    public String getFavoriteId() {
        return favoriteId;
    }

    public int getFrom() {
        return from;
    }

    public int getRealSalesVolume() {
        return realSalesVolume;
    }

    public ProviderId getProviderId() {
        return providerId;
    }

    public ProductDetailBean getProductDetail() {
        return productDetail;
    }

    public ShareObject getShareObj() {
        return shareObj;
    }

    public boolean isBatchDel() {
        return batchDel;
    }

    /**
     * Set per item, so entering or leaving delete mode means setting it on each product in the
     * list.
     */
    public void setBatchDel(boolean batchDel) {
        this.batchDel = batchDel;
    }

    /**
     * The provider, as far as the list shows it.
     */
    public static class ProviderId {
        private String logoUrl;

        public String getLogoUrl() {
            return logoUrl;
        }
    }

    public static class ProductDetailBean {
        private AgeIntervalBean ageInterval;
        private int salesVolume;
        /**
         * premium and commission are text, so any comparison needs parsing: as Strings, "90" sorts
         * after "100".
         */
        private String premium;
        /**
         * 1: the premium is a starting price.
         */
        private int minPremiumFlag;
        private int purchaseFlag;
        private String commission;
        private List<ProdSpecificsBean> prodSpecifics;
        /**
         * 1: the detail page is the external outDetailPageUrl.
         */
        private int directFlag;
        private String outDetailPageUrl;

        public AgeIntervalBean getAgeInterval() {
            return ageInterval;
        }

        public int getSalesVolume() {
            return salesVolume;
        }

        public String getPremium() {
            return premium;
        }

        public int getMinPremiumFlag() {
            return minPremiumFlag;
        }

        public int getPurchaseFlag() {
            return purchaseFlag;
        }

        public String getCommission() {
            return commission;
        }

        public List<ProdSpecificsBean> getProdSpecifics() {
            return prodSpecifics;
        }

        public int getDirectFlag() {
            return directFlag;
        }

        public String getOutDetailPageUrl() {
            return outDetailPageUrl;
        }

        /**
         * Both bounds are always present; an empty value means no bound.
         */
        public static class AgeIntervalBean {
            /**
             * min and max share MinBean's fields, so one routine can format either bound.
             */
            private MinBean min;
            private MaxBean max;

            public MinBean getMin() {
                return min;
            }

            public MaxBean getMax() {
                return max;
            }

            public static class MinBean {
                private String value;
                private String unit;

                public String getValue() {
                    return value;
                }

                public String getUnit() {
                    return unit;
                }
            }

            /**
             * Adds nothing; it reuses MinBean's value and unit, so a MaxBean can be passed
             * wherever a MinBean is expected.
             */
            public static class MaxBean extends MinBean {
            }
        }

        /**
         * One line of product features as plain text.
         */
        public static class ProdSpecificsBean {
            private String content;

            public String getContent() {
                return content;
            }
        }
    }
}
