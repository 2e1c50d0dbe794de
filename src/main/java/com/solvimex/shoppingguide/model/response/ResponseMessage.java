/*
 * Envelope whose data is a list of MsgErrorEntity items, returned by several post calls.
 */
package com.solvimex.shoppingguide.model.response;

import com.dtk.lib_base.entity.MsgErrorEntity;
import com.solvimex.shoppingguide.model.response.BaseResponse;
import java.util.List;

public class ResponseMessage extends BaseResponse<List<MsgErrorEntity>> {
}
