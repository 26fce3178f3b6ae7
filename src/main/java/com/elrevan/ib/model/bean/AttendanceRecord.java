/*
 * Child row data for one day's attendance: the date, the weekday and the check type, all strings.
 * getItemType and getLevel tell the expandable adapter which row type this is and how deep it
 * sits.
 */
package com.elrevan.ib.model.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elrevan.ib.adapter.ExpandAttenceAdapter;

/**
 * One day of a person's attendance, a child row under a Level0Item. Expandable like every row of
 * ExpandAttenceAdapter, which casts each of its rows to IExpandable.
 */
public class AttendanceRecord extends AbstractExpandableItem<MultiItemEntity> implements MultiItemEntity {
    private String workDate;
    private String weekday;
    private String checkType;

    public String getWorkDate() {
        return workDate;
    }

    public String getWeekday() {
        return weekday;
    }

    public String getCheckType() {
        return checkType;
    }

    @Override
    public int getItemType() {
        // Chooses the person row type. AttendanceUser returns TYPE_LEVEL_1_TEAM, so the two kinds
        // of level-1 rows get different view types.
        return ExpandAttenceAdapter.TYPE_LEVEL_1_PERSON;
    }

    @Override
    public int getLevel() {
        // Level 1, one step below the level-0 rows.
        return 1;
    }
}
