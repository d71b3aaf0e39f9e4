// Stand-in for the card-reader SDK (a device, served by no registry): the result of a socket exchange.
package com.dorvovan.oaf.network;

public class NetworkResult {

    public enum ResultCode {
        SUCCESS_SEND, SUCCESS_READ, ERROR_NETWORK_SEND_TIMEOUT, ERROR_NETWORK_RECV_TIMEOUT, ERROR_NETWORK_UNKNOW
    }

    private final ResultCode resultCode;
    private final byte[] data;

    public NetworkResult(ResultCode resultCode) {
        this(resultCode, null);
    }

    public NetworkResult(ResultCode resultCode, byte[] data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public ResultCode getResultCode() {
        return resultCode;
    }
}
