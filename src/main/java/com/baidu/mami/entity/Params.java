package com.baidu.mami.entity;

import java.util.HashMap;

/**
 * 参数辅助类
 */
public class Params extends HashMap<String, String> {
}
