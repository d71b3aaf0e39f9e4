/*
 * Update details parsed from a version-check reply.
 */
package com.evlezo.yhj.appinfo.model;

import java.io.Serializable;

public class MerchantInfo implements Serializable {
    public String updateContent;
    public String updateType;
    public String downloadUrl;
}
