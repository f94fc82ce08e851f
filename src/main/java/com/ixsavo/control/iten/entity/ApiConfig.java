/*
 * Server base URL plus two relative endpoint paths; the base ends in a slash, so a path can be
 * appended to it as is.
 */
package com.ixsavo.control.iten.entity;

public class ApiConfig {

    public final static String baseUrl = "http://203.0.113.10/m/";
    public final static String getPolicy = "api/getPolicy";
    public final static String queryConfigByKey = "api/queryConfigByKey";
}
