/*
 * Response whose data payload is a UserBean; it adds no fields.
 */
package com.solvimex.shoppingguide.page.personal.register.bean;

import com.solvimex.shoppingguide.model.UserBean;
import com.solvimex.shoppingguide.model.response.BaseResponse;

public class ResponseUserCenter extends BaseResponse<UserBean> {
}
