/*
 * Describes one product for multi-condition filtering: top-level names, an id, tag and group
 * lists, two int flags, and a nested detail object whose own nested beans describe an age range
 * and a duration unit. Each accessor reads or writes one field without copying or validation, so
 * lists and nested beans are shared by reference and stay null until they are set.
 */
package com.elrevan.ib.model.bean.product;

import java.util.List;

/**
 * des:多条件筛选的实体类
 */
public class FilterProductBean {

    private String providerName;
    private String productName;
    private ProductDetailBean productDetail;
    private String _id;
    /**
     * typetags and suitableGroup hold the passed List itself, so later changes to that list show
     * through the getters.
     */
    private List<String> typetags;
    private List<String> suitableGroup;

    /**
     * minPremiumFlag and realSalesVolume are ints that default to 0; realSalesVolume is a separate
     * field from productDetail.salesVolume, and the bean never reconciles the two.
     */
    private int minPremiumFlag;		    // 年交保费标识
    private int realSalesVolume;     // 真实销量


    public int getMinPremiumFlag() {
        return minPremiumFlag;
    }

    public void setMinPremiumFlag(int minPremiumFlag) {
        this.minPremiumFlag = minPremiumFlag;
    }

    public int getRealSalesVolume() {
        return realSalesVolume;
    }

    public void setRealSalesVolume(int realSalesVolume) {
        this.realSalesVolume = realSalesVolume;
    }

    public FilterProductBean() {
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public ProductDetailBean getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(ProductDetailBean productDetail) {
        this.productDetail = productDetail;
    }

    public List<String> getTypetags() {
        return typetags;
    }

    public void setTypetags(List<String> typetags) {
        this.typetags = typetags;
    }

    public List<String> getSuitableGroup() {
        return suitableGroup;
    }

    public void setSuitableGroup(List<String> suitableGroup) {
        this.suitableGroup = suitableGroup;
    }

    public static class ProductDetailBean {
        /**
         * ageInterval : {"max":"50","min":"18"}
         * insuranceDuration : {"unit":"Y"}
         * salesVolume : 22
         * premium : FALSE
         * commission : 0.01
         * prodSpecifics : []
         */

        private AgeIntervalBean ageInterval;
        private InsuranceDurationBean insuranceDuration;
        private int salesVolume;
        /**
         * premium is typed Object, so it holds whatever value is set, for example a Boolean or a
         * String; readers must check the runtime type with instanceof before casting.
         */
        private Object premium;
        /**
         * commission is text such as "0.01"; Double.parseDouble is needed for arithmetic, and it
         * throws on a null or malformed value.
         */
        private String commission;
        private List<ProductSpecificBean> prodSpecifics;

        public AgeIntervalBean getAgeInterval() {
            return ageInterval;
        }

        public void setAgeInterval(AgeIntervalBean ageInterval) {
            this.ageInterval = ageInterval;
        }

        public InsuranceDurationBean getInsuranceDuration() {
            return insuranceDuration;
        }

        public void setInsuranceDuration(InsuranceDurationBean insuranceDuration) {
            this.insuranceDuration = insuranceDuration;
        }

        public int getSalesVolume() {
            return salesVolume;
        }

        public void setSalesVolume(int salesVolume) {
            this.salesVolume = salesVolume;
        }

        public Object getPremium() {
            return premium;
        }

        public void setPremium(Object premium) {
            this.premium = premium;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        /**
         * Returns List<?> although the field is List<ProductSpecificBean>, so callers see the
         * elements only as Object and must cast each one to ProductSpecificBean.
         */
        public List<?> getProdSpecifics() {
            return prodSpecifics;
        }

        public void setProdSpecifics(List<ProductSpecificBean> prodSpecifics) {
            this.prodSpecifics = prodSpecifics;
        }

        /**
         * max and min are Strings such as "50" and "18"; compared as text, "9" counts as greater
         * than "18", so range checks must first parse both with Integer.parseInt.
         */
        public static class AgeIntervalBean {
            /**
             * max : 50
             * min : 18
             */

            private String max;
            private String min;

            public String getMax() {
                return max;
            }

            public void setMax(String max) {
                this.max = max;
            }

            public String getMin() {
                return min;
            }

            public void setMin(String min) {
                this.min = min;
            }
        }

        /**
         * Holds only a unit code such as "Y" and no count field, so this bean alone does not say
         * how many units the duration spans.
         */
        public static class InsuranceDurationBean {
            /**
             * unit : Y
             */

            private String unit;

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }
        }
    }
}
