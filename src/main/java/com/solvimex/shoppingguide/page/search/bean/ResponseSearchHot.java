/*
 * Response whose data is a list of Goods_Search_Hot_New entries; it adds no fields of its own.
 */
package com.solvimex.shoppingguide.page.search.bean;

import com.solvimex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.solvimex.shoppingguide.model.response.BaseResponse;
import java.util.List;

public class ResponseSearchHot extends BaseResponse<List<Goods_Search_Hot_New>> {
}
