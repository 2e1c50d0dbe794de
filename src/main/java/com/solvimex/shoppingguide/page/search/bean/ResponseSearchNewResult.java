/*
 * Response whose data payload is a GoodsPage; it adds no fields.
 */
package com.solvimex.shoppingguide.page.search.bean;

import com.solvimex.shoppingguide.model.GoodsPage;
import com.solvimex.shoppingguide.model.response.BaseResponse;

public class ResponseSearchNewResult extends BaseResponse<GoodsPage> {
}
