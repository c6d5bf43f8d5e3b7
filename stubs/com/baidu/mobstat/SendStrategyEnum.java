/*
 * Stand-in for the stats SDK's choice of when logs are sent.
 */
package com.baidu.mobstat;

public enum SendStrategyEnum {
    SET_TIME_INTERVAL
}
