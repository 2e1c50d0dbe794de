/*
 * Response whose data carries one unread count, read through getUnread, with nothing else.
 */
package com.solvimex.shoppingguide.page.personal.msg.bean;

import com.solvimex.shoppingguide.model.response.BaseResponse;

public class ResponseMessageNotice extends BaseResponse<ResponseMessageNotice.MessageNotice> {
    public static class MessageNotice {
        private int unread;

        public int getUnread() { return unread; }
    }
}
