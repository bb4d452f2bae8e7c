/*
 * Marker type tying video parsers to IHotFixBase, with no methods of its own.
 */
package com.lanreza.hotfix.dex.ytb.parse.video;

import com.lanreza.hotfix.base.IHotFixBase;

public interface VideoParser extends IHotFixBase {
}
