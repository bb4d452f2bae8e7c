package com.lanreza.hotfix.dex.ytb.parse.bean;

import java.util.List;

/**
 * Two format lists of the streaming data.
 */
public class StreamingData {
    public List<AdaptiveFormats> adaptiveFormats;
    public List<Formats> formats;
}
