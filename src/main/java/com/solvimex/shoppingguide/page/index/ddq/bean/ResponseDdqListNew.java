/*
 * A response whose data is a GoodsPage of one round's goods together with their total.
 */
package com.solvimex.shoppingguide.page.index.ddq.bean;

import com.solvimex.shoppingguide.model.GoodsPage;
import com.solvimex.shoppingguide.model.response.BaseResponse;

public class ResponseDdqListNew extends BaseResponse<GoodsPage> {
}
