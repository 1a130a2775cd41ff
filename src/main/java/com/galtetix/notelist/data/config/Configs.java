/*
 * Access points for the stored user object, token, alive setting and login flag, each returned as
 * a typed config handle.
 */
package com.galtetix.notelist.data.config;

import com.galtetix.notelist.data.bean.User;

import config.AliveConfig;
import config.BooleanConfig;
import config.ObjectConfig;
import config.StringConfig;

public interface Configs {

    ObjectConfig<User> userConfig();

    StringConfig tokenConfig();

    AliveConfig aliveConfig();

    BooleanConfig isLogin();
}
