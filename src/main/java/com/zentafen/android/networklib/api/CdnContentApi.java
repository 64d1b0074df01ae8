package com.zentafen.android.networklib.api;

/**
 * Retrofit interface of the CdnContent endpoints, made by ApiClient; each job that calls one of them
 * adds its call here.
 */
public interface CdnContentApi {
}
