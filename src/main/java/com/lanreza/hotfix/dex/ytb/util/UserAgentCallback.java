/*
 * Empty interface that declares no methods.
 */
package com.lanreza.hotfix.dex.ytb.util;

public interface UserAgentCallback {
}
