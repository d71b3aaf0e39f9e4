/*
 * Eleven public text fields and no methods; nothing is checked, and each field is null until set.
 */
package com.evlezo.yhj.api.order.model;

import java.io.Serializable;

/**
 * A card payment's transaction record (the card reader's answer).
 */
public class PacketInfo implements Serializable {
    public String terminalNo, cardNo, batchNo, voucherNo, refNo, authCode, date, accountTime, tsTime, amount, serialNumber;
}
