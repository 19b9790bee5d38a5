package com.kwad.sdk.api;

/** Stand-in for the Kuaishou SDK's KsCustomController: what the app lets the SDK read. Every answer is the default. */
public abstract class KsCustomController {
}
