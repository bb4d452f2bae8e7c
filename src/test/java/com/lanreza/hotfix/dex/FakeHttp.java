package com.lanreza.hotfix.dex;

import com.lanreza.hotfix.base.IHotFixHttpRequest;
import com.lanreza.hotfix.base.IHotFixLog;
import com.lanreza.hotfix.base.IHotFixResponeCallBack;
import com.lanreza.hotfix.base.http.HotFixRequest;
import com.lanreza.hotfix.base.http.HotFixRespone;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Test stand-in for the host's HTTP client and log: records each request and answers it at once
 * with what the test's route gives for it (null: onFailed(404)). Logged events are recorded too.
 */
public class FakeHttp implements IHotFixHttpRequest, IHotFixLog {
    /**
     * Every request is kept in call order, including requests answered with a failure.
     */
    public final List<HotFixRequest> requests = new ArrayList<>();
    public final List<String> events = new ArrayList<>();
    private final Function<HotFixRequest, HotFixRespone> route;

    public FakeHttp(Function<HotFixRequest, HotFixRespone> route) {
        this.route = route;
    }

    /** Answers every request with code 200 and the given body. */
    public static FakeHttp answering(String body) {
        return new FakeHttp(request -> new HotFixRespone(200, body));
    }

    @Override
    public void request(HotFixRequest request, IHotFixResponeCallBack callBack) {
        // The callback runs before request returns, so a test can assert right after the call
        // without waiting.
        requests.add(request);
        HotFixRespone respone = route.apply(request);
        if (respone == null) {
            callBack.onFailed(404, "no answer for " + request.getUrl());
        } else {
            callBack.onRespone(respone);
        }
    }

    /**
     * Throws when no request has been made.
     */
    public HotFixRequest last() {
        return requests.get(requests.size() - 1);
    }

    @Override
    public void log(String event, Object[] keyValues) {
        events.add(event);
    }

    @Override
    public void log(String event, int type, Map<String, String> data) {
        // The data map is appended through its toString, so the recorded event includes the map's
        // contents.
        events.add(event + data);
    }
}
