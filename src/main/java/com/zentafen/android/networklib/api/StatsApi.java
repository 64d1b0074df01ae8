package com.zentafen.android.networklib.api;

/**
 * Retrofit interface of the Stats endpoints, made by ApiClient; each job that calls one of them
 * adds its call here.
 */
public interface StatsApi {
}
