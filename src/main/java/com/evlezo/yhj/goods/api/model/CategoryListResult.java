/*
 * Category list result; categories stays null if parsing fails.
 */
package com.evlezo.yhj.goods.api.model;

import com.evlezo.yhj.callback.ApiResponse;

import java.util.ArrayList;

public class CategoryListResult extends ApiResponse {
  public ArrayList<CategoryItem> categories;
}
