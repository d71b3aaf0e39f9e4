/*
 * Result holder: success starts false, message empty.
 */
package com.evlezo.yhj.callback;

import com.evlezo.yhj.volley.VolleyError;

public class ApiResponse {
    public boolean success = false;
    public String message = "";
    public VolleyError body;
}
