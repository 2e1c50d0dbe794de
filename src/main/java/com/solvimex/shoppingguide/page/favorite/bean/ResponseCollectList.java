/*
 * Response type of the collect list call; its data payload is a GoodsPage.
 */
package com.solvimex.shoppingguide.page.favorite.bean;

import com.solvimex.shoppingguide.model.GoodsPage;
import com.solvimex.shoppingguide.model.response.BaseResponse;

public class ResponseCollectList extends BaseResponse<GoodsPage> {
}
