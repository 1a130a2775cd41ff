/*
 * App-wide values resolved once at class load: the external pictures path and two strings.
 * Utils.getApp() must be ready before first use, and later locale changes are not picked up.
 */
package com.galtetix.notelist.data.config;

import android.os.Environment;

import com.kunminx.architecture.utils.Utils;
import com.galtetix.notelist.R;

/**
 * App常量.
 */
public class Const {

    public static final String picturesPath = Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();

    public static final String articleNavigation = Utils.getApp().getString(R.string.article_navigation);

    public static final String githubProject = Utils.getApp().getString(R.string.github_project);

}
