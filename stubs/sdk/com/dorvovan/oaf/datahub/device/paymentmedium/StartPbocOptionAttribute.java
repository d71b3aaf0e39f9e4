// Stand-in for the card-reader SDK (a device, served by no registry): options of an IC (PBOC) transaction.
package com.dorvovan.oaf.datahub.device.paymentmedium;

public class StartPbocOptionAttribute {

    private int pbocProcess;
    private int compulsoryOnlineId;
    private String authAccount;
    private int customTradeType;

    public void setPbocProcess(int pbocProcess) {
        this.pbocProcess = pbocProcess;
    }

    public void setCompulsoryOnlineId(int compulsoryOnlineId) {
        this.compulsoryOnlineId = compulsoryOnlineId;
    }

    public void setAuthAccount(String authAccount) {
        this.authAccount = authAccount;
    }

    public void setCustomTradeType(int customTradeType) {
        this.customTradeType = customTradeType;
    }
}
