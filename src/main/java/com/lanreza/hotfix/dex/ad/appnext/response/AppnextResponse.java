package com.lanreza.hotfix.dex.ad.appnext.response;

/**
 * Response model whose text form always reports apps as null.
 */
public class AppnextResponse {

  @Override public String toString() {
    return "AppnextResponse{" + "apps=" + null +
        '}';
  }
}
