/*
 * A response whose data is the list of level-1 categories.
 */
package com.solvimex.shoppingguide.page.index.category.bean;

import com.solvimex.shoppingguide.model.response.BaseResponse;
import java.util.List;

public class ResponseCategoryProNew extends BaseResponse<List<CategoryLevel1>> {
}
