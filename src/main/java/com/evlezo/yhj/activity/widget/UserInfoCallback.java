/*
 * Reply handler for MainFragment's shop info request. On success it stores resp.member into the
 * fragment's userInfo and redraws the header only while the fragment is added and visible; a
 * failed reply changes nothing.
 */
package com.evlezo.yhj.activity.widget;

import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.order.model.MemberResponse;

class UserInfoCallback implements ResponseCallback{

    final MainFragment owner;

    UserInfoCallback(MainFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(ApiResponse response) {
        // The cast happens outside the try in handleUserInfo, so a reply of another type throws
        // here without being caught.
        this.handleUserInfo((MemberResponse) response);
    }

    public void handleUserInfo(MemberResponse resp) {
        try {
            if (resp.success) {
                owner.userInfo = resp.member;

                if (owner.isAdded() && owner.isVisible()) {
                    owner.refreshUserInfo();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
