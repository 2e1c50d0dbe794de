/*
 * Response whose data carries a point total plus a monthly and a daily estimate, all read-only.
 */
package com.solvimex.shoppingguide.page.point.bean;

import com.solvimex.shoppingguide.model.response.BaseResponse;

public class ResponsePointInfo extends BaseResponse<ResponsePointInfo.PointInfo> {
    public static class PointInfo {
        private int points;
        /**
         * Both estimates are held as strings, not numbers, so any arithmetic on them needs parsing
         * first.
         */
        private String month_estimate;
        private String today_estimate;

        public int getPoints() { return points; }
        public String getMonth_estimate() { return month_estimate; }
        public String getToday_estimate() { return today_estimate; }
    }
}
