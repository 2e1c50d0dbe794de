/*
 * Picks list response whose data is one GoodsPage; HomePickPresenter treats status 0 as success.
 */
package com.solvimex.shoppingguide.page.index.home.bean;

import com.solvimex.shoppingguide.model.GoodsPage;
import com.solvimex.shoppingguide.model.response.BaseResponse;

public class ResponseHomePickGoodsList extends BaseResponse<GoodsPage> {
}
