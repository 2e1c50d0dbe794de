/*
 * Response whose data payload is a UserBean; it adds no fields.
 */
package com.solvimex.shoppingguide.page.personal.setting.bean;

import com.solvimex.shoppingguide.model.UserBean;
import com.solvimex.shoppingguide.model.response.BaseResponse;

public class ResponseUserInfo extends BaseResponse<UserBean> {
}
