/*
 * Stand-in for the sign-in SDK's configuration and its builder.
 */
package com.baidu.sapi2;

import android.content.Context;

import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.Switch;

public class SapiConfiguration {

    final Context context;
    final String tpl;
    final String appId;
    final String appKey;
    final Domain environment;
    final String faceAppName;
    final SmsLoginConfig smsLoginConfig;
    final boolean debug;

    private SapiConfiguration(Builder builder) {
        context = builder.context;
        tpl = builder.tpl;
        appId = builder.appId;
        appKey = builder.appKey;
        environment = builder.environment;
        faceAppName = builder.faceAppName;
        smsLoginConfig = builder.smsLoginConfig;
        debug = builder.debug;
    }

    public static class SmsLoginConfig {
        final Switch smsLogin;
        final Switch smsLoginRegister;
        final Switch voiceCode;

        public SmsLoginConfig(Switch smsLogin, Switch smsLoginRegister, Switch voiceCode) {
            this.smsLogin = smsLogin;
            this.smsLoginRegister = smsLoginRegister;
            this.voiceCode = voiceCode;
        }
    }

    public static class Builder {
        private final Context context;
        private String tpl;
        private String appId;
        private String appKey;
        private Domain environment;
        private String faceAppName;
        private SmsLoginConfig smsLoginConfig;
        private boolean debug;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder smsLoginConfig(SmsLoginConfig smsLoginConfig) {
            this.smsLoginConfig = smsLoginConfig;
            return this;
        }

        public Builder setProductLineInfo(String tpl, String appId, String appKey) {
            this.tpl = tpl;
            this.appId = appId;
            this.appKey = appKey;
            return this;
        }

        public Builder setRuntimeEnvironment(Domain environment) {
            this.environment = environment;
            return this;
        }

        public Builder setFaceAppName(String faceAppName) {
            this.faceAppName = faceAppName;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public SapiConfiguration build() {
            return new SapiConfiguration(this);
        }
    }
}
