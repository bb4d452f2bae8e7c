package com.lanreza.hotfix.dex.ytb.parse.video;

import com.google.gson.reflect.TypeToken;

/**
 * Subclassed so the generic list type survives erasure for Gson.
 */
final class CaptionsTypeToken extends TypeToken {
    private BaseVideoParser parser;

    CaptionsTypeToken(BaseVideoParser parser) {
        super();
        this.parser = parser;
    }
}
