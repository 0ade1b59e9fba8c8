package com.normevo.moselemsc.dao.teetime;

/**
 * A group booking that holds a slot. viewerMemberGroupStatus is 1 when the viewer belongs to the
 * group and may reserve inside the block.
 */
public class GroupBlock {
    private Integer groupId;
    private String groupName;
    private int viewerMemberGroupStatus;

    public GroupBlock() {
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getViewerMemberGroupStatus() {
        return viewerMemberGroupStatus;
    }

    public void setViewerMemberGroupStatus(int viewerMemberGroupStatus) {
        this.viewerMemberGroupStatus = viewerMemberGroupStatus;
    }
}
