/*
 * Checked exception that RegexHelper throws when a pattern has no match.
 */
package com.lanreza.hotfix.dex.ytb.util;

public final class RegexException extends Exception {
    public RegexException(String message) {
        super(message);
    }
}
