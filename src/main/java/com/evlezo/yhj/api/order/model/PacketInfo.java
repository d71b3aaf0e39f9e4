package com.evlezo.yhj.api.order.model;

import java.io.Serializable;

/**
 * A card payment's transaction record (the card reader's answer).
 */
public class PacketInfo implements Serializable {
    public String terminalNo, terminalCode, cardNo, batchNo, voucherNo, refNo, referNo, authCode, tradeDate, date, orderDate, accountTime, tsTime, amount;
}
