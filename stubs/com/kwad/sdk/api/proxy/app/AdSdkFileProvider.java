/*
 * Stand-in for the Kuaishou ad SDK's FileProvider (com.kwad.sdk), which no registry here serves. The project
 * only names the class; it is the plain androidx FileProvider.
 */
package com.kwad.sdk.api.proxy.app;

import androidx.core.content.FileProvider;

public class AdSdkFileProvider extends FileProvider {
}
