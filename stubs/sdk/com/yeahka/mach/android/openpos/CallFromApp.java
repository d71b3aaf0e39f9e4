// Stand-in for the Yeahka POS payment app (a payment service, served by no registry): the screen the
// app starts for a card payment. It answers at once; the payment stays unpaid (error_code "1") unless
// a test's own call (payNext) marks the next one paid.
package com.yeahka.mach.android.openpos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CallFromApp extends Activity {

    private static boolean nextPaid;
    private static int sequence;

    /** Marks the next payment paid: a test's own call. */
    public static void payNext() {
        nextPaid = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Intent result = new Intent();
        result.putExtra("match_id", in.getStringExtra("match_id"));
        if (nextPaid) {
            nextPaid = false;
            sequence++;
            result.putExtra("error_code", "0");
            result.putExtra("match_order_id", in.getStringExtra("client_order_id") + "-" + sequence);
            result.putExtra("batch_id", "000001");
            result.putExtra("reference_id", String.format(Locale.US, "%012d", sequence));
            result.putExtra("transaction_time", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
        } else {
            result.putExtra("error_code", "1");
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
