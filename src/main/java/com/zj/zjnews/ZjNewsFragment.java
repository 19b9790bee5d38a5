/*
 * Shows the news feed. When its view is created, it loads the feed slot's native express ad into
 * the top container (if a slot id is set) and posts the app id to the news endpoint. The HTTP task
 * answers through onResult, which replaces the rows with the returned list or, failing that,
 * reports an error. Each row binds its JSON fields and opens its article, handing the listener on
 * through ZjNewsItemActivity's static field. The listener comes from init, which must run before
 * onCreateView, or the ad and load events are dropped.
 */
package com.zj.zjnews;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zj.zjnews.net.ApiUrls;
import com.zj.zjnews.net.BaseHttpTask;
import com.zj.zjnews.net.JsonUtils;
import com.zj.zjnews.net.ParamsHttpTask;
import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeExpressAd;
import com.zj.zjsdk.ad.ZjNewsListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zj.xuitls.x;

/**
 * The news feed: the list of news that the news server returns for the app, under the native express ad of
 * the feed's slot; a tapped row opens its article in ZjNewsItemActivity. Load errors and the ads' errors and
 * clicks go to the ZjNewsListener.
 */
public class ZjNewsFragment extends Fragment implements BaseHttpTask.ResultCallback {
    /**
     * Null until init is called. Every use checks for null, so a missing listener silently drops
     * events.
     */
    private ZjNewsListener listener;
    /**
     * Backs the adapter. It is only replaced in onResult, which then notifies the adapter.
     */
    private final List<JSONObject> news = new ArrayList<>();
    private final NewsAdapter adapter = new NewsAdapter();

    public void init(ZjNewsListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zj_fragment_tab, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.zj_loadrecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // With no slot id, the feed still loads, just without the ad.
        if (!TextUtils.isEmpty(NewsConfig.nativeExpressId)) {
            new ZjNativeExpressAd(getActivity(), NewsConfig.nativeExpressId, new NewsAdEvents(listener, "native_express:" + NewsConfig.nativeExpressId),
                    (ViewGroup) view.findViewById(R.id.zj_feed_container)).loadAd();
        }
        Map<String, String> params = new HashMap<>();
        // String.valueOf sends a null app id as the text "null" rather than failing here.
        params.put("app_id", String.valueOf(NewsConfig.appId));
        // This fragment is the result callback, so the response arrives in onResult.
        new ParamsHttpTask(this).post(ApiUrls.NEWS_URL).execute(new Map[]{params});
        return view;
    }

    @Override
    public void onResult(int code, String msg, JSONObject jo, String extra) {
        // A null response and a response without a "list" array both count as failure; the
        // response's code and message become the error. An empty array is a success and leaves the
        // feed empty.
        JSONArray list = jo == null ? null : jo.optJSONArray("list");
        if (list == null) {
            if (listener != null) {
                listener.onZjAdError(new ZjAdError(code, msg));
            }
            return;
        }
        // Cleared first, so a second result replaces the rows instead of appending to them.
        news.clear();
        for (int i = 0; i < list.length(); i++) {
            news.add(list.optJSONObject(i));
        }
        adapter.notifyDataSetChanged();
    }

    private class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.zj_new_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            JSONObject item = news.get(position);
            View v = holder.itemView;
            ((TextView) v.findViewById(R.id.zj_news_title)).setText(JsonUtils.getString(item, "title"));
            ((TextView) v.findViewById(R.id.zj_news_platform)).setText(JsonUtils.getString(item, "source"));
            ((TextView) v.findViewById(R.id.zj_news_readcounts)).setText(JsonUtils.getInt(item, "read_count") + "阅读");
            ((TextView) v.findViewById(R.id.zj_news_time)).setText(JsonUtils.getString(item, "time"));
            x.image().bind((ImageView) v.findViewById(R.id.zj_news_img), JsonUtils.getString(item, "image"));
            // Set again on each bind, so a recycled row opens the url of the item it now shows.
            v.setOnClickListener(view -> {
                // The static field holds the listener of whichever fragment last opened an
                // article, and the new page reads it for its ads' events.
                ZjNewsItemActivity.adListener = listener;
                startActivity(new Intent(getContext(), ZjNewsItemActivity.class).putExtra("url", JsonUtils.getString(item, "url")));
            });
        }

        @Override
        public int getItemCount() {
            return news.size();
        }
    }
}
