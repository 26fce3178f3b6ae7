package com.elrevan.ib.model.bean.product;

/**
 * des：首页热销产品Bean
 */
public class HotProductBean extends ProductBean {
}
