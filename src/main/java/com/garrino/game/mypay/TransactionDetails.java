/*
 * A plain mutable holder for a purchase's product id, order id and purchase time.
 */
package com.garrino.game.mypay;

public class TransactionDetails {
    public String productId;
    public String orderId;
    public String purchaseTime;
}
