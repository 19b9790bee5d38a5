/*
 * Runs the base HTTP task on a private copy of the caller's parameters, so the request never uses
 * the caller's map object directly.
 */
package com.zj.zjnews.net;

import java.util.HashMap;
import java.util.Map;

public class ParamsHttpTask extends BaseHttpTask {

    public ParamsHttpTask(ResultCallback listener) {
        super(listener);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Map<String, String> executeRequest(Map<String, String>... params) {
        // prepare request params
        Map<String, String> m = new HashMap<String, String>();
        // With no map given, an empty one is passed, so a POST still sends an empty body.
        if (params.length > 0) {
            m.putAll(params[0]);
        }
        return super.executeRequest(m);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return executeRequest((Map[]) objects);
    }
}
