package com.soldanor.qhlgbapp.home.party;

import java.util.List;

/**
 * The code part of the dictionary response: items holds the rows.
 */
public class OrganizeLifeListEntity {
    private List<OrganizeLifeEntity> items;

    public List<OrganizeLifeEntity> getItems() {
        return items;
    }

    public void setItems(List<OrganizeLifeEntity> items) {
        this.items = items;
    }
}
