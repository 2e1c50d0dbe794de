/*
 * Envelope whose data parses as a GoodsPage of goods plus totals.
 */
package com.solvimex.shoppingguide.model.response;

import com.solvimex.shoppingguide.model.GoodsPage;
import com.solvimex.shoppingguide.model.response.BaseResponse;

public class ResponseGoods extends BaseResponse<GoodsPage> {
}
