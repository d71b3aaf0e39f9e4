/*
 * Serializable image entry; its imagePath is the file the upload task compresses.
 */
package com.evlezo.yhj.goods.api.model;

import java.io.Serializable;

public class ImageItem implements Serializable {
  public String imageId;
  public String imagePath;
  public int sortOrder;
}
