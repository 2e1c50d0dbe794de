/*
 * Envelope whose data is a list of rush-buy rounds, left null when the key is absent.
 */
package com.solvimex.shoppingguide.model.response;

import com.solvimex.shoppingguide.model.RushBuyRoundBean;
import com.solvimex.shoppingguide.model.response.BaseResponse;
import java.util.List;

public class ResponseRushBuyRound extends BaseResponse<List<RushBuyRoundBean>> {
}
