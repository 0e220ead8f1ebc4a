package com.pritatra.gt.nfr.NetworkRequests.util.state;

/**
 * Load state of a screen's request.
 */
public enum LoadState {
    IDLE,
    DEFAULT
}
