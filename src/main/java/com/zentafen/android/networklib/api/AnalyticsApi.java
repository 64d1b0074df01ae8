package com.zentafen.android.networklib.api;

/**
 * Retrofit interface of the Analytics endpoints, made by ApiClient; each job that calls one of them
 * adds its call here.
 */
public interface AnalyticsApi {
}
