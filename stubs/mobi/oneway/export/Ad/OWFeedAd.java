package mobi.oneway.export.Ad;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import mobi.oneway.export.AdListener.feed.OWFeedAdEventListener;
import mobi.oneway.export.AdListener.feed.OWFeedAdListener;
import mobi.oneway.export.enums.OnewaySdkError;
import mobi.oneway.export.feed.IFeedAd;

/** Stand-in for the Oneway SDK's OWFeedAd: loads feed ads for a placement. */
public class OWFeedAd {
    private final String placementId;

    public OWFeedAd(Activity activity, String placementId) {
        this.placementId = placementId;
    }

    public void load(final OWFeedAdListener listener) {
        OnewaySdk.post(() -> {
            if (OnewaySdk.noAd(placementId)) {
                listener.onError(OnewaySdkError.NO_FILL, "no ad for " + placementId);
                return;
            }
            listener.onAdLoad(Collections.<IFeedAd>singletonList(new Feed("Oneway ad " + placementId)));
        });
    }

    private static class Feed implements IFeedAd {
        private final String title;

        Feed(String title) {
            this.title = title;
        }

        @Override public String getTitle() { return title; }
        /**
         * Icon and image are empty strings in this stub, unlike the Oneway SDK, whose feed ads
         * carry the URLs of their pictures.
         */
        @Override public String getIconImage() { return ""; }
        @Override public List<String> getImages() { return Collections.singletonList(""); }

        @Override
        public void handleAdEvent(ViewGroup container, final OWFeedAdEventListener listener) {
            container.setOnClickListener(v -> listener.onClicked(this));
            OnewaySdk.post(() -> listener.onExposured(this));
        }
    }
}
