/*
 * Short-lived activity that PushNotifier's notification opens. If the extras carry a non-empty
 * orderId, it starts MainActivity with status "pay" and that id. It finishes itself in every case,
 * including when the extras are missing.
 */
package com.evlezo.yhj.activity.base;

import android.content.Intent;
import android.os.Bundle;

import com.evlezo.yhj.activity.MainActivity;

public class PushActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        // The extra is read as any object and converted with toString, so a numeric orderId is
        // accepted too.
        Object orderIdValue = (bundle == null) ? null : bundle.get("orderId");
        String orderId = (orderIdValue == null) ? null : orderIdValue.toString();

        try
        {
            if ((orderId != null) && (!("".equals(orderId))))
            {
                Intent intent = new Intent();
                intent.setClass(this, MainActivity.class);
                intent.putExtra("status", "pay");
                intent.putExtra("orderId", orderId);
                // CLEAR_TOP finishes any activities above an existing MainActivity in the task
                // instead of stacking a new one on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        finish();
    }
}
