/*
 * Describes a paged message list as the base response's data: a page holding the messages and a
 * total count. Each message carries an id, title, content, time text and an int read flag, all
 * exposed only through getters.
 */
package com.solvimex.shoppingguide.page.personal.msg.bean;

import com.solvimex.shoppingguide.model.response.BaseResponse;
import java.util.List;

public class ResponseMessageList extends BaseResponse<ResponseMessageList.MessagePage> {
    public static class MessagePage {
        private List<Message> list;
        /**
         * The total is stored on its own, apart from the list, so it can differ from the list's
         * size, for example a count across all pages.
         */
        private int total;

        public List<Message> getList() { return list; }
        public int getTotal() { return total; }
    }

    public static class Message {
        private String id;
        private String title;
        private String content;
        private String time;
        /**
         * The read flag is an int, not a boolean; no value of it is interpreted in this class.
         */
        private int read;

        public String getId() { return id; }
        public String getTitle() { return title; }
        public String getContent() { return content; }
        public String getTime() { return time; }
        public int getRead() { return read; }
    }
}
