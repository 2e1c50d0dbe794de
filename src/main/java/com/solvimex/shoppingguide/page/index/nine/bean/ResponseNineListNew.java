/*
 * Answer of a list request whose data can carry category tabs (id and name), gathers (tag and
 * title), one page of goods and the total count. The fields are only read through getters, and
 * nothing here sets them.
 */
package com.solvimex.shoppingguide.page.index.nine.bean;

import com.solvimex.shoppingguide.model.GoodsBean;
import com.solvimex.shoppingguide.model.response.BaseResponse;
import java.util.List;

public class ResponseNineListNew extends BaseResponse<ResponseNineListNew.NineListData> {
    /**
     * Any part the answer leaves out stays null, or 0 for total.
     */
    public static class NineListData {
        private List<NineCate> cates;
        private List<Gather> gathers;
        private List<GoodsBean> list;
        private int total;

        public List<NineCate> getCates() { return cates; }
        public List<Gather> getGathers() { return gathers; }
        public List<GoodsBean> getList() { return list; }
        public int getTotal() { return total; }
    }

    public static class NineCate {
        private String id;
        private String name;

        public String getId() { return id; }
        public String getName() { return name; }
    }

    public static class Gather {
        private String tag;
        private String title;

        public String getTag() { return tag; }
        public String getTitle() { return title; }
    }
}
