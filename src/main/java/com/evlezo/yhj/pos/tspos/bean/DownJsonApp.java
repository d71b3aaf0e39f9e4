/*
 * Holds the app-update reply as three plain Strings that are set one by one; nothing here parses
 * them, so the force-update flag keeps whatever text it was given.
 */
package com.evlezo.yhj.pos.tspos.bean;

/**
 * App update information: version code, download address and the force-update flag.
 */
public class DownJsonApp {

    private String verCode;
    private String downloadurl;
    private String focreupdate;

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public void setFocreupdate(String focreupdate) {
        this.focreupdate = focreupdate;
    }
}
