// Stand-in for the TS card-reader SDK (a device driver, served by no registry): the fields of a finished sale.
package com.evlezo.yhj.pos.tspos.sdk;

public class Packet8583 {

    private final String amount;
    private final String terminalCode;
    private final String cardNo;
    private final String batchNo;
    private final String voucherNo;
    private final String referNo;

    public Packet8583(String amount, String terminalCode, String cardNo, String batchNo, String voucherNo, String referNo) {
        this.amount = amount;
        this.terminalCode = terminalCode;
        this.cardNo = cardNo;
        this.batchNo = batchNo;
        this.voucherNo = voucherNo;
        this.referNo = referNo;
    }

    public String GetAmount() {
        return amount;
    }

    public String GetTerminalCode() {
        return terminalCode;
    }

    public String GetCardNo() {
        return cardNo;
    }

    public String GetBatchNo() {
        return batchNo;
    }

    public String GetVoucherNo() {
        return voucherNo;
    }

    public String GetReferNo() {
        return referNo;
    }
}
