/*
 * Response carrying a SignInfo as data; it declares nothing more.
 */
package com.solvimex.shoppingguide.page.point.bean;

import com.solvimex.shoppingguide.model.response.BaseResponse;

public class ResponseSignInfo extends BaseResponse<SignInfo> {
}
