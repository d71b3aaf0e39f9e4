/*
 * Parses a JSON array reply into RegionTreeNode objects stored as regions on the shared
 * RegionTreeResult, then hands the result to the callback. success starts true and is turned
 * false, with the generic error text, if any parsing step throws. Each key is optional per
 * element, so a missing key leaves that node field unset instead of failing the reply.
 */
package com.evlezo.yhj.order.api;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.api.order.model.RegionTreeNode;
import com.evlezo.yhj.api.order.model.RegionTreeResult;
import com.evlezo.yhj.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listener for a list of code items.
 */
class CodeItemListListener implements Response.Listener<String>
{
    final TradeApi api;
    final RegionTreeResult result;
    final ResponseCallback listener;

    CodeItemListListener(TradeApi api, RegionTreeResult result, final ResponseCallback listener)
    {
        this.api = api;
        this.result = result;
        this.listener = listener;
    }

    @Override
    public void onResponse(String response)
    {
        result.success = true;
        try
        {
            // A body that is not a JSON array, such as a JSON object, throws here and jumps
            // straight to the catch block.
            JSONArray array = new JSONArray(response);
            // An empty array leaves result.regions untouched rather than setting an empty list, so
            // the callback sees whatever value it already had.
            if (array != null && array.length() > 0)
            {
                ArrayList<RegionTreeNode> regions = new ArrayList<RegionTreeNode>();
                for (int i = 0; i < array.length(); i++)
                {
                    JSONObject jsonObject = array.getJSONObject(i);
                    RegionTreeNode region = new RegionTreeNode();
                    // Keys are crossed over: "code" fills id, "id" fills name and "name" fills
                    // code, so {"code":"11","id":"7","name":"North"} gives id 11, name 7 and code
                    // North.
                    if (jsonObject.has("code"))
                    {
                        region.id = jsonObject.getString("code");
                    }
                    if (jsonObject.has("id"))
                    {
                        region.name = jsonObject.getString("id");
                    }
                    if (jsonObject.has("name"))
                    {
                        region.code = jsonObject.getString("name");
                    }
                    regions.add(region);
                }
                result.regions = regions;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            result.success = false;
            result.message = ApplicationController.getInstance().getResources().getString(R.string.generic_error);
        }
        // Pass to the listener.
        if (listener != null)
        {
            listener.onResponse(result);
        }
    }
}
