package com.elrevan.ib.model.bean;

/**
 * des：保单
 */
public class InsuranceBean {
}
