package com.evlezo.yhj.login.model;

import java.io.Serializable;

/**
 * Company details of a registration.
 */
public class CompanyInfo implements Serializable {
    public String companyName, provinceCode, cityCode, contactName, contactPhone, url, referee, companyPersonalName, province, region, website, recommendPeople;
}
