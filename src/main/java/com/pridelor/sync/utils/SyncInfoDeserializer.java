/*
 * Turns one JSON config entry into a SyncInfo by reading each field by name through has(), which
 * treats an absent key and an explicit JSON null alike. The result is always a plain SyncInfo
 * built with the four-argument constructor, never a subclass.
 */
package com.pridelor.sync.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.pridelor.sync.http.entity.SyncInfo;

import java.lang.reflect.Type;

/**
 * Reads a config entry as a plain SyncInfo, whether its id was written as text or as a number and
 * its deleted flag as a boolean or as 0/1. Missing fields read as 0 / false.
 */
public class SyncInfoDeserializer implements JsonDeserializer<SyncInfo> {

    @Override
    public SyncInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Anything that is not a JSON object, such as an array or a bare number, yields null
        // instead of an entry.
        if (json == null || json.isJsonNull() || !json.isJsonObject()) {
            return null;
        }
        JsonObject object = json.getAsJsonObject();
        // getAsString turns a numeric id such as 42 into the text "42".
        String syncId = has(object, "syncId") ? object.get("syncId").getAsString() : null;
        long lastSync = has(object, "syncLastSync") ? object.get("syncLastSync").getAsLong() : 0;
        long lastModification = has(object, "syncLastModification") ? object.get("syncLastModification").getAsLong() : 0;
        int dataVersion = has(object, "dataVersion") ? object.get("dataVersion").getAsInt() : 0;
        SyncInfo info = new SyncInfo(syncId, lastSync, lastModification, dataVersion);
        if (has(object, "deleted")) {
            JsonElement deleted = object.get("deleted");
            // A non-boolean deleted value goes through getAsInt, so 1 or "1" reads as true and 0
            // as false; an object or array here makes getAsJsonPrimitive throw.
            if (deleted.getAsJsonPrimitive().isBoolean()) {
                info.setDeleted(deleted.getAsBoolean());
            } else {
                info.setDeleted(deleted.getAsInt() != 0);
            }
        }
        return info;
    }

    private static boolean has(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull();
    }
}
