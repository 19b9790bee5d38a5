/*
 * Runs the base HTTP task with the caller's parameter array passed through unchanged. With no map
 * given, a POST sends no body.
 */
package com.zj.zjnews.net;

import java.util.Map;

public class PlainHttpTask extends BaseHttpTask {

    public PlainHttpTask(ResultCallback listener) {
        super(listener);
    }


    @SuppressWarnings("unchecked")
    @Override
    protected Map<String, String> executeRequest(Map<String, String>... params) {

        return super.executeRequest(params);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return executeRequest((Map<String,String>[]) objects);
    }
}
