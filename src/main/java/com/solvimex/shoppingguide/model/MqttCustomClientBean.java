/*
 * Broker settings as sent by the server. Address and port are separate strings, user, pwd and
 * topic are strings, and qos and clean_session are ints that stay 0 when absent.
 */
package com.solvimex.shoppingguide.model;

public class MqttCustomClientBean {
    private String address;
    private String port;
    private String user;
    private String pwd;
    private String topic;
    private int qos;
    private int clean_session;

    public String getAddress() { return address; }
    public String getPort() { return port; }
    public String getUser() { return user; }
    public String getPwd() { return pwd; }
    public String getTopic() { return topic; }
    public int getQos() { return qos; }
    public int getClean_session() { return clean_session; }
}
