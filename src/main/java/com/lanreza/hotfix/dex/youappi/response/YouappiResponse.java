package com.lanreza.hotfix.dex.youappi.response;

/**
 * The YouAppi answer, parsed with Gson. YouAppiResponseCallback only checks that it parses, so it
 * has no fields.
 */
public class YouappiResponse {
}
