// Stands in for the host app's API, which is not in this tree: only the members the plug-in calls.
package com.lanreza.hotfix.base;

public interface IHotFixBase {
}
