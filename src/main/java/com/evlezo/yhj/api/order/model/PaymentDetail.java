/*
 * Public text fields only, no methods; beside the card values it adds merchant, trade type and
 * signature values that PacketInfo lacks.
 */
package com.evlezo.yhj.api.order.model;

import java.io.Serializable;

/**
 * A card payment's details for the receipt.
 */
public class PaymentDetail implements Serializable {
    public String merchantId, merchantName, terminalNo, cardNo, batchNo, voucherNo, refNo, authCode, date, tradeType, amount, signatureUrl;
}
