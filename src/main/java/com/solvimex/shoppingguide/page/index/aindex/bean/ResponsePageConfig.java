/*
 * A response whose data holds a page's tab names. getTabs returns the stored list as it is, which
 * may be null.
 */
package com.solvimex.shoppingguide.page.index.aindex.bean;

import com.solvimex.shoppingguide.model.response.BaseResponse;
import java.util.List;

public class ResponsePageConfig extends BaseResponse<ResponsePageConfig.PageConfig> {
    public static class PageConfig {
        private List<String> tabs;

        public List<String> getTabs() { return tabs; }
    }
}
