/*
 * Envelope carrying the MQTT broker settings as an MqttCustomClientBean in its data field.
 */
package com.solvimex.shoppingguide.model.response;

import com.solvimex.shoppingguide.model.MqttCustomClientBean;
import com.solvimex.shoppingguide.model.response.BaseResponse;

public class ResponseMqttClient extends BaseResponse<MqttCustomClientBean> {
}
