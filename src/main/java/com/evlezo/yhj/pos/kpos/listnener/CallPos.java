/*
 * Single callback through which phone-to-POS interaction results arrive as Android Messages.
 */
package com.evlezo.yhj.pos.kpos.listnener;

import android.os.Message;

public interface CallPos {
    //手机与POS交互过程中的数据处理及交互提示
    void callMessage(Message msg);
}
