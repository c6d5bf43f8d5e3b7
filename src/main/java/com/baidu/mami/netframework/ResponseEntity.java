/*
 * Immutable holder: the constructor sets all three fields and only getters exist, so the result
 * keeps whatever type the creator passed and must be cast by the reader.
 */
package com.baidu.mami.netframework;

/**
 * 服务端返回的统一结果：返回码(0 为成功)、提示信息和解析后的数据
 */
public class ResponseEntity {

    private int returnCode;

    private String message;

    private Object result;

    public ResponseEntity(int returnCode, String message, Object result) {
        this.returnCode = returnCode;
        this.message = message;
        this.result = result;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getMessage() {
        return message;
    }

    public Object getResult() {
        return result;
    }
}
