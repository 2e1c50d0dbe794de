/*
 * Response of the user/activity route: an image name and the items of the personal center's
 * activity grid; an empty image hides that area.
 */
package com.solvimex.shoppingguide.page.index.personal.bean;

import com.solvimex.shoppingguide.model.response.BaseResponse;
import com.solvimex.shoppingguide.page.personal.tools.bean.ToolItem;
import java.util.List;

public class ResponsePersonalTkConfigActivity extends BaseResponse<ResponsePersonalTkConfigActivity.ActivityConfig> {
    public static class ActivityConfig {
        private String image;
        private List<ToolItem> list;

        public String getImage() { return image; }
        public List<ToolItem> getList() { return list; }
    }
}
