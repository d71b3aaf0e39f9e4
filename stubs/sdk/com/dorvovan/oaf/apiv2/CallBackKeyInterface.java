// Stand-in for the card-reader SDK (a device, served by no registry): answers to key requests.
package com.dorvovan.oaf.apiv2;

import com.dorvovan.oaf.datahub.io.message.Result1LLVar;

public interface CallBackKeyInterface {
    void onReceiveUpdateWorkingKey(int result);
    void onReceiveUpdateMasterKey(int result);
    void onReceiveUpdatePrivateKey(int result);
    void onReceiveLoadEncryptMKey(int result);
    void onReceiveDesByTmsKey(byte[] data);
    void onReceiveDataEncryptionAndDecrypt(Result1LLVar result);
    void onReceiveSetPKCertificate(Result1LLVar result);
}
