/*
 * Holds one attendance summary row for a list built with the BaseRecyclerViewAdapterHelper
 * library. It keeps a string count for each status, an amount and a ratio, plus a parallel list of
 * generic T items for each status. Extending AbstractExpandableItem lets the row carry child items
 * that the adapter can expand, while getItemType and getLevel both return fixed values. No field
 * has a default, so every count and list reads null until its setter runs.
 */
package com.elrevan.ib.model.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class AttendanceLabelBean<T> extends AbstractExpandableItem<MultiItemEntity> implements MultiItemEntity {

    /**
     * Count and ratio values are kept as strings exactly as set; nothing here parses or totals
     * them, or checks them against the list sizes.
     */
    private String amount;
    private String ratio;
    private String normal;
    private String notSigned;
    private String absenteeism;
    private String late;
    private String early;
    /**
     * Each list setter stores the caller's list reference, so later changes to that list show
     * through the getter.
     */
    private List<T> saleList;
    private List<T> normalList;
    private List<T> notSignedList;
    private List<T> absenteeismList;
    private List<T> lateList;
    private List<T> earlyList;


    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }


    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getNormal() {
        return normal;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }

    public String getNotSigned() {
        return notSigned;
    }

    public void setNotSigned(String notSigned) {
        this.notSigned = notSigned;
    }

    public String getAbsenteeism() {
        return absenteeism;
    }

    public void setAbsenteeism(String absenteeism) {
        this.absenteeism = absenteeism;
    }

    public String getLate() {
        return late;
    }

    public void setLate(String late) {
        this.late = late;
    }

    public String getEarly() {
        return early;
    }

    public void setEarly(String early) {
        this.early = early;
    }

    public List<T> getSaleList() {
        return saleList;
    }

    public void setSaleList(List<T> list) {
        this.saleList = list;
    }

    public List<T> getNormalList() {
        return normalList;
    }

    public void setNormalList(List<T> normalList) {
        this.normalList = normalList;
    }

    public List<T> getNotSignedList() {
        return notSignedList;
    }

    public void setNotSignedList(List<T> notSignedList) {
        this.notSignedList = notSignedList;
    }

    public List<T> getAbsenteeismList() {
        return absenteeismList;
    }

    public void setAbsenteeismList(List<T> absenteeismList) {
        this.absenteeismList = absenteeismList;
    }

    public List<T> getLateList() {
        return lateList;
    }

    public void setLateList(List<T> lateList) {
        this.lateList = lateList;
    }

    public List<T> getEarlyList() {
        return earlyList;
    }

    public void setEarlyList(List<T> earlyList) {
        this.earlyList = earlyList;
    }

    public AttendanceLabelBean() {

    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
