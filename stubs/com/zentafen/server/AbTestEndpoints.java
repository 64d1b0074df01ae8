// Stand-in for the app's backend (see BackendServer): the A/B test assignments of networklib/api's
// FeatureToggleApi, which the start screen fetches (AbTestRequestEvent) and AbTestFlags stores.
package com.zentafen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.zentafen.server.BackendServer.Reply;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AbTestEndpoints {

    /** The tests the server runs: test name -> the variant members get. */
    private final Map<String, String> variants = new ConcurrentHashMap<>();

    private AbTestEndpoints() {
    }

    static AbTestEndpoints register(BackendServer server) {
        AbTestEndpoints endpoints = new AbTestEndpoints();
        server.route("GET", "/api/abtests", r -> Reply.ok(endpoints.assignments()));
        return endpoints;
    }

    /** Starts a test: from now on the members are in it, in this variant. */
    public void run(String testName, String variantName) {
        variants.put(testName, variantName);
    }

    private JsonObject assignments() {
        JsonArray tests = new JsonArray();
        variants.forEach((name, variant) -> {
            JsonObject test = new JsonObject();
            test.addProperty("Name", name);
            test.addProperty("VariantName", variant);
            test.addProperty("IsInTest", true);
            tests.add(test);
        });
        JsonObject result = new JsonObject();
        result.add("Payload", tests);
        JsonObject body = new JsonObject();
        body.add("result", result);
        return body;
    }
}
