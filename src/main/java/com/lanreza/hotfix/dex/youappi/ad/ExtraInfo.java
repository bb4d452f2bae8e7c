package com.lanreza.hotfix.dex.youappi.ad;

/**
 * The request's extra, parsed with Gson. YouAppiPlugin only checks that it parses, so it has no
 * fields.
 */
public class ExtraInfo {
}
