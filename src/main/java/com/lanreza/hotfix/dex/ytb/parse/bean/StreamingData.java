package com.lanreza.hotfix.dex.ytb.parse.bean;

import java.util.List;

/**
 * Two format lists of the streaming data. The element type is unchecked.
 */
public class StreamingData {
    public List adaptiveFormats;
    public List formats;
}
