package com.ec.union.ad.sdk.platform;

/** Told by a platform entry whether its onApplicationCreate started the platform. */
public interface IECInitListener {
    void onSuccess();

    void onFail(ECAdError error);
}
