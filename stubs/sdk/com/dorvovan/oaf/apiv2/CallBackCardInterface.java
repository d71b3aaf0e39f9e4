// Stand-in for the card-reader SDK (a device, served by no registry): answers to card requests.
package com.dorvovan.oaf.apiv2;

import com.dorvovan.oaf.datahub.device.mpos.ResultCalculationMAC;
import com.dorvovan.oaf.datahub.device.paymentmedium.CheckCardBean;
import com.dorvovan.oaf.datahub.device.paymentmedium.PowerOnICCardBean;
import com.dorvovan.oaf.datahub.io.message.Result1LLVar;

public interface CallBackCardInterface {
    void onReceiveCheckCard(CheckCardBean checkCardBean);
    void onReceivePbocStartOption(byte[] data);
    void onReceiveCalculationMAC(ResultCalculationMAC result);
    void onReceiveCloseCheckCard(int result);
    void onReceiveIccState(byte[] data);
    void onReceivePbocSecondAuthorize(byte[] data);
    void onReceivePbocStartQPBOCOption(byte[] data);
    void onReceivePower(PowerOnICCardBean bean);
    void onReceiveSendApdu(Result1LLVar result);
    void onReceiveCheckMAC(int result);
    void onReceivePbocSetAID(Result1LLVar result);
    void onReceivePbocSetPublicKey(Result1LLVar result);
}
