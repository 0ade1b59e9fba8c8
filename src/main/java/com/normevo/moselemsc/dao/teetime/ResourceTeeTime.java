package com.normevo.moselemsc.dao.teetime;

/**
 * A resource a player takes along (cart, caddie, pull cart, walking). Club resources carry their
 * id (1 cart, 2 caddie, 3 pull cart, 4 walking); a member's own resource carries
 * RESOURSE_OWNER_TYPE_PLAYER as id and the member as owner.
 */
public class ResourceTeeTime {
    /**
     * Owner type of a resource the member brings (club resources are owner type 1).
     */
    public static final int RESOURSE_OWNER_TYPE_PLAYER = 2;

    private int resourceId;
    private String resourceName;
    private Integer ownerId;

    public ResourceTeeTime() {
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public Integer getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Integer ownerId) {
        this.ownerId = ownerId;
    }
}
