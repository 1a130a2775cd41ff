/*
 * Implements Configs by creating each handle on its first request and returning the same instance
 * afterwards. All four handles are built with the same first argument and differ only in their
 * key: user, token, alive and isLogin.
 */
package com.galtetix.notelist.data.config;

import com.galtetix.notelist.data.bean.User;

import config.AliveConfig;
import config.BooleanConfig;
import config.ObjectConfig;
import config.StringConfig;

public class ConfigsImpl implements Configs {
    public ObjectConfig<User> userConfig;
    public StringConfig tokenConfig;
    public AliveConfig aliveConfig;
    public BooleanConfig loginConfig;

    @Override
    public ObjectConfig<User> userConfig() {
        if (userConfig == null) {
            // The fields are public, so outside code can replace a handle; the getter builds a new
            // one only when the field is null.
            userConfig = new ObjectConfig<>("065018c13cc0f420a5e62ba9c35490a4", "user");
        }
        return userConfig;
    }

    @Override
    public StringConfig tokenConfig() {
        if (tokenConfig == null) {
            tokenConfig = new StringConfig("065018c13cc0f420a5e62ba9c35490a4", "token");
        }
        return tokenConfig;
    }

    @Override
    public AliveConfig aliveConfig() {
        if (aliveConfig == null) {
            aliveConfig = new AliveConfig("065018c13cc0f420a5e62ba9c35490a4", "alive");
        }
        return aliveConfig;
    }

    @Override
    public BooleanConfig isLogin() {
        if (loginConfig == null) {
            loginConfig = new BooleanConfig("065018c13cc0f420a5e62ba9c35490a4", "isLogin");
        }
        return loginConfig;
    }
}
