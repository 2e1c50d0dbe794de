/*
 * Subclassing fixes the type argument, so Gson parses data as BaiDuInfo.
 */
package com.solvimex.shoppingguide.model.response;

import com.solvimex.shoppingguide.model.BaiDuInfo;
import com.solvimex.shoppingguide.model.response.BaseResponse;

public class ResponseBaiDu extends BaseResponse<BaiDuInfo> {
}
