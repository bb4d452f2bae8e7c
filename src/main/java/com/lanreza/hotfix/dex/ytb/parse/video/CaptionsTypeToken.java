/*
 * Subclassing TypeToken captures the List<Captions> type so Gson can deserialize the caption array
 * into a typed list.
 */
package com.lanreza.hotfix.dex.ytb.parse.video;

import com.google.gson.reflect.TypeToken;
import com.lanreza.hotfix.dex.ytb.parse.bean.Captions;

import java.util.List;

final class CaptionsTypeToken extends TypeToken<List<Captions>> {
    private BaseVideoParser parser;

    CaptionsTypeToken(BaseVideoParser parser) {
        super();
        this.parser = parser;
    }
}
