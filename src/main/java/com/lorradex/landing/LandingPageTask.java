/*
 * Runs a conversion once its injected inputs are present: execute checks the @Key fields, builds a
 * ConvertFlow from them and reports the outcome through the supplied callback. The fields must be
 * set before execute is called.
 */
package com.lorradex.landing;

import android.content.Context;

import com.lorradex.inject.Component2;
import com.lorradex.inject.Key;
import com.lorradex.convert.ConvertFlow;
import com.lorradex.version.SupportedVersions;
import com.lorradex.callback.Callback;
import com.lorradex.material.MaterialMeta;
import com.lorradex.task.Task;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@Component2
@SupportedVersions({0, 1, 343, 19})
public class LandingPageTask implements Task {

    @Key(value = "material_meta")
    public MaterialMeta materialMeta;

    @Key(value = "context")
    public Context context;

    @Key(value = "wc_miniapp_info")
    public JSONObject wcMiniappInfo;

    @Key(value = "convert_from_landing_page")
    public boolean convertFromLandingPage;

    @Key(value = "event_tag")
    public String eventTag;

    @Key(value = "landing_page_source")
    public int landingPageSource;

    public LandingPageTask() {

    }

    @Override
    public boolean execute(Map<String, Object> preflight, Map<String, Object> ctx, Callback head) {
        // With any required field null, the flow is skipped and the callback gets the two-argument
        // failure form.
        if (!hasRequiredData()) {
            head.onComplete(ctx, null);
            // Execute returns true on every path; the actual outcome travels only through the
            // callback.
            return true;
        }

        // The flow starts from a fresh empty map, so nothing carries over between calls.
        boolean successful = new ConvertFlow(materialMeta, context, convertFromLandingPage, eventTag, ctx, head,
                landingPageSource, false)
                .convert(new HashMap<>());
        // The one-argument onComplete signals success; failure uses the null second argument.
        if (successful) {
            head.onComplete(ctx);
        } else {
            head.onComplete(ctx, null);
        }
        return true;
    }

    // True only when all three fields are non-null.
    private boolean hasRequiredData() {
        if (materialMeta == null) {
            return false;
        }
        if (context == null) {
            return false;
        }
        return wcMiniappInfo != null;
    }
}
