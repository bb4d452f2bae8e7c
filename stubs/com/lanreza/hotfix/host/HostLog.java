// Stands in for the host app's event log, which is not in this tree: it prints each event.
package com.lanreza.hotfix.host;

import com.lanreza.hotfix.base.IHotFixLog;

import java.util.Arrays;
import java.util.Map;

public class HostLog implements IHotFixLog {

    @Override
    public void log(String event, Object[] keyValues) {
        System.out.println("[log] " + event + " " + Arrays.toString(keyValues));
    }

    @Override
    public void log(String event, int type, Map<String, String> data) {
        System.out.println("[log] " + event + " " + type + " " + data);
    }
}
