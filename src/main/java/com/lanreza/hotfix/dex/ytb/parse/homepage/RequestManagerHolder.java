/*
 * Holds the single HomePageRequestManager, built when this class first loads through getInstance.
 */
package com.lanreza.hotfix.dex.ytb.parse.homepage;

final class RequestManagerHolder {
    static HomePageRequestManager instance = new HomePageRequestManager();
}
