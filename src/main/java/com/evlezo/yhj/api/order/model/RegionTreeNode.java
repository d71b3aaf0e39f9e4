/*
 * Serializable region tree node holding a code, id and name; its children list starts empty rather
 * than null.
 */
package com.evlezo.yhj.api.order.model;

import java.io.Serializable;
import java.util.ArrayList;

public class RegionTreeNode implements Serializable {
    public String code;
    public ArrayList<RegionTreeNode> children = new ArrayList();
    public String id;
    public String name;
}
