/*
 * Holds the app section of a youappi request, filled by YouAppiPlugin with the caller's package
 * name and a fixed store name.
 */
package com.lanreza.hotfix.dex.youappi.request;

public final class AdApp {

    private String packageName;

    private String storeName;

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
