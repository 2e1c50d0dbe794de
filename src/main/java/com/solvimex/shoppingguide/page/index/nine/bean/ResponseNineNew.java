/*
 * Response of the nine/goods route, whose data is one GoodsPage of goods.
 */
package com.solvimex.shoppingguide.page.index.nine.bean;

import com.solvimex.shoppingguide.model.GoodsPage;
import com.solvimex.shoppingguide.model.response.BaseResponse;

public class ResponseNineNew extends BaseResponse<GoodsPage> {
}
