/*
 * A response whose data is a list of Today_Classify records. It adds nothing to BaseResponse.
 */
package com.solvimex.shoppingguide.page.index.home.bean;

import com.solvimex.shoppingguide.model.db.Today_Classify;
import com.solvimex.shoppingguide.model.response.BaseResponse;
import java.util.List;

public class ResponseCategoryPro extends BaseResponse<List<Today_Classify>> {
}
