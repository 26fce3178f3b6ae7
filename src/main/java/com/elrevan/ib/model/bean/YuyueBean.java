package com.elrevan.ib.model.bean;

/**
 * des：预约communicate界面数据Bean
 */
public class YuyueBean {

}
