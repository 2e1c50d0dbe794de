/*
 * Response whose data holds two separate ToolItem lists, tk_tools and tools, each exposed through
 * a getter named the same way.
 */
package com.solvimex.shoppingguide.page.personal.tools.bean;

import com.solvimex.shoppingguide.model.response.BaseResponse;
import java.util.List;

public class ResponseCustomList extends BaseResponse<ResponseCustomList.CustomList> {
    public static class CustomList {
        private List<ToolItem> tk_tools;
        /**
         * Either list may be null if it was never filled, so callers must check before iterating.
         */
        private List<ToolItem> tools;

        public List<ToolItem> getTk_tools() { return tk_tools; }
        public List<ToolItem> getTools() { return tools; }
    }
}
