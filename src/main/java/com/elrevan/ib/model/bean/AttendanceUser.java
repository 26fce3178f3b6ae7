/*
 * Child row data for one team member, holding a full name and a mobile number, and reporting the
 * team row type and depth 1 to the expandable adapter.
 */
package com.elrevan.ib.model.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elrevan.ib.adapter.ExpandAttenceAdapter;

/**
 * A team member in the team attendance, a child row under a Level0Item. Expandable like every
 * row of ExpandAttenceAdapter, which casts each of its rows to IExpandable.
 */
public class AttendanceUser extends AbstractExpandableItem<MultiItemEntity> implements MultiItemEntity {
    private String fullName;
    private String mobile;

    public String getFullName() {
        return fullName;
    }

    public String getMobile() {
        return mobile;
    }

    @Override
    public int getItemType() {
        // The team row type, which keeps member rows apart from AttendanceRecord's person rows at
        // the same level.
        return ExpandAttenceAdapter.TYPE_LEVEL_1_TEAM;
    }

    @Override
    public int getLevel() {
        // Depth 1, one step below the level-0 rows.
        return 1;
    }
}
