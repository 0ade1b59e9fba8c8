/*
 * Describes one add-on that can be bought with an event reservation, with its unit price and the
 * quantity picked; it is Serializable and ignores unknown JSON keys when Jackson reads it.
 */
package com.normevo.moselemsc.model.event;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * An item an attendee can buy with an event reservation (e.g. a meal); quantity is what the
 * attendee takes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventSaleItem implements Serializable {

    private int salesItemId;
    private String itemName;
    /**
     * Unit price as a double; no total is kept, so a line total such as 12.5 times quantity 2,
     * giving 25.0, is left for the reader to work out.
     */
    private double price;
    private int quantity;

    public EventSaleItem() {
    }

    public int getSalesItemId() {
        return salesItemId;
    }

    public void setSalesItemId(int salesItemId) {
        this.salesItemId = salesItemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
