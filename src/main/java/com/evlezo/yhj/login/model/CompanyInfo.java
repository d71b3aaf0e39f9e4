/*
 * Seven public text fields and no methods; each stays null until assigned.
 */
package com.evlezo.yhj.login.model;

import java.io.Serializable;

/**
 * Company details of a registration.
 */
public class CompanyInfo implements Serializable {
    public String companyPersonalName, province, region, contactName, contactPhone, website, recommendPeople;
}
